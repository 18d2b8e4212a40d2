/*
 * Produces the login screen events: a "login_inicio" screen view followed by an openScreen event
 * for the same screen in the "login" section.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalEvent
import app.connectivity.ConnectionStateMonitor
import com.melvero.mca.gvpclient.model.app.EPGType

/**
 * Builds the login screen events.
 */
class LoginScreenEventMapper(connectionStateMonitor: ConnectionStateMonitor) : ScreenEventProvider {
    private val screenEvents = ScreenOpenEventFactory(connectionStateMonitor)

    override fun getOpenScreenEvent(screenName: String, section: String, epgType: EPGType?): AnalyticsEventData =
        screenEvents.getOpenScreenEvent(screenName, section, epgType)

    /**
     * The event's contents are ignored; every call returns the same two events in this order.
     */
    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> = listOf(
        AnalyticsEventData(screenName = "login_inicio"),
        getOpenScreenEvent("login_inicio", "login")
    )
}
