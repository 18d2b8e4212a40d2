/*
 * Resolves a live schedule in up to three steps: the session's own schedule, then the channel's
 * schedules at the position, then the repository. Each step runs only when the one before gives
 * null.
 */
package player.usecases

import com.melvero.mca.go.common.usecases.BaseUseCase
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.findLiveScheduleOnTime
import app.player.state.PlayerSession
import repository.schedule.LiveScheduleRepository

@Suppress("TooManyFunctions")
class LiveScheduleUseCaseImpl(
    private val liveScheduleRepository: LiveScheduleRepository
) : BaseUseCase(), LiveScheduleUseCase {
    /**
     * Searches the schedules already on the channel first; only when that gives null does it query
     * the repository by channel id and timestamp.
     */
    override suspend fun findLiveSchedule(liveChannel: LiveChannel, timestampInSeconds: Long) =
        liveChannel.findLiveScheduleOnTime(timestampInSeconds) ?: run {
            fetchLiveSchedule(
                liveChannel.id,
                timestampInSeconds
            )
        }

    // The session's schedule is reused only if it belongs to the session's channel and covers its position
    private fun PlayerSession.findLiveScheduleInSession() =
        liveSchedule
            ?.takeIf {
                // The end bound is exclusive. For example, a schedule from 100 to 200 covers
                // positions 100 through 199, and position 200 falls through to findLiveSchedule.
                liveChannel?.id == it.channelId &&
                        positionSeconds >= it.startTime &&
                        positionSeconds < it.endTime
            }

    override suspend fun findLiveScheduleForSession(
        liveChannel: LiveChannel,
        playerSession: PlayerSession
    ) = playerSession.findLiveScheduleInSession()
        ?: findLiveSchedule(liveChannel, playerSession.positionSeconds)

    suspend fun fetchLiveSchedule(channelId: Long, timestampInSeconds: Long) =
        liveScheduleRepository.getLiveSchedule(
            channelId,
            timestampInSeconds
        )
}
