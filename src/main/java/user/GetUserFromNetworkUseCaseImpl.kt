package user

import app.error.ApiException
import app.tuple.Result
import app.user.UserRepository

import com.melvero.mca.gvpclient.model.User

/**
 * Async use case for getting the current logged in user from the network
 */
class GetUserFromNetworkUseCaseImpl(private val userRepository: UserRepository) : GetUserFromNetworkUseCase {

    override suspend fun invoke(): Result<ApiException, User> {
        // A null user from the repository becomes a failure with "No user", so a success always
        // carries a user.
        return userRepository.fetchUser()?.let {
            Result.success(it)
        } ?: Result.failure(ApiException("No user"))
    }

}
