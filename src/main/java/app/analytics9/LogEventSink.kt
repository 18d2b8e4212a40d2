/*
 * Forwards mapped events to AnalyticsTracker, using the mapper registered under the gvp parser
 * name. Items without an event name are dropped.
 */
package app.analytics9

import analytics.AnalyticsTracker
import app.analytics.AnalyticsEventData
import app.analytics3.AnalyticsGlobalEvent
import app.di4.ServiceModule
import eventmapping.EventMapper
import org.koin.core.KoinComponent

class LogEventSink(): EventSink, KoinComponent {
    override val backend by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<EventMapper>(
            ServiceModule.gvpParserName, null)
    }

    override fun sendData(data: AnalyticsEventData) {
        // Params are passed unchanged, with no item truncation here.
        data.eventName?.let { AnalyticsTracker.sendEventWithParams(it, data.params) }
    }

    override fun dispatch(globalEvent: AnalyticsGlobalEvent) {
        super.dispatch(globalEvent)
    }
}
