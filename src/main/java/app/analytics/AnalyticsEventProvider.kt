package app.analytics

import app.analytics3.AnalyticsGlobalEvent

/**
 * Builds the list of analytics events for a given AnalyticsGlobalEvent event.
 */
interface AnalyticsEventProvider {

    /** Returns no events unless overridden. */
    fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> = emptyList()
}
