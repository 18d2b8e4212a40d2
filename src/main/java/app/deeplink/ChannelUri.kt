/*
 * Channel link result; subChannelId stays null without a fourth segment.
 */
package app.deeplink

data class ChannelUri(val channelId: Long = -1,
                      val subChannelId: Long? = 0,
                      val index: Int = 0)
