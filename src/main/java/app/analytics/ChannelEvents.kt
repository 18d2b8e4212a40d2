/*
 * Turns a channel-section event into two analytics entries: a screen-tracking entry named after
 * the channel section, then an openScreen action. That action's parameters combine the section
 * with day type, orientation, current connection type and navigation type. The connection monitor
 * is read only while the parameters are built.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalChannel
import app.analytics3.AnalyticsGlobalEvent
import app.analytics4.channelSectionName
import app.analytics4.channelTypeName
import app.analytics4.dayType
import app.analytics4.networkType
import app.analytics4.orientationName
import app.connectivity.ConnectionStateMonitor

/**
 * openScreen + screenName per channel section.
 */
class ChannelEvents(
    private val connectionStateMonitor: ConnectionStateMonitor,
) : AnalyticsEventProvider {

    private fun buildChannelParams(screenName: String, channelEvent: AnalyticsGlobalChannel): Map<String, Any?> {
        return mutableMapOf(
            "screenName" to screenName,
            "seccion" to channelTypeName(channelEvent.channel),
            "tipoDia" to dayType(),
            "orientacion" to orientationName(),
            "tipoConexion" to networkType(connectionStateMonitor),
            "navegacion" to channelEvent.navigationType,
        )
    }

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        val screenName = channelSectionName(event.channel?.channel)
        // Both entries are always non-null here; when the event has no channel, the openScreen
        // entry is still sent, but with null params.
        return listOfNotNull(
            AnalyticsEventData(screenName = screenName),
            AnalyticsEventData(eventName = "openScreen", params = event.channel?.let { buildChannelParams(screenName, it) })
        )
    }
}
