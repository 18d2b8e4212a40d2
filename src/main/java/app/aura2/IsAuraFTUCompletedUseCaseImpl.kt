/*
 * Decides between open, reset and error screens by reading the IS_AURA_FTU_COMPLETE user
 * preference. isAuraFTUCompleted(id) first stores the id on the instance through setAuraId and
 * then runs invoke. The stored id stays on the instance, so a later plain invoke reuses it. Both
 * the success and failure branches also depend on whether an id is held.
 */
package app.aura2

import app.error.ApiException
import app.log2.PayTvLogger
import app.state2.ErrorState2
import app.state2.ScreenState
import arrow.core.Option
import app.tuple.Result
import app.tuple.toResult
import arrow.core.getOrElse
import arrow.core.toOption
import app.user.UserRepository
import com.melvero.mca.gvpclient.model.UserPreferenceType
import java.util.Objects

class IsAuraFTUCompletedUseCaseImpl(
    private val userRepository: UserRepository
) : IsAuraFTUCompletedUseCase {

    /**
     * This stays empty until setAuraId runs, so an invoke before then behaves as if no id was
     * given.
     */
    private var auraId: Option<String> = Option.empty()

    override suspend fun isAuraFTUCompleted(auraId: String): ScreenState =
        setAuraId(auraId).invoke()

    /**
     * Returns this same instance, so the id can be set and invoke chained in one call.
     */
    fun setAuraId(auraId: String) = this.apply { this@IsAuraFTUCompletedUseCaseImpl.auraId = auraId.toOption() }

    override suspend operator fun invoke(): ScreenState {
        PayTvLogger
        Objects.toString(auraId)
        return isAuraFTUCompleted()
    }

    private suspend fun isAuraFTUCompleted(): ScreenState =
        when (val result = userRepository.getUserPreference(UserPreferenceType.IS_AURA_FTU_COMPLETE).toResult()) {
            is Result.Success -> result.value.preferenceValue.toBoolean().let {
                PayTvLogger
                // OpenScreen needs both a true flag and a non-empty id; a true flag with no id set
                // still gives ResetScreen.
                if (it && auraId.getOrElse { "" }.isNotEmpty())
                    ScreenState.OpenScreen
                else
                    ScreenState.ResetScreen
            }
            is Result.Failure -> {
                PayTvLogger
                Objects.toString(result.value)
                when {
                    result.value.throwableCode == ApiException.USER_PREFERENCE_NO_REGISTERED -> { ScreenState.ResetScreen }
                    // Any other failure is shown as a network error once an id has been set, even
                    // an empty one; without an id the screen opens anyway.
                    auraId.isDefined() -> { ScreenState.ErrorScreen(ErrorState2.NetworkError) }
                    else -> { ScreenState.OpenScreen }
                }
            }
        }
}
