/*
 * Marks FTU as complete in the user preferences, then builds a greeting from the stored user.
 * invoke writes the preference first. Only a successful write goes on to load the user, so a
 * failed write never reads the user. Failures of either step become error screens rather than
 * exceptions.
 */
package app.aura2

import app.error.ApiException
import app.log2.PayTvLogger
import app.state2.ErrorState2
import app.state2.ScreenState
import app.tuple.Result
import app.tuple.toResult
import app.user.UserRepository
import com.melvero.mca.gvpclient.model.UserPreference
import java.util.Objects

class SetAuraFTUCompletedUseCaseImpl(
    private val userRepository: UserRepository
) : SetAuraFTUCompletedUseCase {

    companion object {
        private val TAG = SetAuraFTUCompletedUseCase::class.java.simpleName
    }

    /**
     * The user and both its first name and auraId must be present. If any of them is missing, the
     * result is the same NetworkError screen.
     */
    private suspend fun getFirstNameAndAuraId(): ScreenState {
        val user = userRepository.loadUser()
        PayTvLogger
        Objects.toString(user)
        return if (user != null) {
            when (val firstName = user.firstName) {
                null -> ScreenState.ErrorScreen(ErrorState2.NetworkError)
                else -> {
                    when (val auraId = user.auraId) {
                        null -> ScreenState.ErrorScreen(ErrorState2.NetworkError)
                        else -> ScreenState.GreetingScreen(firstName = firstName, auraId = auraId)
                    }
                }
            }
        } else {
            ScreenState.ErrorScreen(ErrorState2.NetworkError)
        }
    }

    /**
     * Writes IsAuraFTUComplete(true) and wraps the repository outcome as a Result, so the caller
     * can branch on success or ApiException.
     */
    private suspend fun setAuraFtuCompletePreference(): Result<ApiException, Boolean> =
        userRepository.updateUserPreference(UserPreference.IsAuraFTUComplete(true)).toResult()

    private suspend fun setAuraFTUCompleted(): ScreenState =
        when (val result = setAuraFtuCompletePreference()) {
            is Result.Success -> {
                result.value
                getFirstNameAndAuraId()
            }
            is Result.Failure -> {
                // A NO_NETWORK code maps to AuthError here, and every other failure code maps to
                // TimeoutError.
                if (result.value.throwableCode == ApiException.NO_NETWORK)
                    ScreenState.ErrorScreen(ErrorState2.AuthError)
                else ScreenState.ErrorScreen(ErrorState2.TimeoutError)
            }
        }

    override suspend fun invoke(): ScreenState = setAuraFTUCompleted()
}
