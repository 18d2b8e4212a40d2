/*
 * Holds one platform network callback for ConnectivityManager and lets subclasses build it from
 * three event lambdas.
 */
package app.connectivity

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

abstract class NetworkCallbackWrapper {
    /**
     * Reading this before register throws.
     */
    lateinit var connectivityManagerNetworkCallback: ConnectivityManager.NetworkCallback

    abstract fun register(
        onAvailable: (Network) -> Unit,
        onLost: (Network) -> Unit,
        onCapabilitiesChanged: (Network, NetworkCapabilities) -> Unit
    )
}
