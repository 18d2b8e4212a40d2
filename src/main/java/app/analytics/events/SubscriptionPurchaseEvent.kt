/*
 * Builds the analytics records for a completed subscription purchase. With no subscription,
 * buildEvents returns an empty list. Otherwise it returns four records in fixed order:
 * action_item, ecommerce_purchase, a parameterless suscripcion_ecommerce_purchase, and a record
 * carrying only in-app purchase data. A missing transactionId does not suppress any of these; it
 * is passed on as null.
 */
package app.analytics.events

import app.analytics.AnalyticsEventData
import app.analytics.AnalyticsEventProvider
import app.analytics3.AnalyticsGlobalEvent
import app.analytics3.AnalyticsGlobalSubscription
import app.analytics4.productItemParams
import app.analytics4.productPriceParams
import app.analytics4.productValueParams
import app.extensions.putAllLazy

class SubscriptionPurchaseEvent : AnalyticsEventProvider {
    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        return event.subscription?.let {
            buildPurchaseItems(
                subscription = it,
                transactionId = event.transactionId
            )
        } ?: emptyList()
    }

    private fun buildPurchaseItems(
        subscription: AnalyticsGlobalSubscription,
        transactionId: String?
    ): List<AnalyticsEventData> = listOf(
        AnalyticsEventData(
            eventName = "action_item",
            params = actionItemParams(
                subscription = subscription,
                transactionId = transactionId
            )
        ),
        AnalyticsEventData(
            eventName = "ecommerce_purchase",
            params = ecommerceParams(
                subscription = subscription,
                transactionId = transactionId
            )
        ),
        AnalyticsEventData(eventName = "suscripcion_ecommerce_purchase"),
        AnalyticsEventData(
            purchaseInApp = purchaseInAppData(
                subscription = subscription
            )
        ),
    )

    private fun actionItemParams(
        subscription: AnalyticsGlobalSubscription,
        transactionId: String?
    ): Map<String, Any?> = mutableMapOf<String, Any?>()
        .putAllLazy { getBaseParams() }
        .putAllLazy { subscription.productItemParams() }
        .putAllLazy { subscription.productPriceParams() }
        .putAllLazy { getTransactionParams(transactionId) }

    /**
     * Transaction params are merged first here but last in actionItemParams, and both records get
     * the same transaction_id value.
     */
    private fun ecommerceParams(
        subscription: AnalyticsGlobalSubscription,
        transactionId: String?
    ): Map<String, Any?> = mutableMapOf<String, Any?>()
        .putAllLazy { getTransactionParams(transactionId) }
        .putAllLazy { subscription.productItemParams() }
        .putAllLazy { subscription.productValueParams() }

    /**
     * Quantity is always 1, the product id is the fixed string "suscription" and the currency is
     * fixed to "ars", so only the price varies between subscriptions.
     */
    private fun purchaseInAppData(subscription: AnalyticsGlobalSubscription) = AnalyticsPurchaseInAppData(
        quantity = 1,
        productId = "suscription",
        productPrice = subscription.price,
        currency = "ars"
    )

    private fun getBaseParams() = mutableMapOf("eventName" to "suscripcion_purchase_ok")

    /**
     * Prefixes the id with "sus_", and orEmpty turns a null id into an empty string. For example,
     * "abc" gives "sus_abc" and null gives "sus_".
     */
    private fun getTransactionParams(transactionId: String?) = mutableMapOf(
        "transaction_id" to "sus_%s".format(transactionId.orEmpty()),
    )
}
