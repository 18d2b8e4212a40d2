/*
 * Reports the panic screen as a screen-tracking entry named "panico", followed by an openScreen
 * event for section "panico". It hands the openScreen construction to a ScreenOpenEventFactory
 * built from the connection monitor.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalEvent
import app.connectivity.ConnectionStateMonitor
import com.melvero.mca.gvpclient.model.app.EPGType

/**
 * Builds panic screen events.
 *
 * Screen: "panico", openScreen section: "panico"
 */
class PanicEvents(connectionStateMonitor: ConnectionStateMonitor) : ScreenEventProvider {

    private val screenEvents = ScreenOpenEventFactory(connectionStateMonitor)

    override fun getOpenScreenEvent(screenName: String, section: String, epgType: EPGType?): AnalyticsEventData? {
        return screenEvents.getOpenScreenEvent(screenName, section, epgType)
    }

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        // If the factory returns null, only the screen-tracking entry is sent.
        return listOfNotNull(AnalyticsEventData(screenName = "panico"), getOpenScreenEvent("panico", "panico"))
    }
}
