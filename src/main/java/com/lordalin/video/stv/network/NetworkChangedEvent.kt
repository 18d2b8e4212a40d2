/*
 * Carries the connectivity state that ConnectivityMonitor posts as a sticky event.
 */
package com.lordalin.video.stv.network

data class NetworkChangedEvent(val isConnected: Boolean)
