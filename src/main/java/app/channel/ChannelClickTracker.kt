/*
 * Reports a channel click to analytics twice. First, a CHANNEL navigation event tagged "tiras"
 * goes to AnalyticsGlobal. Then AnalyticsTracker records either a catch-up channel access or a
 * thematic-area access, depending on whether the catalog places the channel under catch-up.
 */
package app.channel

import androidx.appcompat.app.AppCompatActivity
import analytics.AnalyticsTracker
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsEventBuilder
import app.breadcrumb.AnalyticsGlobal
import app.channel4.ChannelCatalog
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType

class ChannelClickTracker(
        private val activity: AppCompatActivity?,
        private val analyticsGlobal: AnalyticsGlobal
) : ChannelClickHandler {
  override fun onChannelClick(channel: QuadezoChannel) {
    analyticsGlobal.track(
            AnalyticsEventBuilder()
                    .setEvent(AnalyticsEvent2.CHANNEL)
                    .setActivity(activity)
                    .setNavigation(channel, "tiras")
                    .build()
    )

    if (ChannelCatalog.getInstance().isChildOfCatchup(channel)) {
      AnalyticsTracker.trackChannelDetail(channel, AnalyticsEventType.BROWSE_CATCHUPCHANNEL_ACCESS)
    } else {
      AnalyticsTracker.trackChannelPair(channel, null, AnalyticsEventType.BROWSE_THEMATICAREA_ACCESS)
    }
  }
}
