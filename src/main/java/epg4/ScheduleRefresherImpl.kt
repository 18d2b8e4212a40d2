/*
 * Forwards the start time unchanged to LiveScheduleRepository.refresh. When callers omit it, the
 * interface default supplies it.
 */
package epg4

import repository.schedule.LiveScheduleRepository

class ScheduleRefresherImpl(
    private val liveScheduleRepository: LiveScheduleRepository
) : ScheduleRefresher {

    override suspend fun refreshSchedules(startTime: Long) {
        liveScheduleRepository.refresh(startTime = startTime)
    }
}
