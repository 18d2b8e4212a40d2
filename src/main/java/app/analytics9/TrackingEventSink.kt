/*
 * Sends events to Swrve by mapping each global event with both the universal mapper and the Swrve
 * mapper. The two results are joined into one list and its items truncated, then each named event
 * and any in-app purchase is tracked.
 */
package app.analytics9

import app.analytics.AnalyticsEventData
import app.analytics3.AnalyticsGlobalEvent
import app.analytics4.truncateItems
import app.di4.ServiceModule
import app.extensions.plusAll
import app.swrve.SwrveManager
import eventmapping.EventMapper
import org.koin.core.KoinComponent

class TrackingEventSink: EventSink, KoinComponent {
    override val backend by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<EventMapper>(
            ServiceModule.universalParserName, null)
    }
    /**
     * The second mapper is resolved lazily from Koin, and every global event is mapped by both
     * mappers.
     */
    private val secondaryBackend by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<EventMapper>(
            ServiceModule.swrveParserName, null)
    }
    override fun toEvents(globalEvent: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        return super.toEvents(globalEvent).plusAll(secondaryBackend.mapEvent(globalEvent)).truncateItems()
    }

    override fun sendData(data: AnalyticsEventData) {
        data.eventName?.let { if (it.isNotEmpty()) SwrveManager.trackAnalyticsEvent(data) }
        // A purchase is tracked even when the event name is null or empty.
        data.purchaseInApp?.let { SwrveManager.trackPurchase(it) }
    }

    override fun dispatch(globalEvent: AnalyticsGlobalEvent) {
        super.dispatch(globalEvent)
    }
}
