/*
 * Converts a UI request type into its matching ModalityType with a single when expression.
 */
package aura.viewmodel

import com.melvero.mca.aura.model.type.ModalityType
import com.melvero.mca.aura.model.ui.UIAuraRequestType

fun UIAuraRequestType.toModalityType(): ModalityType {
    // Only AUDIO and TEXT map by name; every other request type falls back to FORM.
    return when (this) {
        UIAuraRequestType.AUDIO -> ModalityType.AUDIO
        UIAuraRequestType.TEXT -> ModalityType.TEXT
        else -> ModalityType.FORM
    }
}
