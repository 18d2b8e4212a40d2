package app.network2

/**
 * Set network warning
 */
interface NetworkWarningSetter {
    /**
     * This is suspending, so callers need a coroutine.
     */
    suspend fun setEnabled(isEnabled: Boolean)
}
