/*
 * Reports the add-profile action as one "interaccion" analytics event with fixed name, category
 * and action parameters; the incoming global event is not read, so every call yields the same
 * event.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalEvent

/**
 * Reports when the user add a profile from their account
 */
class AddProfileEvents : AnalyticsEventProvider {

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        val params = buildAddProfileParams()
        return listOf(AnalyticsEventData(eventName = "interaccion", params = params))
    }

    private fun buildAddProfileParams(): Map<String, Any?> {
        return mutableMapOf(
            "eventName" to "addprofile",
            "eventCategory" to "interaccion",
            "eventAction" to "addnewprofile",
        )
    }
}
