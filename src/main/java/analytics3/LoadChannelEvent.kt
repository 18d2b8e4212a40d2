/*
 * Carries a channel, an optional sub-channel and a detail flag, tagged with the breadcrumb's event
 * type or UNKNOWN when no breadcrumb is given.
 */
package analytics3

import app.breadcrumb.Breadcrumb
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType

class LoadChannelEvent(
        val channel: QuadezoChannel,
        val subChannel: QuadezoChannel?,
        val isDetail: Boolean,
        breadcrumb: Breadcrumb?
) : AnalyticsEventWrapper(breadcrumb?.eventType ?: AnalyticsEventType.UNKNOWN)
