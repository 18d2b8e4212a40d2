/*
 * The three outcomes the view model publishes after reading a profile's blocked flag.
 */
package account

sealed class BlockedState {
    object Failure : BlockedState()
    object NotBlocked : BlockedState()
    object Blocked : BlockedState()
}
