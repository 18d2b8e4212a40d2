/*
 * Sends the first-use flag for a PIN type to the repository's checkPinRequired and converts the
 * response to a Result. It then reloads the local user on both success and failure, and returns
 * the original outcome.
 */
package app.pin

import app.error.ApiException
import app.tuple.Result
import app.tuple.Result.Failure
import app.tuple.Result.Success
import app.tuple.toResult
import app.user.UserRepository
import app.usecase.user.GetLocalUserUseCase
import com.melvero.mca.gvpclient.model.type.PinType

class ChangePinFirstUseUseCaseImpl(
    private val userRepository: UserRepository,
    private val getLocalUserUseCase: GetLocalUserUseCase,
) : ChangePinFirstUseUseCase {
    /**
     * The repository's refreshUser runs before the local user is fetched again.
     */
    private suspend fun UserRepository.refreshLocalUser() {
        refreshUser()
        // The returned local user is discarded; the call is made only for its side effects.
        getLocalUserUseCase()
    }

    override suspend fun invoke(
        pinType: PinType,
        firstUse: Boolean,
    ): Result<ApiException, Boolean> =
        when (val result = userRepository.checkPinRequired(pinType, firstUse).toResult()) {
            is Success -> {
                userRepository.refreshLocalUser()
                Success(result.value)
            }
            is Failure -> {
                // The refresh also runs on failure, so local state is reloaded whatever the
                // outcome.
                userRepository.refreshLocalUser()
                Failure(result.error)
            }
        }
}
