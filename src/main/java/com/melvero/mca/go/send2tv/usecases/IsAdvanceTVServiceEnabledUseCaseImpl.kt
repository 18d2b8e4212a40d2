/*
 * Decides whether advanced TV applies to a channel and program. The channel must exist and pass
 * the start-over check, and only then is the user's ADVANCED_TV service consulted. The pid
 * overload resolves the channel and schedule and passes them to the channel overload. The callback
 * overload runs that same check in the IO scope taken from Koin, then switches to the main context
 * to report the result.
 */
package com.melvero.mca.go.send2tv.usecases

import arrow.core.orNull
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVIsAdvanceTVEnabledUseCase
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.type.ServiceTypeName
import app.di4.CoroutineModule
import app.quadezo.EpgSource
import app.tuple.valueOrNull
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log2.PayTvLogger
import org.koin.core.KoinComponent
import org.koin.core.get
import repository.schedule.LiveScheduleRepository
import app.usecase.user.IsUserServiceEnabledUseCase
import app.util.QueryParams

class IsAdvanceTVServiceEnabledUseCaseImpl(
        private val liveChannelRepository: EpgSource,
        private val liveScheduleRepository: LiveScheduleRepository,
        private val isStartOverUseCase: IsStartOverUseCase,
        private val isUserServiceEnabledUseCase: IsUserServiceEnabledUseCase
): Send2TVIsAdvanceTVEnabledUseCase, IsAdvanceTVServiceEnabledUseCase, KoinComponent {

    /**
     * A channelId of -1 returns null straight away, without querying the repository.
     */
    private suspend fun getLiveChannel(channelId: Long): LiveChannel? {
        return when (channelId){
            -1L -> null
            else -> liveChannelRepository.getLiveChannel(channelId).valueOrNull()
        }
    }

    private suspend fun checkIfAdvanceTV(): Boolean{
        return isUserServiceEnabledUseCase.isEnabled(ServiceTypeName.ADVANCED_TV)
    }

    override suspend operator fun invoke(channelPid: String, positionInSeconds: Long): Boolean {
        // Whatever id parsePid returns is used for both the channel lookup and the schedule
        // lookup.
        val channelId = QueryParams.parsePid(channelPid)

        val liveChannel = getLiveChannel(channelId)
        // The schedule is fetched even when no channel was found, and it may be null; the
        // start-over check then rejects it.
        val liveSchedule = liveScheduleRepository.getProgramAt(channelId, positionInSeconds)

        // A missing channel yields false.
        liveChannel?.let {
            return invoke(it, liveSchedule)
        }
        return false
    }

    override suspend operator fun invoke(liveChannel: LiveChannel, liveSchedule: LiveSchedule?): Boolean {
        PayTvLogger.debug {
            liveChannel.log()
            liveSchedule.log()
        }

        // The user service is queried only when start-over passes, so a failed start-over check
        // returns false without that lookup.
        return if (isStartOverUseCase.invoke(liveChannel, liveSchedule)) {
            checkIfAdvanceTV()
        } else {
            return false
        }
    }

    /**
     * This returns at once; isEnabled is called later, once the launched coroutine finishes.
     */
    override operator fun invoke(liveChannel: LiveChannel, liveSchedule: LiveSchedule?, isEnabled: (Boolean) -> Unit) {
        get<CoroutineScope>(CoroutineModule.ioScopeName).launch {
            val res = invoke(liveChannel, liveSchedule)
            // The callback is delivered on the main context
            withContext(get<CoroutineContext>(CoroutineModule.mainContextName)){
                isEnabled(res)
            }
        }
    }
}
