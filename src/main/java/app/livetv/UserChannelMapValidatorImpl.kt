/*
 * Decides whether a schedule's channel passes the local user's channel map and channel map filter.
 * With filtering off it answers true at once. Otherwise it needs a local user, checks the cached
 * channel first and only calls getLiveChannel when nothing is cached. The callback method runs the
 * same suspend check in the caller's scope and forwards the outcome to a ResultCallback.
 */
package app.livetv

import app.error.ApiException
import app.quadezo.EpgSource
import app.res.ResultCallback
import app.res.ResultCallback2
import app.tuple.Result
import app.tuple.failure
import app.tuple.success
import app.usecase.user.GetLocalUserUseCase
import app.util.launchValueToCallback
import app.log2.PayTvLogger
import com.melvero.mca.go.common.usecases.BaseUseCase
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import kotlinx.coroutines.CoroutineScope

class UserChannelMapValidatorImpl(private val channelRepository: EpgSource, private val localUserUseCase: GetLocalUserUseCase) : BaseUseCase(), UserChannelMapValidator {

    override suspend fun isValidForUserChannelMap(schedule: LiveSchedule, isChannelMapFilteredEnabled: Boolean): Result<ApiException, Boolean> {
        PayTvLogger.d("Check UserChannelMap valid for LiveSchedule: $schedule and isChannelMapFilteredEnabled: $isChannelMapFilteredEnabled")
        // Channel map filtering disabled: always valid
        if (!isChannelMapFilteredEnabled) return success(true)
        // A missing local user ends the check with a failure rather than success(false), so
        // callers can tell no user apart from not valid.
        val localUser = localUserUseCase() ?: return failure(ApiException("No user"))

        // Check the cached LiveChannel first
        val liveChannel = channelRepository.selectLiveChannelById(schedule.channelId, false)
        // A cached channel gives the answer without calling getLiveChannel.
        if (liveChannel != null) {
            val result = liveChannel.isValidForUserChannelMap(
                localUser.channelMap,
                localUser.channelMapFilter
            )
            return success(result)
        }

        // Not cached: fetch the channel and check it against the local user
        return when (val result = channelRepository.getLiveChannel(schedule.channelId)) {
            is Result.Success -> {
                // A success that carries a null channel becomes a Not found failure, while a
                // Failure from the repository is returned unchanged.
                result.value?.let { newChannelData ->
                    val isValid = newChannelData.isValidForUserChannelMap(
                        localUser.channelMap,
                        localUser.channelMapFilter
                    )
                    success(isValid)
                } ?: failure(ApiException("Not found"))
            }
            is Result.Failure -> result
        }
    }

    override fun observeValidForUserChannelMap(schedule: LiveSchedule, isChannelMapFilteredEnabled: Boolean, listener: ResultCallback<Boolean>, scope: CoroutineScope) {
        // The anonymous ResultCallback2 adapts the outcome for the caller's ResultCallback:
        // onResult goes to onSuccess and onError goes to onError.
        launchValueToCallback({ isValidForUserChannelMap(schedule, isChannelMapFilteredEnabled) }, object : ResultCallback2<Boolean> {
            override fun onResult(result: Boolean) = listener.onSuccess(result)
            override fun onError(error: ApiException) = listener.onError(error)
        }, scope)
    }
}
