/*
 * Declares storage for EPG programs: bulk insert, queries by channel and time window, lookups of
 * upcoming and current programs, and deletion of programs outside a given EPG version or of all
 * programs. Times are passed as Long values.
 */
package app.channel3

import entity.Program
import com.melvero.mca.gvpclient.model.type.ProgramType

interface LiveScheduleDao {
    suspend fun insertPrograms(liveSchedules: List<Program>): List<Long>

    fun getProgramsOnChannelAt(
        channelId: Long,
        time: Long,
    ): List<Program>

    fun getChannelPrograms(
        channelId: Long,
        startTime: Long,
        endTime: Long,
    ): List<Program>

    suspend fun deleteOutdatedPrograms(epgVersion: Long)

    suspend fun clearPrograms()

    fun getLastUpdateTime(): Long

    fun getUpcomingPrograms(
        channelId: Long,
        time: Long,
        limitPrograms: Int,
    ): List<Program>

    fun getMaxEndTime(channelIds: List<Long>): Long

    /**
     * Returns null when no program has this id.
     */
    fun getProgramById(programId: Long): Program?

    fun getCurrentProgram(
        channelId: Long,
        time: Long,
    ): Program?

    suspend fun getProgramsBetween(
        startTime: Long,
        endTime: Long,
    ): List<Program>

    suspend fun getProgramsByTypes(
        programTypes: List<ProgramType>,
        startTime: Long,
        endTime: Long,
    ): List<Program>
}
