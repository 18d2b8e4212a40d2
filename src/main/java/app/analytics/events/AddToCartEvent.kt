/*
 * Turns a film rental add-to-cart event into three records: an action_item with a merged parameter
 * map, an add_to_cart item record and an alquilar_add_to_cart marker built from its name alone.
 * When the event has no content, no records are produced. The action_item map chains blocks onto
 * one mutable map in a fixed order, and price entries pass through the hasPrice() gate.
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
 * Archivo que representa los eventos y parámetros de "add"/"añadir" para analíticas.
 */
class AddToCartEvent : AnalyticsEventProvider {

    /**
     * A null content short-circuits to an empty list, so callers get either all three records or
     * none.
     */
    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> =
        event.content?.let { buildItems(it) } ?: emptyList()

    private fun buildItems(content: AnalyticsGlobalContent) = listOf(
        AnalyticsEventData(
            eventName = "action_item",
            params = buildActionItemParams(content)
        ),

        AnalyticsEventData(eventName = "add_to_cart", params = buildItemParams(content)),

        AnalyticsEventData(eventName = "alquilar_add_to_cart")
    )

    private fun buildActionItemParams(content: AnalyticsGlobalContent): Map<String, Any?> = mutableMapOf<String, Any?>()
        .putAllLazy { buildEventNameParams() }
        .putAllLazy { content.toAnalyticsParams() }
        .putAllLazy { buildDefaultParams() }
        .putAllIf(content.hasPrice()) { content.priceParams() }
        .putAllLazy { buildQualityParams(content) }

    private fun buildDefaultParams(): Map<String, Any?> = mapOf(
        "item_category" to "pelicula"
    )

    private fun buildQualityParams(content: AnalyticsGlobalContent): Map<String, Any?> = mapOf(
        "calidadAlquiler" to content.priceQuality
    )

    /**
     * Currency is fixed at ars and category at pelicula, while id, title and price come from the
     * content as they are.
     */
    private fun buildItemParams(content: AnalyticsGlobalContent) = mapOf(
        "item_category" to "pelicula",
        "item_id" to content.id,
        "item_name" to content.title,
        "currency" to "ars",
        "value" to content.price
    )

    private fun buildEventNameParams() = mapOf(
        "eventName" to "alquilar_add_to_cart"
    )

}
