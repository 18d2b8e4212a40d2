package app.livetv

import app.livetv.ChannelPlaybackState.BlockedState
import app.livetv.ChannelPlaybackState.ConnectedNotPlayableState
import app.livetv.ChannelPlaybackState.HomeZoneBlockedState
import app.livetv.ChannelPlaybackState.NotSubscribedState
import app.livetv.ChannelPlaybackState.PlayableState
import app.livetv.ChannelPlaybackState.PlayingNowState
import com.melvero.mca.go.send2tv.toSend2tvMediaType
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPair
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.type.MediaType
import com.melvero.mca.gvpclient.model.app.HomeZone

/**
 * Implementation of [ChannelActionResolver].
 *
 * Evaluates the channel playback constraints in 6-priority order
 * and returns a [ChannelPlaybackState] sealed subclass as a single source of truth.
 *
 * Priority order (highest first):
 * 1. NotSubscribed
 * 2. Blocked (subscribed but not playable)
 * 3. PlayingNow (channel is currently playing on the paired device)
 * 4. HomeZoneBlocked (home-blocked channel while not in the home zone)
 * 5. Connected (paired device: playable or connected-not-playable)
 * 6. Playable (fallback, Blocked if the schedule is blocked)
 */
class ChannelActionResolverImpl(
    private val play: Send2TVPlay,
    private val pairing: Send2TVPair
) : ChannelActionResolver {

    /**
     * Each check returns early, so only the highest-priority match is reported; a non-subscribed,
     * home-blocked channel gives NotSubscribedState.
     */
    override fun resolveStatus(
        channel: LiveChannel,
        liveSchedule: LiveSchedule,
        homeZoneStatus: HomeZone
    ): ChannelPlaybackState {
        // The id used for the playing-now check comes from the schedule, not from the channel.
        val channelId = liveSchedule.channelId
        val mediaType = MediaType.UNKNOWN.toSend2tvMediaType()

        // Priority 1: NotSubscribed (highest priority)
        if (channel.mode == LiveChannelMode.NON_SUBSCRIBED) {
            return NotSubscribedState
        }

        // Priority 2: Blocked (subscribed but not playable)
        if (channel.mode == LiveChannelMode.SUBSCRIBED_NON_PLAYABLE) {
            return BlockedState
        }

        // Priority 3: PlayingNow (channel is currently playing on the paired device)
        if (play.isPlayingNow(channelId, mediaType)) {
            return PlayingNowState
        }

        // Priority 4: HomeZoneBlocked
        if (HomeZoneBlockChecker.isHomeZoneBlocked(channel, homeZoneStatus)) {
            // This check runs after PlayingNow, so a channel already playing on the paired device
            // reports PlayingNowState even outside the home zone.
            return HomeZoneBlockedState
        }

        // Priority 5: Connected
        if (pairing.isConnected()) {
            // When paired, the paired device type also decides. An unsupported device or a blocked
            // schedule gives ConnectedNotPlayableState rather than BlockedState.
            return if (channel.isPlayback(play.deviceType) && !liveSchedule.isBlocked) {
                PlayableState
            } else {
                ConnectedNotPlayableState
            }
        }

        // Priority 6: Playable (fallback)
        return if (!liveSchedule.isBlocked) {
            // With no paired device, only the schedule block decides and the device type is never
            // checked.
            PlayableState
        } else {
            BlockedState
        }
    }
}
