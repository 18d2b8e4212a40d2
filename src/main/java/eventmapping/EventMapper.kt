/*
 * Contract for turning one global analytics event into zero or more event data records.
 */
package eventmapping

import app.analytics.AnalyticsEventData
import app.analytics3.AnalyticsGlobalEvent

interface EventMapper {
    fun mapEvent(globalEvent: AnalyticsGlobalEvent): List<AnalyticsEventData>
}
