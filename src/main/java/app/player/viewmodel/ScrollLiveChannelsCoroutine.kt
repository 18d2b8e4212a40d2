/*
 * Passes the channel list carried by the event to livePlayerDelegate.onChannelsLoaded.
 */
package app.player.viewmodel

import app.events.LiveChannelsEvent

internal suspend fun PlayerViewModel.scrollLiveChannelsCoroutine(event: LiveChannelsEvent) {
    livePlayerDelegate.onChannelsLoaded(event.channels)
}
