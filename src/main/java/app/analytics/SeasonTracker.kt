/*
 * Emits one "interaccion" event for a season selection. seasonParams builds eventAction from the
 * season number, so season 2 gives "temporada_2", and uses the content title as label. Params are
 * null when the event has no content.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalContent
import app.analytics3.AnalyticsGlobalEvent
import app.connectivity.ConnectionStateMonitor

class SeasonTracker(
    connectionStateMonitor: ConnectionStateMonitor,
) : AnalyticsEventProvider {
    private val tracker = ScreenOpenEventFactory(connectionStateMonitor)

    override fun buildEvents(event: AnalyticsGlobalEvent) = listOf(
        AnalyticsEventData(
            eventName = "interaccion",
            params = event.content?.seasonParams(),
        )
    )

    private fun AnalyticsGlobalContent.seasonParams() = mapOf(
        "eventName" to "interaccion_temporada",
        "eventCategory" to "interaccion",
        "eventAction" to "temporada_$seasonNumber",
        "eventLabel" to title,
    )
}
