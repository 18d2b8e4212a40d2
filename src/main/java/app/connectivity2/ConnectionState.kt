/*
 * Connectivity outcomes; both carry isDtp, and NoNetwork also carries a userId.
 */
package app.connectivity2

sealed class ConnectionState {
    // No network connection.
    data class NoNetwork(val isDtp: Boolean, val userId: Long) : ConnectionState()

    data class Success(val isDtp: Boolean) : ConnectionState()
}
