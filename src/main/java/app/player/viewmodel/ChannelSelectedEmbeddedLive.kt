/*
 * Forwards an embedded channel-selection event's playable item and direction to the live player
 * delegate's onItemSwitched, and leaves the VoD player alone.
 */
package app.player.viewmodel

import app.events.ChannelSelectedEmbeddedEvent

internal class ChannelSelectedEmbeddedLive(
    private val viewModel: PlayerViewModel,
    private val event: ChannelSelectedEmbeddedEvent
) {

    suspend operator fun invoke(){
        viewModel.livePlayerDelegate.onItemSwitched(
            playableItem = event.playableItem,
            direction = event.direction
        )
    }

}
