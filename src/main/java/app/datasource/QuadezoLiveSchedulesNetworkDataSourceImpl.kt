package app.datasource

import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.quadezo.toLiveSchedule
import app.error.ApiException
import quadezo.request2.QuadezoChannelPidsRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.KoinComponent
import quadezo.contents.ContentsVoDService
import app.util.QueryParams

/**
 * Builds live schedules from channel and program id requests.
 */
class QuadezoLiveSchedulesNetworkDataSourceImpl :
    LiveScheduleSource,
    KoinComponent {
    /**
     * Get the paginated catalog items of a [channelIds] list and a timeframe as [LiveSchedule] lists
     */
    override fun getSchedulesFlow(
        channelIds: List<Long>,
        epgVersion: Long,
        startTime: Long,
        endTime: Long,
        filterByChannelMap: Boolean
    ): Flow<List<LiveSchedule>> {
        // Pids and time range are set before dataPaginatedFlow is read. Each emitted page maps to
        // its own LiveSchedule list.
        return getKoin().get<QuadezoChannelPidsRequest>().apply {
            setPids(channelIds.map { it.toString() })
            setTimeRange(startTime, endTime, startTime, filterByChannelMap)
        }.getDataPaginatedFlow()
            .map { response ->
                response
                    .content
                    .list
                    .map { genericItem -> genericItem.toLiveSchedule() }
            }
    }

    override suspend fun getSchedulesByProgramIds(
        programIdList: List<String>
    ): app.tuple.Result<ApiException, List<LiveSchedule>> {
        // The program ids go in as given. Only the success content is converted.
        return getKoin().get<ContentsVoDService>()
            .apply {
                updatePids(programIdList)
            }
            .getData().map { response ->
                response.content.toLiveSchedule()
            }
    }

    // hash of the query parameters built from the channels and the timeframe
    override fun countSchedules(
        channelIds: List<Long>,
        epgVersion: Long,
        startTime: Long,
        endTime: Long
    ): Int {
        // This is a key, not a count. Equal inputs always give the same Int, all four values feed
        // the string, and different inputs can still collide.
        val ids = QueryParams.joinItemsWithPrefix(channelIds, "LCH", true)
        return "$ids&epgVersion=$epgVersion&startTime=$startTime&endTime=$endTime".hashCode()
    }
}
