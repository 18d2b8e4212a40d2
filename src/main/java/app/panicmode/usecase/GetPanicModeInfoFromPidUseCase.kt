package app.panicmode.usecase

import app.datasource.LiveChannelSource
import app.tuple.valueOrNull
import com.melvero.mca.go.common.usecases.LiveScheduleUseCase
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule

/** The channel that panic mode shows and its programme on now; either is null when it could not be had. */
class PanicModeInfo(val channel: LiveChannel?, val schedule: LiveSchedule?)

/** Finds the live channel named by the panic-mode pid and the programme it is airing now. */
interface GetPanicModeInfoFromPidUseCase {
    suspend fun execute(pid: String): PanicModeInfo
}

class GetPanicModeInfoFromPidUseCaseImpl(
    private val liveChannelSource: LiveChannelSource,
    private val liveScheduleUseCase: LiveScheduleUseCase
) : GetPanicModeInfoFromPidUseCase {

    override suspend fun execute(pid: String): PanicModeInfo {
        val channel = liveChannelSource.getLiveChannelsByPids(listOf(pid)).valueOrNull()?.firstOrNull()
        val schedule = channel?.let { liveScheduleUseCase.getLiveSchedule(it.id) }
        return PanicModeInfo(channel, schedule)
    }
}
