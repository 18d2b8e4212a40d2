/*
 * Turns home-screen callbacks into analytics events by implementing HomeListener. When loading
 * starts, the start time goes into loadStartTime and the main screen is tracked through
 * SwrveManager. The next request success or error sends one HOME_LOAD end event with that start
 * time, the request id and the session id. Callers must report loading before results, or no load
 * event is sent. The other callbacks pass straight to AnalyticsTracker or analyticsGlobal.
 */
package app.config4

import analytics.AnalyticsTracker
import androidx.appcompat.app.AppCompatActivity
import app.SessionFacade
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsEventBuilder
import app.analytics3.AnalyticsGlobalLoad
import app.breadcrumb.AnalyticsGlobal
import app.channel4.ChannelCatalog
import app.display.getIntPref
import app.swrve.SwrveManager
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType

internal class HomeAnalytics(
    private val activity: AppCompatActivity?,
    private val analyticsGlobal: AnalyticsGlobal
) : HomeListener {

    /**
     * Zero means no load is pending; set when loading starts and reset to zero after the end event
     * is sent.
     */
    private var loadStartTime = 0L

    override fun onRequestSuccess(requestId: String) {
        sendHomeLoadResult(requestId, AnalyticsGlobalLoad.ViewStatus.SUCCESS)
    }

    override fun onRequestError(requestId: String) {
        sendHomeLoadResult(requestId, AnalyticsGlobalLoad.ViewStatus.ERROR)
    }

    override fun onLoadingChanged(loading: Boolean) {
        // Loading turning false does nothing and leaves the start time set, so a result that
        // arrives afterwards is still reported.
        if (loading) {
            // A second start before any result overwrites the earlier time, so the reported load
            // begins at the latest start.
            loadStartTime = System.currentTimeMillis()
            SwrveManager.trackMainScreen()
        }
    }

    override fun onHomeShown() {
        analyticsGlobal.send(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.HOME)
                .setActivity(activity)
                .build()
        )
    }

    override fun onChannelOpened(channel: QuadezoChannel) {
        // Catchup children and other channels are reported as different event types; for other
        // channels, trackChannelPair gets null as its second argument.
        if (ChannelCatalog.getInstance2().isChildOfCatchup(channel)) {
            AnalyticsTracker.trackRootCatchup(channel, AnalyticsEventType.BROWSE_HOME_CATCHUPCHANNEL_ACCESS)
        } else {
            AnalyticsTracker.trackChannelPair(channel, null, AnalyticsEventType.BROWSE_HOME_THEMATICAREA_ACCESS)
        }
    }

    override fun onNotificationToggled(enabled: Boolean) {
        // Passes the int stored under "notificationid" when enabled, and otherwise reports a
        // normal home access.
        if (enabled) {
            AnalyticsTracker.trackNotificationAccess(activity.getIntPref("notificationid"))
        } else {
            AnalyticsTracker.trackHomeAccessNormal()
        }
    }

    override fun onEpgOpened() {
        AnalyticsTracker.trackEvent(AnalyticsEventType.BROWSE_HOME_EPG_ACCESS)
    }

    // Reports the end of the home load only while a start time is set, then clears it.
    private fun sendHomeLoadResult(requestId: String, viewStatus: AnalyticsGlobalLoad.ViewStatus) {
        // For example, a success followed by an error for the same load sends one event: the
        // success clears the time and the error returns here.
        if (loadStartTime <= 0L) return
        analyticsGlobal.send(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.HOME_LOAD)
                .setRequestStatus(
                    AnalyticsGlobalLoad.LoadStatus.END,
                    true,
                    viewStatus,
                    requestId,
                    loadStartTime,
                    SessionFacade.getSessionId()
                )
                .build()
        )
        loadStartTime = 0L
    }

    companion object
}
