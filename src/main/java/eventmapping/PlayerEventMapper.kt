/*
 * Handles only PLAYER_PLAY, building a new PlayEventMapper per call to produce the event data. Any
 * other type, including a null eventType, falls to the else branch and yields an empty list.
 */
package eventmapping

import app.analytics.AnalyticsEventData
import app.analytics.AnalyticsEventProvider
import app.analytics2.PlayEventMapper
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsGlobalEvent
import java.util.Objects

class PlayerEventMapper : EventMapper {

    private fun createHandler(eventType: AnalyticsEvent2?): AnalyticsEventProvider? {
        return when (eventType) {
            AnalyticsEvent2.PLAYER_PLAY -> PlayEventMapper()

            else -> {
                // Unsupported event types produce no events
                Objects.toString(eventType)
                null
            }
        }
    }

    override fun mapEvent(globalEvent: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        return createHandler(globalEvent.eventType)?.buildEvents(globalEvent) ?: emptyList()
    }

}
