/*
 * Language entry for display, with a checkable flag that can be changed after creation.
 */
package app.language

data class LanguageBean(val displayLanguage: String?, val iso639_2: String? = "auto", var isChecked: Boolean = false)
