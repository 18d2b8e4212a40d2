/*
 * Produces one action_item analytics record when a subscription journey begins, or nothing if the
 * event lacks a subscription.
 */
package app.analytics.events

import app.analytics.AnalyticsEventData
import app.analytics.AnalyticsEventProvider
import app.analytics3.AnalyticsGlobalEvent
import app.analytics3.AnalyticsGlobalSubscription

class SubscriptionBeginEvent : AnalyticsEventProvider {
    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        return event.subscription?.let {
            buildBeginItems(
                subscription = it
            )
        } ?: emptyList()
    }

    private fun buildBeginItems(subscription: AnalyticsGlobalSubscription) = listOf(
        AnalyticsEventData(
            eventName = "action_item",
            params = beginParams(subscription = subscription)
        )
    )

    /**
     * The category is fixed to "suscripcion" rather than read from the subscription, and id and
     * name are copied straight from it with no null handling here.
     */
    private fun beginParams(subscription: AnalyticsGlobalSubscription) = mutableMapOf(
        "eventName" to "suscripcion_inicio",
        "item_category" to "suscripcion",
        "item_id" to subscription.id,
        "item_name" to subscription.name
    )
}
