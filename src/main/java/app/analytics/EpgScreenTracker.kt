/*
 * Turns EPG analytics events into the data to send, chosen by event type. A plain EPG event yields
 * a "guia_tv" screen view followed by an openScreen event built by the shared
 * ScreenOpenEventFactory. The non-OTT variant yields a single "view_item_list" event, and any
 * other type yields nothing.
 */
package app.analytics

import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsGlobalEvent
import app.connectivity.ConnectionStateMonitor
import com.melvero.mca.gvpclient.model.app.EPGType

/**
 * Builds the analytics events for the EPG screens.
 */
class EpgScreenTracker(connectionStateMonitor: ConnectionStateMonitor) : ScreenEventProvider {
    /**
     * Holds the connection monitor so the openScreen event can report the connection type.
     */
    private val screenEvents = ScreenOpenEventFactory(connectionStateMonitor)

    override fun getOpenScreenEvent(screenName: String, section: String, epgType: EPGType?): AnalyticsEventData =
        screenEvents.getOpenScreenEvent(screenName, section, epgType)

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> =
        when (event.eventType) {
            // Order matters to the sender: the screen view comes first, then the openScreen event
            // with the same screen name.
            AnalyticsEvent2.EPG -> {
                val listScreen = AnalyticsEventData(screenName = "guia_tv")
                // The EPG type decides "navegacion"; when epg or the type is null, that key is
                // left out.
                val openScreen = getOpenScreenEvent("guia_tv", "guia_tv", event.epg?.epgType)
                listOf(listScreen, openScreen)
            }
            AnalyticsEvent2.EPG_NON_OTT -> listOf(
                AnalyticsEventData(
                    eventName = "view_item_list",
                    params = mapOf("eventName" to "epg_non_ott")
                )
            )
            else -> emptyList()
        }
}
