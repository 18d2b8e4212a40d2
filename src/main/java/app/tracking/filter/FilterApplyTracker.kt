/*
 * Builds a single analytics "interaccion" event for applying a filter. The event always has four
 * fixed entries: name, category, action and label. When the event carries filter properties, it
 * also gets the content type's string, the sort, the genre and the result count. A missing sort or
 * genre becomes an empty string and a missing count becomes 0, so no value is null.
 */
package app.tracking.filter

import app.analytics.AnalyticsEventData
import app.analytics.AnalyticsEventProvider
import app.analytics.ScreenOpenEventFactory
import app.analytics3.AnalyticsGlobalEvent
import app.analytics3.AnalyticsGlobalFilterProperties
import app.connectivity.ConnectionStateMonitor
import app.extensions.putAllLazy

class FilterApplyTracker(connectionStateMonitor: ConnectionStateMonitor) : AnalyticsEventProvider {

    private val tracker = ScreenOpenEventFactory(connectionStateMonitor)

    /**
     * Of the incoming event, only its filterProperties are read.
     */
    override fun buildEvents(event: AnalyticsGlobalEvent) = listOf(
        AnalyticsEventData(
            "interaccion",
            buildFilterParams(event.filterProperties)
        )
    )

    private fun buildFilterParams(filterProperties: AnalyticsGlobalFilterProperties?) = mutableMapOf<String, Any>(
        "eventName" to "filtro_aplicar",
        "eventCategory" to "filtro",
        "eventAction" to "aplicar",
        "eventLabel" to "resultados"
    ).apply {
        filterProperties?.let {
            putAllLazy {
                mutableMapOf(
                    "filtroContenido" to it.content.value,
                    "filtroOrdenacion" to it.sort.orEmpty(),
                    "filtroGenero" to it.genre.orEmpty(),
                    "filterResultsNumber" to (it.numberOfContent ?: 0)
                )
            }
        }
    }
}
