/*
 * Pairs a connection type with optional Wi-Fi details, compared by value.
 */
package app.connectivity

import app.connectivity.WifiInfo as WifiInfoLocal

data class ConnectionData(
    val connectionType: ConnectionType,
    val wifiData: WifiInfoLocal? = null
)
