package app.connectivity

/**
 * The Wi-Fi network the device is connected to, by its SSID without the surrounding quotes.
 */
data class WifiInfo(val ssid: String)
