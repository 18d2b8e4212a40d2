/*
 * Builds a ConnectivityManager.NetworkCallback that forwards availability, loss and capability
 * changes to three lambdas. The callback is created with FLAG_INCLUDE_LOCATION_INFO, so
 * capabilities it receives can keep location-sensitive fields such as Wi-Fi details. register
 * assigns the inherited connectivityManagerNetworkCallback, so it must run before that field is
 * read.
 */
package app.connectivity

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class AlternateNetworkCallbackWrapper() : NetworkCallbackWrapper() {

    override fun register(
        onAvailable: (Network) -> Unit,
        onLost: (Network) -> Unit,
        onCapabilitiesChanged: (Network, NetworkCapabilities) -> Unit
    ) {
        // Each call builds a new adapter and overwrites the field, so anything handed to
        // ConnectivityManager earlier stays the older instance.
        connectivityManagerNetworkCallback = AlternateNetworkCallbackAdapter(
            onAvailable,
            onLost,
            onCapabilitiesChanged
        )
    }

    /**
     * The flag asks the platform not to redact location-sensitive fields, such as the SSID in
     * Wi-Fi transport info, in the capabilities it delivers.
     */
    private class AlternateNetworkCallbackAdapter(
        private val onAvailable: (Network) -> Unit,
        private val onLost: (Network) -> Unit,
        private val onCapabilitiesChanged: (Network, NetworkCapabilities) -> Unit
    ) : ConnectivityManager.NetworkCallback(ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO) {

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            onAvailable.invoke(network)
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            onCapabilitiesChanged.invoke(network, networkCapabilities)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            onLost.invoke(network)
        }
    }
}
