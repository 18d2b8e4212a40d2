package cleanup

/**
 * Clears what a feature keeps for the signed-in session; resolved from Koin when the session is cleaned.
 */
interface SessionCleaner {
    fun clearSession()
}
