/*
 * Builds analytics events for the contents section. Each global event yields a bare screen-name
 * event plus a screen-open event. The screen-open event comes from a ScreenOpenEventFactory built
 * from the connection monitor.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalEvent
import app.connectivity.ConnectionStateMonitor
import com.melvero.mca.gvpclient.model.app.EPGType

class ContentsSectionProvider(connectionStateMonitor: ConnectionStateMonitor)
    : ScreenEventProvider {

    private val screenOpenEventFactory = ScreenOpenEventFactory(connectionStateMonitor)

    override fun getOpenScreenEvent(
        screenName: String,
        section: String,
        epgType: EPGType?
    ): AnalyticsEventData {
        return screenOpenEventFactory.getOpenScreenEvent(screenName, section, epgType)
    }

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        // A content titled "X" gives "mis contenidos_X". With no content or no title, the bare
        // section name is used, while the section stays "mis contenidos" either way.
        val name = event.content?.title?.let { "mis contenidos_$it" } ?: "mis contenidos"
        val section = "mis contenidos"
        return listOf(
            AnalyticsEventData(screenName = name),
            getOpenScreenEvent(name, section)
        )
    }
}
