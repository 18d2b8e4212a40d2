/*
 * Builds a single analytics "interaccion" event for opening a filter, with fixed name, category
 * and action entries and no label. Nothing from the incoming event is read, so every call produces
 * the same parameters.
 */
package app.tracking.filter

import app.analytics.AnalyticsEventData
import app.analytics.AnalyticsEventProvider
import app.analytics.ScreenOpenEventFactory
import app.analytics3.AnalyticsGlobalEvent
import app.connectivity.ConnectionStateMonitor

class FilterOpenTracker(connectionStateMonitor: ConnectionStateMonitor) : AnalyticsEventProvider {

    private val tracker = ScreenOpenEventFactory(connectionStateMonitor)

    override fun buildEvents(event: AnalyticsGlobalEvent) = listOf(
        AnalyticsEventData(
            "interaccion",
            buildOpenParams()
        )
    )

    private fun buildOpenParams() = mutableMapOf(
        "eventName" to "filtro_abrir",
        "eventCategory" to "filtro",
        "eventAction" to "abrir"
    )
}
