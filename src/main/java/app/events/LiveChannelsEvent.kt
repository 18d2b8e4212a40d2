package app.events

import com.melvero.mca.gvpclient.model.app.LiveChannel

/**
 * The live channel list of the player line-up, handed to the live player delegate.
 */
data class LiveChannelsEvent(val channels: List<LiveChannel>)
