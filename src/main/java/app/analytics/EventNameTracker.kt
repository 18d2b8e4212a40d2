/*
 * Emits one "action_item" event whose eventName parameter comes from the credential reset data, or
 * is an empty string when that data is missing.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalEvent

class EventNameTracker : AnalyticsEventProvider {

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        val params = mutableMapOf<String, Any?>(
            "eventName" to (event.credentialReset?.eventName.orEmpty())
        )
        return listOf(
            AnalyticsEventData(
                eventName = "action_item",
                params = params
            )
        )
    }
}
