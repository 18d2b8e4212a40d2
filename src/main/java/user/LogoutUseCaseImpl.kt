package user

import app.user.UserRepository

/**
 * Async use case for user logout/reset
 */
class LogoutUseCaseImpl(
        private val repository: UserRepository
) : LogoutUseCase {

    /**
     * All logout work is the repository reset. Nothing else is cleared here.
     */
    override suspend operator fun invoke() {
        repository.reset()
    }

}
