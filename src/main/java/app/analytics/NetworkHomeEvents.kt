/*
 * Reports the network home screen as a screen-tracking entry plus an openScreen event, built
 * through a ScreenOpenEventFactory that receives the connection monitor.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalEvent
import app.connectivity.ConnectionStateMonitor
import com.melvero.mca.gvpclient.model.app.EPGType

/**
 * Screen tracking and openScreen events for the network home screen.
 */
class NetworkHomeEvents(connectionStateMonitor: ConnectionStateMonitor) : ScreenEventProvider {

    private val screenEvents = ScreenOpenEventFactory(connectionStateMonitor)

    override fun getOpenScreenEvent(screenName: String, section: String, epgType: EPGType?): AnalyticsEventData? {
        return screenEvents.getOpenScreenEvent(screenName, section, epgType)
    }

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        // listOfNotNull drops the openScreen entry if the factory returns null; epgType falls back
        // to the interface default of null.
        return listOfNotNull(
            AnalyticsEventData(screenName = "network_home"),
            getOpenScreenEvent("network_home", "network")
        )
    }
}
