package app.connectivity

/**
 * The Wi-Fi network the device is on, as the connection monitor reads it: its SSID, "" when unknown.
 */
data class WifiInfoLocal(val ssid: String)
