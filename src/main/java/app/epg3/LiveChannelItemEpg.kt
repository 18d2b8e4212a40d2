/*
 * Line-up entry wrapping one live channel, taking its id.
 */
package app.epg3

import com.melvero.mca.gvpclient.model.app.LiveChannel

data class LiveChannelItemEpg(var liveChannel: LiveChannel) : EpgItem(id = liveChannel.id)
