/*
 * Sealed set of player notifications: ready and completed carry the playable item (ready may carry
 * null), while idle and error carry no data.
 */
package playback

import com.melvero.mca.gvpclient.model.app.PlayableItem

sealed class PlayerEvent {
    data class OnPlayerReady(
        val playableItem: PlayableItem?
    ): PlayerEvent()

    data class OnPlayCompleted(
        val playableItem: PlayableItem
    ): PlayerEvent()

    object OnPlayerIdle : PlayerEvent()

    object OnPlayerError : PlayerEvent()
}
