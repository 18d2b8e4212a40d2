/*
 * Maps one global event into event data through its backend mapper, then sends each resulting item
 * in turn.
 */
package app.analytics9

import app.analytics.AnalyticsEventData
import app.analytics3.AnalyticsGlobalEvent
import eventmapping.EventMapper

interface EventSink {
    fun toEvents(globalEvent: AnalyticsGlobalEvent) = backend.mapEvent(globalEvent)
    fun dispatch(globalEvent: AnalyticsGlobalEvent) {
        toEvents(globalEvent).forEach { data -> sendData(data) }
    }
    fun sendData(data: AnalyticsEventData)

    val backend: EventMapper
}
