/*
 * Contract for live schedules: a Flow of schedules for channels within a time window and EPG
 * version, a lookup by program ids, and a synchronous count over the same window.
 */
package app.datasource

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import kotlinx.coroutines.flow.Flow

interface LiveScheduleSource {
    fun getSchedulesFlow(channelIds: List<Long>,epgVersion: Long,startTime: Long,endTime: Long,filterByChannelMap: Boolean): Flow<List<LiveSchedule>>

    suspend fun getSchedulesByProgramIds(programIdList: List<String>): Result<ApiException, List<LiveSchedule>>

    fun countSchedules(channelIds: List<Long>,epgVersion: Long,startTime: Long,endTime: Long): Int
}
