package app.tuple

/**
 * Tells the errors that a caller may turn into a failure value from the fatal ones, which it must rethrow.
 */
object RecoverableErrors {

    fun isRecoverable(error: Throwable): Boolean = when (error) {
        is VirtualMachineError, is ThreadDeath, is InterruptedException, is LinkageError -> false
        else -> true
    }
}
