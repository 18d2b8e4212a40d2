/*
 * Reports a failed film rental purchase as one action_item record, or nothing when the event has
 * no content. Its parameter map chains the event name alquilar_purchase_ko, the content's fields,
 * the pelicula category, price entries when hasPrice() holds, rental quality and finally the error
 * details.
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
 * Archivo que representa los eventos y parámetros de "purchase mal hecho"/"purchase failed" para analíticas.
 */
class PurchaseFailedEvent : AnalyticsEventProvider {

    /**
     * A null content yields an empty list.
     */
    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> =
        event.content?.let { buildItems(it) } ?: emptyList()

    /**
     * Unlike PurchaseEvent, a failure produces no ecommerce record and no marker record.
     */
    private fun buildItems(content: AnalyticsGlobalContent) = listOf(
        AnalyticsEventData(
            eventName = "action_item",
            params = buildActionItemParams(content)
        )
    )

    /**
     * Copies errorCode and errorDescription from the content under the keys errorCodigo and
     * errorDescriptivo. This is the last block added in buildActionItemParams.
     */
    private fun buildErrorParams(content: AnalyticsGlobalContent) = mapOf(
        "errorCodigo" to content.errorCode,
        "errorDescriptivo" to content.errorDescription
    )

    private fun buildActionItemParams(content: AnalyticsGlobalContent): Map<String, Any?> = mutableMapOf<String, Any?>()
        .putAllLazy { buildEventNameParams() }
        .putAllLazy { content.toAnalyticsParams() }
        .putAllLazy { buildDefaultParams() }
        .putAllIf(content.hasPrice()) { content.priceParams() }
        .putAllLazy { buildQualityParams(content) }
        .putAllLazy { buildErrorParams(content) }

    private fun buildDefaultParams(): Map<String, Any?> = mapOf(
        "item_category" to "pelicula"
    )

    private fun buildQualityParams(content: AnalyticsGlobalContent): Map<String, Any?> = mapOf(
        "calidadAlquiler" to content.priceQuality
    )

    private fun buildEventNameParams() = mapOf(
        "eventName" to "alquilar_purchase_ko"
    )

}
