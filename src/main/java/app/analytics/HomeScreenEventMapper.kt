/*
 * Produces the two home screen events: a "home" screen view, then an openScreen event from the
 * shared factory with screen and section both "home".
 */
package app.analytics

import app.analytics3.AnalyticsGlobalEvent
import app.connectivity.ConnectionStateMonitor
import com.melvero.mca.gvpclient.model.app.EPGType

/**
 * Builds the home screen events.
 */
class HomeScreenEventMapper(connectionStateMonitor: ConnectionStateMonitor) : ScreenEventProvider {
    private val screenEvents = ScreenOpenEventFactory(connectionStateMonitor)

    override fun getOpenScreenEvent(screenName: String, section: String, epgType: EPGType?): AnalyticsEventData =
        screenEvents.getOpenScreenEvent(screenName, section, epgType)

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        val listScreen = AnalyticsEventData(screenName = "home")
        // Called with two arguments, so the epgType comes from the interface default instead of
        // any EPG data.
        val openScreen = getOpenScreenEvent("home", "home")
        return listOf(listScreen, openScreen)
    }
}
