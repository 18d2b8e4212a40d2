/*
 * Builds the analytics events for opening a subscription detail screen, following the same flow as
 * the content detail tracker. buildEvents returns an empty list when the event has no
 * subscription. Otherwise the screen name, "suscripcion_" followed by the subscription name, feeds
 * both a screen-name event and an open-screen event delegated to ScreenOpenEventFactory.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalEvent
import app.analytics3.AnalyticsGlobalSubscription
import app.analytics4.buildPriceParams
import app.connectivity.ConnectionStateMonitor
import com.melvero.mca.gvpclient.model.app.EPGType
import app.extensions.putAllLazy

class SubscriptionDetailTracker(
    connectionStateMonitor: ConnectionStateMonitor,
) : ScreenEventProvider {
    private val tracker = ScreenOpenEventFactory(connectionStateMonitor)

    override fun getOpenScreenEvent(
        screenName: String,
        section: String,
        epgType: EPGType?,
    ): AnalyticsEventData = tracker.getOpenScreenEvent(screenName, section, epgType)

    override fun buildEvents(event: AnalyticsGlobalEvent) = event.subscription?.subscriptionEvents().orEmpty()

    /**
     * Returns four events in fixed order: screen name, open screen with section "suscripcion",
     * "suscripcion_detalle" and "view_item".
     */
    private fun AnalyticsGlobalSubscription.subscriptionEvents() = subscriptionScreenName().let { screenName ->
        listOf(
            AnalyticsEventData(
                screenName = screenName,
            ),
            getOpenScreenEvent(screenName, "suscripcion"),
            AnalyticsEventData(
                eventName = "suscripcion_detalle",
            ),
            AnalyticsEventData(
                eventName = "view_item",
                params = subscriptionParams(),
            ),
        )
    }

    private fun AnalyticsGlobalSubscription.subscriptionScreenName() = "suscripcion_$name"

    private fun AnalyticsGlobalSubscription.subscriptionParams() = mutableMapOf<String, Any>().apply {
        // Boolean fields become "si" or "no", so subscribed false gives suscrito "no";
        // numeroCanales keeps its raw value.
        putAll(
            mapOf(
                "item_category" to "suscripcion",
                "item_id" to id,
                "item_name" to name,
                "botonContratar" to if (purchaseButton) "si" else "no",
                "suscrito" to if (!subscribed) "no" else "si",
                "numeroCanales" to numberOfChannels,
                "pn_suscripcion" to "1",
            )
        )
        // Price params are built from price and added after the fixed keys.
        putAllLazy { buildPriceParams(price) }
    }
}
