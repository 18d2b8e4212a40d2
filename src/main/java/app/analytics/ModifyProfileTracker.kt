/*
 * Emits a single "interaccion" event with fixed profile-modification parameters, and ignores the
 * incoming event, so every call yields the same payload.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalEvent

class ModifyProfileTracker : AnalyticsEventProvider {

    private fun modifyProfileParams(): Map<String, Any?> = mutableMapOf(
        "eventName" to "modifyprofile",
        "eventCategory" to "interaccion",
        "eventAction" to "modifyingprofiles"
    )

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> = listOf(
        AnalyticsEventData(
            eventName = "interaccion",
            params = modifyProfileParams()
        )
    )
}
