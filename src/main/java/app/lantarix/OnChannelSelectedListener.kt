/*
 * Single-method callback that reports the selected live channel, usable as a lambda.
 */
package app.lantarix

import com.melvero.mca.gvpclient.model.app.LiveChannel

fun interface OnChannelSelectedListener {
    fun onChannelSelected(channel: LiveChannel)
}
