/*
 * Lists the user actions on a PIN dialog: confirm, cancel, dismiss, or a PIN entered as a string.
 */
package profile2

sealed class PinAction {
    object Confirm : PinAction()
    object Cancel : PinAction()
    object Dismissed : PinAction()
    class PinEntered(val pin: String) : PinAction()
}
