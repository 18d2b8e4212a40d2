package app.events

import com.melvero.mca.gvpclient.model.app.PlayableItem

/**
 *
 * This Event is only for embedded mode. It will help notify the host application about
 * a channel or program to be played.
 *
 * @property playableItem Contains information about the program or channel that is about to be played.
 * @property direction Describes the change of program or channel for the watching experience.
 */
data class ChannelSelectedEmbeddedEvent(val playableItem: PlayableItem, val direction: String)
