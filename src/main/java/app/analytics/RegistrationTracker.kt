/*
 * Builds the registration "action_item" event by merging a fixed eventName entry with the
 * registration type and deep-link URL taken from the event. It also exposes getOpenScreenEvent by
 * delegating to its own ScreenOpenEventFactory, but buildEvents never calls it, so only the action
 * event is returned.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalEvent
import app.connectivity.ConnectionStateMonitor
import app.extensions.putAllLazy
import com.melvero.mca.gvpclient.model.app.EPGType

class RegistrationTracker(
    connectionStateMonitor: ConnectionStateMonitor
) : ScreenEventProvider {

    private val stateTracker = ScreenOpenEventFactory(connectionStateMonitor)

    /**
     * Builds a fresh map and fills it first with the fixed registration entry, then with the
     * deep-link entries.
     */
    private fun actionItemParams(event: AnalyticsGlobalEvent): Map<String, Any?> =
        mutableMapOf<String, Any?>()
            .putAllLazy { registrationParams() }
            .putAllLazy { deeplinkParams(event) }

    private fun registrationParams(): Map<String, Any?> = mutableMapOf(
        "eventName" to "registration"
    )

    /**
     * A missing registration, type or URL becomes an empty string, so both "tipo" and
     * "deeplinking_URL" are always present in the params.
     */
    private fun deeplinkParams(event: AnalyticsGlobalEvent): Map<String, Any?> {
        val type = event.registration?.type.orEmpty()
        val deeplinkUrl = event.registration?.deeplinkingURL.orEmpty()
        return mutableMapOf(
            "tipo" to type,
            "deeplinking_URL" to deeplinkUrl
        )
    }

    override fun getOpenScreenEvent(
        screenName: String,
        section: String,
        epgType: EPGType?
    ): AnalyticsEventData = stateTracker.getOpenScreenEvent(screenName, section, epgType)

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> =
        listOf(
            AnalyticsEventData(
                eventName = "action_item",
                params = actionItemParams(event)
            )
        )
}
