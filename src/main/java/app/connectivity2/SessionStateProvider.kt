/*
 * Contract for deciding whether the app is online or offline in D2P mode. Each answer is wrapped
 * in a Result, with an ApiException on failure.
 */
package app.connectivity2

import app.error.ApiException
import app.tuple.Result

interface SessionStateProvider {
    fun getConnectionState(): Result<ApiException, ConnectionState>
    fun getLocalSessionState(): Result<ApiException, ConnectionState.NoNetwork>
    fun getStoredSessionState(): Result<ApiException, ConnectionState.NoNetwork>
}
