/*
 * Runs on the injected dispatcher. It reads the EPG version from the schedule repository and uses
 * that value as the maximum program end time. It then selects channels by id using the timestamp
 * and that bound, and returns both in GetSchedulesByTimestampResult.
 */
package epg4

import app.livechannel2.LiveChannelLocalDataSource
import kotlinx.coroutines.withContext
import repository.schedule.LiveScheduleRepository
import kotlin.coroutines.CoroutineContext

class SchedulesByTimestampUseCaseImpl(
    private val liveScheduleRepository: LiveScheduleRepository,
    private val liveChannelRepository: LiveChannelLocalDataSource,
    private val dispatcher: CoroutineContext,
) : SchedulesByTimestampUseCase {

    override suspend fun fetchSchedules(timestamp: Long, channelIds: List<Long>): GetSchedulesByTimestampResult =
        withContext(dispatcher) {

            // This value is both the query bound and the returned maxProgramEndTime, so callers
            // see the same bound the query used.
            val maxProgramEndTime =
                liveScheduleRepository.getEpgVersion()

            val channels = liveChannelRepository
                .selectLiveChannelsByIdsAndTime(
                    channelIds,
                    timestamp,
                    maxProgramEndTime
                )

            GetSchedulesByTimestampResult(
                channels,
                maxProgramEndTime
            )
        }
}
