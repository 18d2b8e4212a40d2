package app.norvaren.viewmodel

/**
 * States emitted by NewPinViewModel. StrengthChecked appears only as the initial value, carrying
 * the flag read at construction.
 */
sealed class NewPinState {
    object PinRejected : NewPinState()
    object PinLocked : NewPinState() // Remote server don't validate pin with 329 error code
    object Loading : NewPinState() // success validate pin
    object ClearError : NewPinState()
    object EmptyPin : NewPinState()
    class PinTooShort(val errorMessage: String) : NewPinState()
    class PinMismatch(val errorMessage: String) : NewPinState()
    object InvalidPin : NewPinState()
    object ResetSucceeded : NewPinState()
    class ResetFailed(val errorMessage: String?) : NewPinState()
    object PinEnabled : NewPinState() // Parent pin enabled
    class StrengthChecked(val isPinStrengthCheckEnabled: Boolean) : NewPinState()
}
