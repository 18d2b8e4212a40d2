/*
 * Wraps a LiveChannel and hands it unchanged to LiveChannelItem's constructor.
 */
package app.state2

import com.melvero.mca.gvpclient.model.app.LiveChannel

class LiveChannelStateD(
    liveChannel: LiveChannel
) : LiveChannelItem(liveChannel)
