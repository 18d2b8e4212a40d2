/*
 * Turns a global analytics event into event data for two types only: HOME_LOAD and EPG_NON_OTT
 * each get a new provider whose buildEvents result is returned. Every other type, and a null type,
 * yields an empty list.
 */
package eventmapping

import app.analytics.AnalyticsEventData
import app.analytics.AnalyticsEventProvider
import app.analytics.HomeLoadEvents
import app.analytics.NonOttBrowseEvents
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsGlobalEvent
import java.util.Objects

class DefaultEventMapper: EventMapper {

    private fun createHandler(eventType: AnalyticsEvent2?): AnalyticsEventProvider? {
        return when (eventType) {
            AnalyticsEvent2.HOME_LOAD -> HomeLoadEvents()
            AnalyticsEvent2.EPG_NON_OTT -> NonOttBrowseEvents()
            else -> {
                // Unsupported event types produce no events
                Objects.toString(eventType)
                null
            }
        }
    }

    override fun mapEvent(globalEvent: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        // A null from createHandler skips buildEvents and the elvis yields emptyList(), so callers
        // never get null.
        return createHandler(globalEvent.eventType)?.buildEvents(globalEvent) ?: emptyList()
    }
}
