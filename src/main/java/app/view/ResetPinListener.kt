package app.view

/**
 * Told when the user asks to reset the PIN from the PIN entry dialog.
 */
interface ResetPinListener {

    fun onResetPin()
}
