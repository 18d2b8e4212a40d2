/*
 * Reports a successful subscription cancellation as one interaccion record whose params include
 * the transaction id. Both the subscription and transactionId must be present. If either is null,
 * the nested lets yield null and buildEvents returns an empty list.
 */
package app.analytics.events

import app.analytics.AnalyticsEventData
import app.analytics.AnalyticsEventProvider
import app.analytics3.AnalyticsGlobalEvent
import app.analytics3.AnalyticsGlobalSubscription
import app.extensions.putAllLazy

class SubscriptionCancelSuccessEvent : AnalyticsEventProvider {
    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        return event.subscription?.let {
            event.transactionId?.let { transactionId ->
                buildCancelSuccessItems(
                    subscription = it,
                    transactionId = transactionId
                )
            }
        } ?: emptyList()
    }

    private fun buildCancelSuccessItems(
        subscription: AnalyticsGlobalSubscription,
        transactionId: String
    ) = listOf(
        AnalyticsEventData(
            eventName = "interaccion",
            params = getCancelSuccessParams(subscription = subscription).putAllLazy {
                mutableMapOf("transaction_id" to transactionId)
            }
        )
    )

    private fun getCancelSuccessParams(subscription: AnalyticsGlobalSubscription): MutableMap<String, Any?> =
        mutableMapOf(
            "eventName" to "suscripcion_cancel_ok",
            "item_category" to "suscripcion",
            "item_id" to subscription.id,
            "item_name" to subscription.name,
            "currency" to "ars",
            "price" to subscription.price,
        )
}
