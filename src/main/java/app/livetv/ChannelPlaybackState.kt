package app.livetv

/**
 * Sealed state model representing the playback status of a live TV channel.
 * Used by [ChannelActionResolverImpl] to resolve which state a channel should be in.
 *
 * Priority order (highest first):
 * 1. NotSubscribed
 * 2. Blocked (subscribed but not playable)
 * 3. PlayingNow (channel is currently playing on the paired device)
 * 4. HomeZoneBlocked (home-blocked channel while not in the home zone)
 * 5. Connected (paired device: playable or connected-not-playable)
 * 6. Playable (fallback)
 */
sealed class ChannelPlaybackState {
    /** Channel is not playable or its schedule is blocked. */
    object BlockedState : ChannelPlaybackState()

    /** User is not subscribed to this channel. */
    object NotSubscribedState : ChannelPlaybackState()

    /** Device is connected but this channel is not playable. */
    object ConnectedNotPlayableState : ChannelPlaybackState()

    /** Channel is playable. */
    object PlayableState : ChannelPlaybackState()

    /** Channel is home-blocked and the user is not in the home zone. */
    object HomeZoneBlockedState : ChannelPlaybackState()

    /** Channel is currently playing on the paired device. */
    object PlayingNowState : ChannelPlaybackState()
}
