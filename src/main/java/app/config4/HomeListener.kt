/*
 * Declares the home-screen events that HomeAnalytics turns into analytics calls: loading state,
 * request results, channel, EPG and notification actions.
 */
package app.config4

import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel

interface HomeListener {
    fun onChannelOpened(channel: QuadezoChannel)

    fun onEpgOpened()

    fun onHomeShown()

    fun onLoadingChanged(loading: Boolean)

    fun onNotificationToggled(enabled: Boolean)

    fun onRequestError(requestId: String)

    fun onRequestSuccess(requestId: String)
}
