/*
 * Works out the session's connection state from the live network status and from values kept in
 * SessionPreferences. When online, getConnectionState saves the current D2P flag and image base
 * URL, and the offline paths read those values back. The local and stored variants follow the same
 * steps. They require the saved D2P flag, restore ImageUrlBuilder's base URL from the saved
 * spotlight host, and then require a non-null session from the SessionSupplier. The Android
 * Context is fetched from Koin on each use.
 */
package app.connectivity2

import android.content.Context
import app.SessionFacade
import app.connectivity.ConnectionStateMonitor
import app.error.ApiException
import app.settings3.SessionPreferences
import app.tuple.Result
import app.tuple.failure
import app.tuple.success
import app.util.ImageUrlBuilder
import org.koin.core.KoinComponent
import org.koin.core.get
import session.usecases.SessionSupplier

/**
 * Implementation of [SessionStateProvider] that checks network connectivity
 * and the D2P session state stored in the preferences.
 */
class SessionStateProviderImpl(
    private val connectionStateMonitor: ConnectionStateMonitor,
    private val getLocalSessionUseCase: SessionSupplier
) : SessionStateProvider, KoinComponent {

    /**
     * Evaluated again on every read, so each call sees the monitor's current status rather than a
     * cached one.
     */
    private val isConnected: Boolean
        get() = connectionStateMonitor.isConnected()

    override fun getLocalSessionState(): Result<ApiException, ConnectionState.NoNetwork> {
        return if (SessionPreferences.isD2pActive(get<Context>())) {
            val spotlightHost = SessionPreferences.getSpotlightHost(get<Context>())
            // The base URL is restored before the session check and stays restored even if that
            // check fails.
            ImageUrlBuilder.setBaseUrl(spotlightHost)
            // A null session means there is no usable local user, which gives a failure even
            // though D2P is active.
            if (getLocalSessionUseCase.invoke() != null) {
                success(
                    ConnectionState.NoNetwork(
                        isDtp = SessionPreferences.isD2pActive(get<Context>()),
                        userId = SessionPreferences.getUserId(get<Context>())
                    )
                )
            } else {
                failure(ApiException("Local user is null"))
            }
        } else {
            failure(ApiException("D2P is not active"))

        }
    }

    override fun getConnectionState(): Result<ApiException, ConnectionState> {
        return if (isConnected) {
            val isD2p = SessionFacade.isDtp()
            // These writes feed the offline branch below and the local and stored variants, which
            // read the flag and host back when there is no network.
            SessionPreferences.saveD2pActive(get<Context>(), isD2p)
            val spotlightHost = ImageUrlBuilder.getBaseUrl()
            SessionPreferences.saveSpotlightHost(get<Context>(), spotlightHost)

            // An online success carries only the D2P flag; a userId is supplied only with the
            // NoNetwork state.
            success(ConnectionState.Success(isDtp = isD2p))
        } else {
            // Offline, the saved flag decides the result: true gives NoNetwork with the saved
            // userId, and false gives a failure. Unlike the local and stored variants, this branch
            // makes no session check.
            if (SessionPreferences.isD2pActive(get<Context>())) {
                success(
                    ConnectionState.NoNetwork(
                        isDtp = SessionPreferences.isD2pActive(get<Context>()),
                        userId = SessionPreferences.getUserId(get<Context>())
                    )
                )
            } else {
                failure(ApiException("No connection and D2P is not active"))
            }
        }
    }

    override fun getStoredSessionState(): Result<ApiException, ConnectionState.NoNetwork> {
        return if (SessionPreferences.isD2pActive(get<Context>())) {
            val spotlightHost = SessionPreferences.getSpotlightHost(get<Context>())
            ImageUrlBuilder.setBaseUrl(spotlightHost)

            // This is the same session requirement as in getLocalSessionState: a null session
            // turns an active D2P state into a failure.
            if (getLocalSessionUseCase.invoke() != null) {
                success(
                    ConnectionState.NoNetwork(
                        isDtp = SessionPreferences.isD2pActive(get<Context>()),
                        userId = SessionPreferences.getUserId(get<Context>())
                    )
                )
            } else {
                failure(ApiException("Local user is null"))
            }
        } else {
            failure(ApiException("D2P is not active"))
        }
    }
}
