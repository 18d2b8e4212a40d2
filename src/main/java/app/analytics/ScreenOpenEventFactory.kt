/*
 * Builds the "openScreen" event used by the screen mappers, with the screen name, section, day
 * type, orientation and connection type. Each call reads these values afresh, so two calls can
 * report different orientation or connectivity. An EPG type adds a navigation key.
 */
package app.analytics

import app.analytics4.dayType
import app.analytics4.networkType
import app.analytics4.orientationName
import app.connectivity.ConnectionStateMonitor
import app.extensions.isNotNull
import app.extensions.putAllIf
import com.melvero.mca.gvpclient.model.app.EPGType

/**
 * Builds the openScreen event shared by the screen mappers.
 */
class ScreenOpenEventFactory(private val connectionStateMonitor: ConnectionStateMonitor) : ScreenEventProvider {
    override fun getOpenScreenEvent(screenName: String, section: String, epgType: EPGType?): AnalyticsEventData {
        val params = mutableMapOf<String, Any?>(
            "screenName" to screenName,
            "seccion" to section,
            "tipoDia" to dayType(),
            "orientacion" to orientationName(),
            "tipoConexion" to networkType(connectionStateMonitor)
        ).apply {
            // A null epgType adds no "navegacion" key. Among non-null types, only GRID maps to
            // "grid"; every other type becomes "onnow".
            putAllIf(epgType.isNotNull()) {
                val navigation = if (epgType == EPGType.GRID) "grid" else "onnow"
                mutableMapOf("navegacion" to navigation)
            }
        }

        return AnalyticsEventData(eventName = "openScreen", params = params)
    }
}
