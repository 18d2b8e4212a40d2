/*
 * Immutable registration type and deeplinking URL, both empty by default.
 */
package app.analytics3

data class AnalyticsGlobalRegistration(
    val type: String = "",
    val deeplinkingURL: String = ""
)
