/*
 * Builds the analytics records for a completed film rental purchase, or none when the event has no
 * content. The event's transactionId is passed into both the action_item map and the
 * ecommerce_purchase map. A fourth record has no event name and carries in-app purchase data:
 * quantity, product id, price and the ars currency. The other records follow the same shape as the
 * cart and checkout builders.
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
 * Archivo que representa los eventos y parámetros de "purchase" para analíticas.
 */
class PurchaseEvent : AnalyticsEventProvider {

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> =
        event.content?.let { buildItems(it, event.transactionId) } ?: emptyList()

    /**
     * Four records are built in this order: action_item, ecommerce_purchase, the bare
     * alquilar_ecommerce_purchase marker and the in-app purchase entry.
     */
    private fun buildItems(content: AnalyticsGlobalContent, transactionId: String?) = listOf(
        AnalyticsEventData(
            eventName = "action_item",
            params = buildActionItemParams(content, transactionId)
        ),

        AnalyticsEventData(
            eventName = "ecommerce_purchase",
            params = buildItemParams(content, transactionId)
        ),

        AnalyticsEventData(eventName = "alquilar_ecommerce_purchase"),

        AnalyticsEventData(
            purchaseInApp = buildPurchaseItem(content)
        )
    )

    private fun buildActionItemParams(content: AnalyticsGlobalContent, transactionId: String?): Map<String, Any?> =
        mutableMapOf<String, Any?>()
            .putAllLazy { buildEventNameParams() }
            .putAllLazy { content.toAnalyticsParams() }
            .putAllLazy { buildDefaultParams() }
            .putAllIf(content.hasPrice()) { content.priceParams() }
            .putAllLazy { buildQualityParams(content) }
            .putAllLazy { buildTransactionParams(transactionId) }

    private fun buildDefaultParams(): Map<String, Any?> = mapOf(
        "item_category" to "pelicula"
    )

    private fun buildQualityParams(content: AnalyticsGlobalContent): Map<String, Any?> = mapOf(
        "calidadAlquiler" to content.priceQuality
    )

    /**
     * This map uses mutableMapOf instead of mapOf so that the transaction block can be chained
     * onto the item fields.
     */
    private fun buildItemParams(content: AnalyticsGlobalContent, transactionId: String?): Map<String, Any?> =
        mutableMapOf(
            "item_category" to "pelicula",
            "item_id" to content.id,
            "item_name" to content.title,
            "currency" to "ars",
            "value" to content.price
        )
            .putAllLazy { buildTransactionParams(transactionId) }

    private fun buildEventNameParams() = mapOf(
        "eventName" to "alquilar_purchase_ok"
    )

    /**
     * orEmpty turns a null transactionId into an empty string, so a null id gives alq_ and an id
     * of 123 gives alq_123.
     */
    private fun buildTransactionParams(transactionId: String?) = mapOf(
        "transaction_id" to "alq_%s".format(transactionId.orEmpty())
    )

    /**
     * quantity is fixed at 1, and a provider value of abc gives the productId movie_abc.
     */
    private fun buildPurchaseItem(content: AnalyticsGlobalContent) = AnalyticsPurchaseInAppData(
        quantity = 1,
        productId = "movie_%s".format(content.provider),
        productPrice = content.price,
        currency = "ars"
    )

}
