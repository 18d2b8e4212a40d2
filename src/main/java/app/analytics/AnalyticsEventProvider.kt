package app.analytics

import app.analytics3.AnalyticsWrapper

/**
 * Builds the list of analytics events for a given AnalyticsWrapper event.
 */
interface AnalyticsEventProvider {

    /** Returns no events unless overridden. */
    fun buildEvents(event: AnalyticsWrapper): List<AnalyticsEventData> = emptyList()
}
