/*
 * Lists the results of PIN verification: retry, cancelled, or a PIN submitted as a string.
 */
package profile2

sealed class PinVerification {
    object Retry : PinVerification()
    object Cancelled : PinVerification()
    class PinSubmitted(val pin: String) : PinVerification()
}
