/*
 * Reports a failed subscription cancellation as one interaccion record carrying the error code and
 * description, or nothing when the event has no subscription.
 */
package app.analytics.events

import app.analytics.AnalyticsEventData
import app.analytics.AnalyticsEventProvider
import app.analytics3.AnalyticsGlobalEvent
import app.analytics3.AnalyticsGlobalSubscription

class SubscriptionCancelFailedEvent : AnalyticsEventProvider {
    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        return event.subscription?.let {
            buildCancelFailedItems(it)
        } ?: emptyList()
    }

    private fun buildCancelFailedItems(subscription: AnalyticsGlobalSubscription) = listOf(
        AnalyticsEventData(
            eventName = "interaccion",
            params = getCancelFailedParams(subscription = subscription)
        )
    )

    /**
     * Error fields and price are read from the subscription and passed through unchanged. Currency
     * is fixed to "ars", and the item category is fixed to "suscripcion" instead of the
     * subscription's own category.
     */
    private fun getCancelFailedParams(subscription: AnalyticsGlobalSubscription) = mutableMapOf(
        "eventName" to "suscripcion_cancel_ko",
        "errorCodigo" to subscription.errorCode,
        "errorDescriptivo" to subscription.errorDescription,
        "item_category" to "suscripcion",
        "item_id" to subscription.id,
        "item_name" to subscription.name,
        "currency" to "ars",
        "price" to subscription.price,
    )
}
