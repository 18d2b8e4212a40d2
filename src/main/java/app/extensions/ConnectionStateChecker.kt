/*
 * Exposes ConnectionStateMonitor as a ConnectionStatusSource by passing each isConnected query
 * straight to it.
 */
package app.extensions

import app.connectivity.ConnectionStateMonitor
import connection.ConnectionStatusSource

class ConnectionStateChecker(private val connectionStateMonitor: ConnectionStateMonitor)
    : ConnectionStatusSource {
    override fun isConnected(): Boolean {
        return connectionStateMonitor.isConnected()
    }

}
