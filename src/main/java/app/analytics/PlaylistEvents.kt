/*
 * Reports the video playlist screen as a screen-tracking entry followed by an openScreen action;
 * the global event is ignored, and only day type, orientation and connection type vary between
 * calls.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalEvent
import app.analytics4.dayType
import app.analytics4.networkType
import app.analytics4.orientationName
import app.connectivity.ConnectionStateMonitor

/**
 * PlaylistEvents - Builds openScreen + screenName for video playlist.
 *
 * Events:
 *   1. Screen tracking: video_playlist
 *   2. openScreen action: openScreen with 5 params (screenName, seccion, tipoDia, orientacion, tipoConexion)
 */
class PlaylistEvents(
    private val connectionStateMonitor: ConnectionStateMonitor,
) : AnalyticsEventProvider {

    private fun buildPlaylistParams(): Map<String, Any?> {
        // The map is rebuilt on each call, so day type, orientation and connection type reflect
        // the moment the event is built; screen name and section are fixed.
        return mutableMapOf(
            "screenName" to "video_playlist",
            "seccion" to "video_playlist",
            "tipoDia" to dayType(),
            "orientacion" to orientationName(),
            "tipoConexion" to networkType(connectionStateMonitor),
        )
    }

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        return listOf(
            AnalyticsEventData(screenName = "video_playlist"),
            AnalyticsEventData(eventName = "openScreen", params = buildPlaylistParams()),
        )
    }
}
