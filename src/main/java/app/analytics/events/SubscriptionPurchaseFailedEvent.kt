/*
 * Reports a failed subscription purchase as a single action_item record, or an empty list when the
 * event has no subscription. Its params are assembled by chaining putAllLazy over a fresh map in
 * this order: the suscripcion_purchase_ko eventName, the product item params, the product price
 * params, and finally the error code and description.
 */
package app.analytics.events

import app.analytics.AnalyticsEventData
import app.analytics.AnalyticsEventProvider
import app.analytics3.AnalyticsGlobalEvent
import app.analytics3.AnalyticsGlobalSubscription
import app.analytics4.productItemParams
import app.analytics4.productPriceParams
import app.extensions.putAllLazy

class SubscriptionPurchaseFailedEvent : AnalyticsEventProvider {
    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        return event.subscription?.let {
            buildPurchaseFailedItems(
                subscription = it
            )
        } ?: emptyList()
    }

    private fun buildPurchaseFailedItems(subscription: AnalyticsGlobalSubscription) = listOf(
        AnalyticsEventData(
            eventName = "action_item",
            params = purchaseFailedActionParams(
                subscription = subscription
            )
        )
    )

    private fun purchaseFailedActionParams(subscription: AnalyticsGlobalSubscription): Map<String, Any?> =
        mutableMapOf<String, Any?>()
            .putAllLazy { getBaseParams() }
            .putAllLazy { subscription.productItemParams() }
            .putAllLazy { subscription.productPriceParams() }
            .putAllLazy { getFailureParams(subscription) }

    /**
     * Error code and description go under the errorCodigo and errorDescriptivo keys, the same keys
     * the cancel-failed provider uses.
     */
    private fun getFailureParams(subscription: AnalyticsGlobalSubscription): Map<String, Any?> = mutableMapOf(
        "errorCodigo" to subscription.errorCode,
        "errorDescriptivo" to subscription.errorDescription,
    )

    private fun getBaseParams() = mutableMapOf("eventName" to "suscripcion_purchase_ko")
}
