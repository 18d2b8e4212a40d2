/*
 * Fetches the user's services from the repository and passes them on: invoke wraps the
 * repository's answer in a Result, and execute runs invoke in a coroutine and sends the outcome to
 * the callback.
 */
package app.usecase.user

import app.error.ApiException
import app.res.ResultCallback2
import app.tuple.Result
import app.tuple.toResult
import app.tuple.Result.Failure
import app.tuple.Result.Success
import app.user.UserRepository
import com.melvero.mca.gvpclient.model.UserService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GetUserServicesUseCaseImpl(
    private val userRepository: UserRepository
) : GetUserServicesUseCase {
    override suspend operator fun invoke(): Result<ApiException, List<UserService>> {
        return userRepository.getUserServices().toResult()
    }

    override fun execute(listener: ResultCallback2<List<UserService>>, scope: CoroutineScope) {
        // launch returns at once, so if the scope is cancelled first, neither callback method
        // runs.
        scope.launch {
            when(val result = invoke()) {
                is Success -> listener.onResult(result.value)
                is Failure -> listener.onError(result.error)
            }
        }
    }
}
