package app.events

import com.melvero.mca.gvpclient.model.app.PlayableItem

/**
 *
 * This Event is only for embedded mode. It will help notify the host application about
 * a channel or program to be played.
 *
 * @property playableItem Contains information of the channel that will be played in next/back direction
 * @property direction Describes the change of program or channel for the watching experience.
 */
data class ZappingChannelEvent(val playableItem: PlayableItem, val direction: String)
