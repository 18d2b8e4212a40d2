/*
 * Three connection states, each with a short label in description.
 */
package app.connectivity

enum class ConnectionType(val description: String) {


    MOBILE_CONNECTED_TYPE("MOBILE"),

    WIFI_CONNECTED_TYPE("WIFI"),

    NO_CONNECTED_TYPE("NONE"),

}
