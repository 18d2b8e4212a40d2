/*
 * Produces a single action_item record for the start of a film rental, or none when the event has
 * no content. Its parameter map chains the event name alquilar_inicio, the content's own fields,
 * the fixed pelicula category and, when hasPrice() holds, the price entries.
 */
package app.analytics.events

import app.analytics.AnalyticsEventData
import app.analytics.AnalyticsEventProvider
import app.analytics3.AnalyticsGlobalContent
import app.analytics3.AnalyticsGlobalEvent
import app.analytics3.hasPrice
import app.analytics4.priceParams
import app.analytics4.toAnalyticsParams
import app.extensions.putAllIf
import app.extensions.putAllLazy

/**
 * Archivo que representa los eventos y parámetros de inicio de alquiler para analíticas.
 */
class HomeEvent : AnalyticsEventProvider {

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> =
        event.content?.let { buildItems(it) } ?: emptyList()

    private fun buildItems(content: AnalyticsGlobalContent) = listOf(
        AnalyticsEventData(
            eventName = "action_item",
            params = buildActionItemParams(content)
        )
    )

    /**
     * Unlike the cart, checkout and purchase builders, this chain adds no calidadAlquiler entry,
     * so priceQuality is never read here.
     */
    private fun buildActionItemParams(content: AnalyticsGlobalContent) = mutableMapOf<String, Any?>()
        .putAllLazy { buildEventNameParams() }
        .putAllLazy { content.toAnalyticsParams() }
        .putAllLazy { buildDefaultParams() }
        .putAllIf(content.hasPrice()) { content.priceParams() }

    private fun buildDefaultParams(): Map<String, Any?> = mapOf(
        "item_category" to "pelicula"
    )

    private fun buildEventNameParams() = mapOf(
        "eventName" to "alquilar_inicio"
    )

}
