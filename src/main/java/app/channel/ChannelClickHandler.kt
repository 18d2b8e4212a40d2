/*
 * Callback contract for reacting to a clicked channel.
 */
package app.channel

import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel

interface ChannelClickHandler {
  fun onChannelClick(channel: QuadezoChannel)
}
