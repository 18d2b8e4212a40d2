/*
 * Immutable search term and its result count, defaulting to empty and zero.
 */
package app.analytics3

data class AnalyticsGlobalSearch(
    val searchTerm: String = "",
    val searchResultsNumber: Int = 0
)
