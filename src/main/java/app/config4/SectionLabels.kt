/*
 * Maps four section types to English labels, and any other section type to an empty string.
 */
package app.config4

import com.melvero.mca.gvpclient.model.type.SectionType

internal fun SectionType.toDisplayName(): String = when (this) {
    SectionType.EDITORIALS -> "Editorials"
    SectionType.LIVE_NOW -> "Live now"
    SectionType.CATEGORY -> "Category"
    SectionType.PROMOS -> "Promos"
    else -> ""
}
