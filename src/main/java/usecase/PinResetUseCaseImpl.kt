package usecase

import app.login.state.LoginState
import app.user.UserRepository

/**
 * The repository's resetPin marks the reset locally; the screen then asks for the user's
 * credentials (Verifying), which the new PIN is set with.
 */
class PinResetUseCaseImpl(private val userRepository: UserRepository) : PinResetUseCase {

    override suspend fun resetPin(pinType: Int): LoginState {
        userRepository.resetPin()
        return LoginState.Verifying
    }
}
