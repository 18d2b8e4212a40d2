/*
 * Builds the analytics records for starting checkout on a subscription. When the event carries no
 * subscription, buildEvents returns an empty list. Otherwise it returns three records in fixed
 * order: action_item with the suscripcion_pago eventName plus item and price params, then
 * begin_checkout with item and value params, then a parameterless suscripcion_begin_checkout. No
 * category check is made, so every subscription yields all three records.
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

class SubscriptionBeginCheckoutEvent : AnalyticsEventProvider {
    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> = event.subscription?.let {
        buildCheckoutItems(
            subscription = it
        )
    } ?: emptyList()

    private fun buildCheckoutItems(subscription: AnalyticsGlobalSubscription): List<AnalyticsEventData> = listOf(
        AnalyticsEventData(
            eventName = "action_item",
            params = actionItemParams(
                subscription = subscription
            )
        ),
        AnalyticsEventData(
            eventName = "begin_checkout",
            params = checkoutParams(
                subscription = subscription
            )
        ),
        AnalyticsEventData(eventName = "suscripcion_begin_checkout")
    )

    private fun actionItemParams(subscription: AnalyticsGlobalSubscription): Map<String, Any?> =
        mutableMapOf<String, Any?>()
            .putAllLazy { getBaseParams() }
            .putAllLazy { subscription.productItemParams() }
            .putAllLazy { subscription.productPriceParams() }

    /**
     * Uses value params rather than price params and adds no eventName key, so the begin_checkout
     * record carries only product data.
     */
    private fun checkoutParams(subscription: AnalyticsGlobalSubscription): Map<String, Any?> =
        mutableMapOf<String, Any?>()
            .putAllLazy { subscription.productItemParams() }
            .putAllLazy { subscription.productValueParams() }

    private fun getBaseParams(): Map<String, Any?> = mutableMapOf("eventName" to "suscripcion_pago")
}
