/*
 * Reports content analytics: each ContentTracker call builds one event with AnalyticsEventBuilder,
 * tags it with the held, possibly null activity, and passes it to AnalyticsGlobal.track.
 */
package content.tracking

import android.app.Activity
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsEventBuilder
import app.breadcrumb.AnalyticsGlobal
import app.settings.SettingsDestination
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel

class AnalyticsContentTracker(
    private val activity: Activity?,
    private val analyticsGlobal: AnalyticsGlobal,
) : ContentTracker {


    /**
     * Builds a CONTENT_ACTIONS event that carries both the cover content and the action
     * destination.
     */
    override fun trackContentAction(actionType:SettingsDestination, coverContent: CoverContent) {
        analyticsGlobal.track(
            event = AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.CONTENT_ACTIONS)
                .setActivity(activity)
                .setCoverContent(coverContent)
                .setAction(actionType)
                .build()
        )
    }

    /**
     * Builds a PLAYLIST event; the channel is passed through setNavigation, and no cover content
     * is set.
     */
    override fun trackPlaylist(channel:QuadezoChannel) {
        analyticsGlobal.track(
            event = AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.PLAYLIST)
                .setActivity(activity)
                .setNavigation(channel)
                .build()
        )
    }


}
