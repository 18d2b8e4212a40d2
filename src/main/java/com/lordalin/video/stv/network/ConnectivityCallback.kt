/*
 * Relays system network changes to ConnectivityMonitor: a new network starts the repeated
 * reachability check, while a lost network posts a disconnected event at once, without probing.
 */
package com.lordalin.video.stv.network

import android.net.ConnectivityManager
import android.net.Network
import com.lordalin.video.stv.helper.Logger

class ConnectivityCallback: ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        Logger.debug(ConnectivityMonitor.TAG, "[networkCallback.onAvailable]")
        super.onAvailable(network)
        ConnectivityMonitor.checkConnection()
    }

    override fun onLost(network: Network) {
        Logger.debug(ConnectivityMonitor.TAG, "[networkCallback.onLost]")
        super.onLost(network)
        ConnectivityMonitor.postConnectionEvent(false)
    }
}
