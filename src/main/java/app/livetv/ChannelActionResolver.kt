package app.livetv

import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.HomeZone
import org.koin.core.KoinComponent

/**
 * Maps a channel, its current schedule and the home zone status to exactly one
 * ChannelPlaybackState, even when several constraints apply at once.
 */
interface ChannelActionResolver : KoinComponent {
    /**
     * Resolves the playback status of [channel] by evaluating all constraints
     * in 6-priority order and returns a [ChannelPlaybackState] sealed instance.
     *
     * @param channel        The live channel entity with subscription mode.
     * @param liveSchedule   The current schedule with block status and channel id.
     * @param homeZoneStatus The current home zone status for HomeZone evaluation.
     * @return [ChannelPlaybackState] representing the current playback state.
     */
    fun resolveStatus(
        channel: LiveChannel,
        liveSchedule: LiveSchedule,
        homeZoneStatus: HomeZone
    ): ChannelPlaybackState
}
