package events

/**
 * A live channel was chosen in the player (channel list or zapping): [id] is the channel to play.
 */
data class ChannelSelectedEvent(val id: Long)
