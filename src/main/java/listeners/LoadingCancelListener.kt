package listeners

/**
 * Told when the user cancels a loading dialog. A null result lets the dialog run its own cancel
 * as well.
 */
fun interface LoadingCancelListener {
    fun onCancel(): Unit?
}
