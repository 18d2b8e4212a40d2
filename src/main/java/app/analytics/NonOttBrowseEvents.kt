/*
 * Emits one BROWSE_EPG_NON_OTT analytics event, without parameters, only when the global event's
 * type is EPG_NON_OTT; every other type produces an empty list.
 */
package app.analytics

import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsGlobalEvent
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType

/**
 * Returns the BROWSE_EPG_NON_OTT event.
 *
 * eventName: BROWSE_EPG_NON_OTT.value()
 */
class NonOttBrowseEvents : AnalyticsEventProvider {

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        return when (event.eventType) {
            AnalyticsEvent2.EPG_NON_OTT -> listOf(
                AnalyticsEventData(eventName = AnalyticsEventType.BROWSE_EPG_NON_OTT.value())
            )
            else -> emptyList()
        }
    }
}
