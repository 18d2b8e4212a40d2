package app.player.viewmodel

import app.events.OnClickAudioSubtitlesActionItemEvent
import app.events.ZappingChannelEvent
import app.ui.popover.PopoverItemType
import com.melvero.mca.gvpclient.model.app.LineUpItem

/**
 * PlayerViewModel: suspend bodies launched by the player's event handlers.
 */
class PlayerViewModel {

    /**
     * Zapping: hands the zapped playable item and its string argument
     * to the live player delegate.
     */
    private suspend fun zappingChannelPlayLambda(event: ZappingChannelEvent) {
        // event.direction is passed as the second argument. Zapping has no audio-player path
        // because its fallback does nothing.
        getLivePlayerDelegate().onItemMoved(event.playableItem, event.direction)
    }

    /**
     * Second block of the zapping event; does nothing.
     */
    private suspend fun zappingChannelFallbackLambda() {
        // No-op.
    }

    /**
     * Routes the selected audio/subtitle item by its type:
     *   - TYPE_SUBTITLE: [awaitNamedStep] with the label and the item's id.
     *   - TYPE_AUDIO: [awaitEpisodeLookup] with the label.
     *   - other: nothing.
     * Nothing happens when the item has no label.
     */
    private suspend fun audioSubtitlesActionLambda(event: OnClickAudioSubtitlesActionItemEvent) {
        val label = event.label ?: return
        when (event.payload) {
            // actionId is narrowed with toInt() before being passed. The audio branch receives
            // only the label.
            PopoverItemType.TYPE_SUBTITLE -> awaitNamedStep(label, event.actionId.toInt())
            PopoverItemType.TYPE_AUDIO -> awaitEpisodeLookup(label)
            else -> {
                // Other item types are ignored.
            }
        }
    }

    /**
     * Deletes the redirected URL through the live player delegate.
     */
    private suspend fun deleteRedirectedUrlLambda() {
        // Calls cancelPlayback() on the delegate. deleteRedirectedUrlFallbackLambda makes the same
        // call on the live audio player instead.
        getLivePlayerDelegate().cancelPlayback()
    }

    /**
     * Deletes the redirected URL through the live audio player.
     */
    private suspend fun deleteRedirectedUrlFallbackLambda() {
        getLiveAudioPlayer().cancelPlayback()
    }

    /**
     * Pauses the live player delegate.
     */
    private suspend fun pauseButtonEventLambda() {
        getLivePlayerDelegate().pause()
    }

    /**
     * Pauses the live audio player.
     */
    private suspend fun pauseButtonFallbackLambda() {
        getLiveAudioPlayer().pause()
    }

    /**
     * Plays the currently selected channel through the live player delegate.
     */
    private suspend fun playCurrentChannelLambda() {
        // No channel is passed, since refreshLiveState() takes no arguments here. This event's
        // fallback does nothing, so there is no audio-player path.
        getLivePlayerDelegate().refreshLiveState()
    }

    /**
     * Second block of playing the selected channel; does nothing.
     */
    private suspend fun playCurrentChannelFallbackLambda() {
        // No-op.
    }

    /**
     * Unmutes through the live player delegate.
     */
    private suspend fun unmuteLambda() {
        // Calls skipAd() on the delegate. unmuteFallbackLambda makes the same call on the live
        // audio player.
        getLivePlayerDelegate().skipAd()
    }

    /**
     * Unmutes through the live audio player.
     */
    private suspend fun unmuteFallbackLambda() {
        getLiveAudioPlayer().skipAd()
    }

    /**
     * Starts playback on the live player delegate.
     */
    private suspend fun playButtonEventLambda() {
        getLivePlayerDelegate().play()
    }

    /**
     * Starts playback on the live audio player.
     */
    private suspend fun playButtonFallbackLambda() {
        getLiveAudioPlayer().play()
    }

    /**
     * Passes the new line-up to the live player delegate.
     */
    private suspend fun updateLineUpLambda(lineUp: List<LineUpItem>) {
        // The list is forwarded as given, even when empty. The fallback for this event does
        // nothing.
        getLivePlayerDelegate().onLineUpUpdated(lineUp)
    }

    /**
     * Second block of the line-up update; does nothing.
     */
    private suspend fun updateLineUpFallbackLambda() {
        // No-op.
    }
}
