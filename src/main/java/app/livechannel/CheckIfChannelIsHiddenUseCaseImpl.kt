/*
 * Answers the hidden-channel question by fetching the hidden list through
 * GetHiddenLiveChannelsUseCase on the injected dispatcher and matching the pid. checkIfHidden
 * launches that lookup in the caller's scope and hands the value to the listener through
 * launchValueToCallback.
 */
package app.livechannel

import app.error.ApiException
import app.res.ResultCallback2
import app.tuple.Result
import app.util.launchValueToCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import kotlin.coroutines.CoroutineContext

class CheckIfChannelIsHiddenUseCaseImpl(
    private val getHiddenLiveChannelsUseCase: GetHiddenLiveChannelsUseCase,
    private val dispatcher: CoroutineContext,
) : CheckIfChannelIsHiddenUseCase, KoinComponent {
    override fun checkIfHidden(liveChannelPid: String, listener: ResultCallback2<Boolean>, scope: CoroutineScope) {
        launchValueToCallback({
            isChannelHidden(liveChannelPid)
        }, listener, scope)
    }

    // A failed lookup of the hidden channels counts as "not hidden"
    suspend fun isChannelHidden(liveChannelPid: String): Result<ApiException, Boolean> =
        withContext(dispatcher) {
            // The value is always wrapped as a success, so this result never carries an error. A
            // pid absent from the hidden list, or an empty list, gives false.
            Result.success(
                when (val result = getHiddenLiveChannelsUseCase.invoke()) {
                    is Result.Failure -> false
                    is Result.Success -> result.value.any { it.pid == liveChannelPid }
                }
            )
        }
}
