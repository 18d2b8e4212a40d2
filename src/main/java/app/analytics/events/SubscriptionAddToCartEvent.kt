/*
 * Turns a global analytics event that carries a subscription into add-to-cart analytics records.
 * buildEvents returns an empty list when the event has no subscription. Otherwise buildItems
 * always emits an action_item record. Only for the category "suscripcion" does it also add an
 * add_to_cart record with item and value params and a parameterless suscripcion_add_to_cart
 * record. Each parameter map is built by chaining putAllLazy over a fresh mutable map.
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

class SubscriptionAddToCartEvent : AnalyticsEventProvider {
    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> = event.subscription?.let {
        buildItems(
            subscription = it
        )
    } ?: emptyList()

    /**
     * listOfNotNull drops the two conditional entries, so any other category gives a one-element
     * list, while "suscripcion" gives three records in the order shown.
     */
    private fun buildItems(subscription: AnalyticsGlobalSubscription): List<AnalyticsEventData> = listOfNotNull(
        AnalyticsEventData(
            eventName = "action_item",
            params = actionItemParams(
                subscription = subscription
            )
        ),
        if (subscription.subscriptionCategory == "suscripcion") {
            AnalyticsEventData(
                eventName = "add_to_cart",
                params = addToCartParams(
                    subscription = subscription
                )
            )
        } else null,
        if (subscription.subscriptionCategory == "suscripcion") {
            AnalyticsEventData(eventName = "suscripcion_add_to_cart")
        } else null
    )

    /**
     * Merges the fixed eventName first, then the item params, then the price params.
     */
    private fun actionItemParams(subscription: AnalyticsGlobalSubscription): Map<String, Any?> =
        mutableMapOf<String, Any?>()
            .putAllLazy { getBaseParams() }
            .putAllLazy { subscription.productItemParams() }
            .putAllLazy { subscription.productPriceParams() }

    private fun addToCartParams(subscription: AnalyticsGlobalSubscription): Map<String, Any?> =
        mutableMapOf<String, Any?>()
            .putAllLazy { subscription.productItemParams() }
            .putAllLazy { subscription.productValueParams() }

    private fun getBaseParams() = mutableMapOf("eventName" to "suscripcion_add_to_cart")
}
