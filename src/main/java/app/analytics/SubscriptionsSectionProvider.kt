/*
 * Builds analytics for the subscriptions section. Every global event, whatever it holds, yields
 * exactly one screen-open event, created by a ScreenOpenEventFactory built from the connection
 * monitor.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalEvent
import app.connectivity.ConnectionStateMonitor
import com.melvero.mca.gvpclient.model.app.EPGType

class SubscriptionsSectionProvider(connectionStateMonitor: ConnectionStateMonitor)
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
        val name = "mis suscripciones"
        return listOf(
            getOpenScreenEvent(name, name)
        )
    }

}
