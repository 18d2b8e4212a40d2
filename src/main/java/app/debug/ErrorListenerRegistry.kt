package app.debug

/**
 * Starts debugger detection; the listener receives the error raised when a debugger is found.
 */
interface ErrorListenerRegistry {
    /**
     * The listener receives a Throwable describing the detection.
     */
    fun initDebugger(listener: (Throwable) -> Unit)
}
