/*
 * Reports a subscription cancellation request as a single interaccion record, or returns an empty
 * list when the event has no subscription.
 */
package app.analytics.events

import app.analytics.AnalyticsEventData
import app.analytics.AnalyticsEventProvider
import app.analytics3.AnalyticsGlobalEvent
import app.analytics3.AnalyticsGlobalSubscription

class SubscriptionCancelEvent : AnalyticsEventProvider {
    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        return event.subscription?.let {
            buildCancelItems(it)
        } ?: emptyList()
    }

    private fun buildCancelItems(subscription: AnalyticsGlobalSubscription): List<AnalyticsEventData> = listOf(
        AnalyticsEventData(
            eventName = "interaccion",
            params = getCancelParams(subscription = subscription)
        )
    )

    /**
     * These params use the eventCategory, eventAction and eventLabel keys. The category comes from
     * the subscription itself, the action is always "cancelar" and the label is the subscription
     * name.
     */
    private fun getCancelParams(subscription: AnalyticsGlobalSubscription) = mutableMapOf(
        "eventName" to "suscripcion_cancelar",
        "eventCategory" to subscription.subscriptionCategory,
        "eventAction" to "cancelar",
        "eventLabel" to subscription.name
    )
}
