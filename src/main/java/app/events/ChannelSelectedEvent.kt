package app.events

import com.melvero.mca.gvpclient.model.app.PlayableItem

/**
 * A live channel was chosen in the player's channel list: [playableItem] is the channel to play.
 */
data class ChannelSelectedEvent(val playableItem: PlayableItem)
