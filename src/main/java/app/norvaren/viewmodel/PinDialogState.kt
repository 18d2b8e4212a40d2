/*
 * Outcomes of a single parental pin check shown by the pin dialog.
 */
package app.norvaren.viewmodel

sealed class PinDialogState {
    object Idle : PinDialogState()
    object Invalid : PinDialogState() // Wrong pin
    object Locked : PinDialogState() // Pin locked
    class Valid(val pin: String) : PinDialogState()
}
