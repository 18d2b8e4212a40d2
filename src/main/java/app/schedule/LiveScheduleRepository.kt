package app.schedule

import app.error.ApiException
import app.res.ResultCallback2
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Schedule Repository
 * Handles EPG schedule operations
 */
interface LiveScheduleRepository {
    
    /**
     * Get schedules for multiple channels within time range
     */
    fun getSchedulesFlow(
        channelIds: List<Long>,
        startTime: Long,
        endTime: Long,
        epgVersion: Long
    ): Flow<List<LiveSchedule>>
    
    /**
     * Get the program of a channel at a given time
     */
    suspend fun getCurrentSchedule(channelId: Long, time: Long): Result<ApiException, LiveSchedule>
    
    /**
     * Load schedule by ID (asynchronously)
     */
    fun loadScheduleById(programId: Long, callback: ResultCallback2<LiveSchedule>, coroutineScope: CoroutineScope)
    
    /**
     * Load the schedule of a channel at a given time (asynchronously)
     */
    fun loadSchedulesInRange(
        channelId: Long,
        time: Long,
        callback: ResultCallback2<LiveSchedule>,
        coroutineScope: CoroutineScope
    )
    
    /**
     * Get schedule by ID
     */
    suspend fun getScheduleById(scheduleId: Long): Result<ApiException, LiveSchedule>
    
    /**
     * Build cache key for schedules
     */
    fun buildCacheKey(channelIds: List<Long>, epgVersion: Long, startTime: Long, endTime: Long): String
}
