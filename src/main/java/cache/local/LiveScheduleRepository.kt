/*
 * Declares schedule lookups by channel and time, by id or by filters. It also declares saving
 * schedules under an EPG version and recording or checking a cache time per string key.
 */
package cache.local

import com.melvero.mca.gvpclient.model.ProgramFilter
import com.melvero.mca.gvpclient.model.app.LiveSchedule

/**
 * Interface que define las operaciones para acceder a los datos de programación.
 */
interface LiveScheduleRepository {

    fun findProgramAt(channelId: Long, eventTime: Long): LiveSchedule?
    suspend fun isCacheValid(cacheKey: String, cacheTimeMs: Long): Boolean
    fun getProgramById(programId: Long): LiveSchedule?
    suspend fun updateCacheTime(cacheKey: String, datetime: Long)
    fun getProgramsAfter(channelId: Long, eventStart: Long): List<LiveSchedule>
    fun getProgramsBetween(channelId: Long, start: Long, end: Long): List<LiveSchedule>
    /**
     * The channel list defaults to empty, so callers may omit it.
     */
    fun getMaxProgramTime(channelIds: List<Long> = emptyList()): Long
    suspend fun getFilteredPrograms(filter: List<ProgramFilter>, start: Long, end: Long): List<LiveSchedule>
    /**
     * Nullable, so callers must handle a channel with no result.
     */
    fun getCurrentProgram(channelId: Long): LiveSchedule?
    suspend fun saveSchedules(programs: List<LiveSchedule>, epgVersion: Long): Boolean
}
