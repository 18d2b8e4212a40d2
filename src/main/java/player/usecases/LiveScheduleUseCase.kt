/*
 * Looks up a channel's live schedule either at a timestamp in seconds or at a player session's
 * position; both lookups may return null.
 */
package player.usecases

import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import app.player.state.PlayerSession

@Suppress("TooManyFunctions")
interface LiveScheduleUseCase {
    suspend fun findLiveSchedule(liveChannel: LiveChannel, timestampInSeconds: Long): LiveSchedule?
    suspend fun findLiveScheduleForSession(
        liveChannel: LiveChannel,
        playerSession: PlayerSession
    ): LiveSchedule?
}
