/*
 * Builds a plain ConnectivityManager.NetworkCallback, with no flags, that forwards availability,
 * loss and capability changes to three lambdas. Without FLAG_INCLUDE_LOCATION_INFO, newer Android
 * versions may redact location-sensitive fields such as the Wi-Fi SSID in delivered capabilities.
 * register assigns the inherited connectivityManagerNetworkCallback, so it must run before that
 * field is read.
 */
package app.connectivity

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class DefaultNetworkCallbackWrapper() : NetworkCallbackWrapper() {

    override fun register(
        onAvailable: (Network) -> Unit,
        onLost: (Network) -> Unit,
        onCapabilitiesChanged: (Network, NetworkCapabilities) -> Unit
    ) {
        // Each call replaces the stored adapter with a new instance.
        connectivityManagerNetworkCallback = DefaultNetworkCallbackAdapter(
            onAvailable,
            onLost,
            onCapabilitiesChanged
        )
    }

    private class DefaultNetworkCallbackAdapter(
        private val onAvailable: (Network) -> Unit,
        private val onLost: (Network) -> Unit,
        private val onCapabilitiesChanged: (Network, NetworkCapabilities) -> Unit
    ) : ConnectivityManager.NetworkCallback() {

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
