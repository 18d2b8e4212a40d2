/*
 * Declares a suspend lookup of channels by id at a given timestamp.
 */
package epg4

interface SchedulesByTimestampUseCase {
    suspend fun fetchSchedules(timestamp: Long, channelIds: List<Long>):
            GetSchedulesByTimestampResult
}
