package app.events

/**
 * Asks the current BaseActivity to close the player and search for [searchTerm] in [searchField].
 */
data class SearchRequestEvent(val searchTerm: String?, val searchField: String? = null)
