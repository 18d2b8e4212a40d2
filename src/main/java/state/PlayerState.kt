package state

import com.melvero.mca.gvpclient.model.app.PlayableItem

/**
 * What the player view shows for the session's item: the item playing, or its cover.
 */
sealed class PlayerState {
    data class Play(val playableItem: PlayableItem?, val showPlayer: Boolean, val autoStart: Boolean) : PlayerState()
    data class Cover(val playableItem: PlayableItem?) : PlayerState()
}
