/*
 * Hands the playable item of a ChannelSelectedEvent to the live player delegate's
 * onChannelSelected, and does nothing else.
 */
package app.player.viewmodel

import app.events.ChannelSelectedEvent

internal class ChannelSelectedLive(
    private val viewModel: PlayerViewModel,
    private val event: ChannelSelectedEvent
) {
    suspend operator fun invoke(){
        viewModel.livePlayerDelegate.onChannelSelected(event.playableItem)
    }
}
