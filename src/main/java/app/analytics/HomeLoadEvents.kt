/*
 * Maps home-load events to a single BROWSE_HOME_LOAD analytics event whose parameters hold the
 * load's status, view status, timestamp, request id and duration; every other event type yields no
 * events.
 */
package app.analytics

import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsGlobalEvent
import app.analytics3.AnalyticsGlobalLoad
import app.analytics3.AnalyticsGlobalLoad.LoadStatus
import app.analytics3.AnalyticsGlobalLoad.ViewStatus
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType

/**
 * Builds home load performance events.
 *
 * Event: BROWSE_HOME_LOAD.value()
 */
class HomeLoadEvents : AnalyticsEventProvider {

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        return when (event.eventType) {
            AnalyticsEvent2.HOME_LOAD -> {
                val eventName = AnalyticsEventType.BROWSE_HOME_LOAD.value()
                // With no home load data attached, the event is still sent with null params.
                val params = event.home?.let { buildHomeLoadParams(it) }
                listOf(AnalyticsEventData(eventName = eventName, params = params))
            }
            else -> emptyList()
        }
    }

    private fun buildHomeLoadParams(homeLoadAnalytics: AnalyticsGlobalLoad): Map<String, Any?> {
        val params = mutableMapOf<String, Any?>()
        params["STATUS"] = homeLoadAnalytics.status.value

        params["BFFENABLED"] = homeLoadAnalytics.bffEnabled
        // VIEWSTATUS is left out while the view status is UNDEFINED; LOADTIME below uses the same
        // test.
        if (homeLoadAnalytics.viewStatus != ViewStatus.UNDEFINED) {
            params["VIEWSTATUS"] = homeLoadAnalytics.viewStatus.value
        }

        // A START report is stamped with the start time, and every other status with the end time.
        if (homeLoadAnalytics.status == LoadStatus.START) {
            params["UNIXTIMESTAMP"] = homeLoadAnalytics.starTimeInMillis.toString()
        } else {
            params["UNIXTIMESTAMP"] = homeLoadAnalytics.endTimeInMillis.toString()
        }
        params["REQUESTID"] = homeLoadAnalytics.requestId
        if (homeLoadAnalytics.viewStatus != ViewStatus.UNDEFINED) {
            // Duration in milliseconds as a string: start 1000 and end 1750 give "750".
            params["LOADTIME"] = (homeLoadAnalytics.endTimeInMillis - homeLoadAnalytics.starTimeInMillis).toString()
        }

        return params
    }
}
