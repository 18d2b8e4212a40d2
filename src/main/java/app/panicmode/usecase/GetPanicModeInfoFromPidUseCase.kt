package app.panicmode.usecase

import app.datasource.LiveChannelSource
import app.livechannel.LiveChannelModeProvider
import app.res.ResultListener
import app.tuple.valueOrNull
import com.melvero.mca.go.common.usecases.LiveScheduleUseCase
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import kotlinx.coroutines.coroutineScope

/** The channel that panic mode shows and its programme on now; either is null when it could not be had. */
class PanicModeInfo(val channel: LiveChannel?, val schedule: LiveSchedule?)

/** Finds the live channel named by the panic-mode pid and the programme it is airing now. */
interface GetPanicModeInfoFromPidUseCase {
    suspend fun execute(pid: String): PanicModeInfo
}

class GetPanicModeInfoFromPidUseCaseImpl(
    private val liveChannelSource: LiveChannelSource,
    private val liveScheduleUseCase: LiveScheduleUseCase,
    private val liveChannelModeProvider: LiveChannelModeProvider
) : GetPanicModeInfoFromPidUseCase {

    override suspend fun execute(pid: String): PanicModeInfo {
        val channel = liveChannelSource.getLiveChannelsByPids(listOf(pid)).valueOrNull()?.firstOrNull()
        // The catalogue gives no mode (NONE): the provider resolves the synced EPG's within the scope, whose end
        // this waits for; where it delivers none, the channel keeps NONE
        channel?.let { c -> coroutineScope { liveChannelModeProvider.fetchMode(object : ResultListener<LiveChannelMode> {
            override fun onResult(result: LiveChannelMode) { c.mode = result }
        }, c.id, this) } }
        val schedule = channel?.let { liveScheduleUseCase.getLiveSchedule(it.id) }
        return PanicModeInfo(channel, schedule)
    }
}
