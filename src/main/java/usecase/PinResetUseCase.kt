package usecase

import app.login.state.LoginState

/**
 * Resets a locked PIN of the given type (PinType value); the state tells the reset screen what to
 * show next.
 */
interface PinResetUseCase {
    suspend fun resetPin(pinType: Int): LoginState
}
