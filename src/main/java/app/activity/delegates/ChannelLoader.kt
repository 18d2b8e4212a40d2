/*
 * Contract for loading a channel, optionally alongside a second one, with analytics reporting
 * controlled by report, type and index.
 */
package app.activity.delegates

import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType

interface ChannelLoader {
    fun loadChannel(
        item: QuadezoChannel?,
        otherChannel: QuadezoChannel? = null,
        report: Boolean,
        type: AnalyticsEventType?,
        index: Int = -1
    )
}
