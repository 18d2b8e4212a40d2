/*
 * Sealed base holding an optional live channel, null unless a subclass passes one.
 */
package app.state2

import com.melvero.mca.gvpclient.model.app.LiveChannel

sealed class LiveChannelItem(val channel: LiveChannel? = null)
