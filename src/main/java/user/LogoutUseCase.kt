package user

/**
 * Async use case for user logout/reset
 */
interface LogoutUseCase {

    /**
     * Logout/reset the current user
     */
    suspend operator fun invoke()

}
