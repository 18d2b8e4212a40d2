package app.schedule

import app.res.ResultListener
import com.melvero.mca.gvpclient.model.ProgramFilter
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import kotlinx.coroutines.CoroutineScope

/**
 * Cache for EPG (Electronic Program Guide) schedule data
 */
interface LiveScheduleCache {
    
    /**
     * Get current EPG version
     */
   suspend fun getEpgVersion(): Long
   
    /**
     * Store the timestamp for a cache key
     */
    suspend fun updateCacheTimestamp(cacheKey: String, datetime: Long)
    
    /**
     * Get the current program for a channel
     */
    suspend fun getCurrentProgram(channelId: Long): LiveSchedule?

    /**
     * Load the current program for a channel (asynchronously)
     */
    fun loadCurrentProgram(channelId: Long, listener: ResultListener<LiveSchedule?>, coroutineScope: CoroutineScope)

    /**
     * Check if the cache entry for a key is fresh
     */
    suspend fun isCacheFresh(cacheKey: String): Boolean
    
    /**
     * Save schedules to cache with version
     */
    suspend fun saveSchedules(programs: List<LiveSchedule>, epgVersion: Long): Boolean
    
    /**
     * Load schedules matching the filters within a time range (asynchronously)
     */
    fun loadFilteredSchedules(filters: List<ProgramFilter>, startTime: Long, endTime: Long, listener: ResultListener<List<LiveSchedule>>, coroutineScope: CoroutineScope)
    
    /**
     * Load schedules within a time range (asynchronously)
     */
    fun loadSchedulesForRange(startTime: Long, endTime: Long, listener: ResultListener<List<LiveSchedule>>, coroutineScope: CoroutineScope)
    /**
     * Load schedules for a channel within a time range (asynchronously)
     */
    fun loadSchedulesAsync(channelId: Long, startTime: Long, endTime: Long, listener: ResultListener<List<LiveSchedule>>, coroutineScope: CoroutineScope)
    
    /**
     * Load program by ID (asynchronously)
     */
    fun loadProgramById(programId: Long, listener: ResultListener<LiveSchedule?>, coroutineScope: CoroutineScope)
    
    /**
     * Load current EPG version (asynchronously)
     */
    fun loadEpgVersion(listener: ResultListener<Long>, coroutineScope: CoroutineScope)
    
    /**
     * Get program for a channel at a specific time
     */
    suspend fun getProgramAt(channelId: Long, eventTime: Long): LiveSchedule?
    
    /**
     * Get program by ID from cache
     */
    suspend fun getProgramById(programId: Long): LiveSchedule?
}
