/*
 * Manages the GVP client session behind SessionProvider: sign-in, token renewal, logout and
 * anonymous login. Callback-based client calls become suspend functions through
 * suspendCancellableCoroutine, which hands the continuation to UserSessionCallback,
 * CheckLoggedDeviceCallback or RenewTokenCallback. Every sign-in path goes through
 * startSessionRequest, which wraps the callback in a SessionRetryListener before calling
 * signInTrustedDevice. Logging calls delegate to coreComponent.
 */
package com.lordalin.video.stv.profile

import android.content.Context
import org.koin.core.KoinComponent
import arrow.core.Option
import app.gvp.GvpClientHelper
import app.gvp.GvpConfigAccessor
import session.SessionRetryListener
import arrow.core.Either
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GVPConfiguration
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.SessionListener
import com.melvero.mca.gvpclient.model.isExpired
import com.melvero.mca.gvpclient.preferences.PrefsHelper
import com.melvero.mca.gvpclient.request.uniapi.authentication.LoginAnonymousRequest
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException
import com.lordalin.video.stv.di.coreComponent
import com.lordalin.video.stv.helper.AppPreferences
import com.lordalin.video.stv.logging.Logger
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class GvpSessionService : SessionProvider, KoinComponent, Logger {
    private val log: Logger = coreComponent

    /**
     * Keyed by the callback's hashCode, so a second request whose callback has an equal hash
     * replaces the stored listener. Entries are not removed here.
     */
    private var sessionCallbacks: MutableMap<Int, SessionListener> = mutableMapOf()

    /**
     * True only when the client holds a session whose access token is non-null and not expired
     * according to isExpired; with no session it is false.
     */
    override val isActive: Boolean
        get() = (GVPClient.getSession()?.accessToken?.token != null &&
                GVPClient.getSession()?.accessToken?.isExpired() == false)

    /**
     * Taken from a configuration flag, not from the session state.
     */
    override val isAuthenticated: Boolean
        get() = GvpConfigAccessor.getExternalLandingPageEnabled()

    /**
     * Clears the stored country and session, then the client's session data and the preferences,
     * so none of them survives a logout.
     */
    override suspend fun logout(context: Context) {
        AppPreferences.setCountry(null)
        AppPreferences.clearGvpSession()
        GVPClient.cleanSessionData()
        GVPClient.setSession(null)
        PrefsHelper.clearPrefs(context)
    }

    override suspend fun getSessionResult(context: Context): Pair<GvpSession?, GVPNetworkException?> = suspendCancellableCoroutine {
        info("GVPSessionService", "[getUserSession] ")
        startSessionRequest(context, callback = UserSessionCallback(it, this, context))
    }

    override suspend fun getSession(context: Context, username: String?, password: String?, callback: (GvpSession?, GVPNetworkException?) -> Unit) {
        startSessionRequest(context, username, password, callback)
    }

    /**
     * Drops the current session: closeSession clears its stored data, then the client's session is
     * set to null.
     */
    override suspend fun connect(context: Context, callback: SessionListener?) {
        val session = GVPClient.getSession()
        closeSession(context, session, callback)
        GVPClient.setSession(null)
    }

    suspend fun closeSession(context: Context, session: GvpSession?, callback: SessionListener?) {
        // Clean the stored session data before the session is dropped
        session?.let { GvpSession ->
            GvpSession.setSessionListener(SessionLogoutListener())
            AppPreferences.clearGvpSession()
            PrefsHelper.clearPrefs(context)
        }
        // The callback runs even when session is null, and then receives null.
        callback?.onSessionReady(session)
    }


    override suspend fun checkSession(context: Context): Boolean = suspendCancellableCoroutine {
        info("GVPSessionService", "[renewGVPToken] renewToken")
        // Without a current session the coroutine resumes with false at once; otherwise
        // RenewTokenCallback decides the result.
        GVPClient.getSession()?.renewToken(RenewTokenCallback(it, this, context)) ?: it.resume(false)
    }
    /**
     * Starts the logged device check
     *
     *     if it's logged in, you get a [GvpSession] back
     */
    override suspend fun refreshSession(): Either<GVPNetworkException, GvpSession> = suspendCancellableCoroutine {
        info("GVPSessionService", "[checkLoggedDevice]")
        // The Context comes from Koin because this method takes no context parameter.
        val context = getKoin().get<Context>(Context::class, null, null)
        startSessionRequest(context, callback = CheckLoggedDeviceCallback(it, this))
    }

    override suspend fun getAnonymousSession(
        context: Context,
        config: GVPConfiguration,
        callback: (GvpSession?, GVPNetworkException?) -> Unit) {
        info("GVPSessionService", "[getAnonymousSession] ")
        val method = LoginAnonymousRequest(config)
        // fetchAwait yields a body and error pair; on success the body becomes the new session's
        // access token. The new session goes only to the callback and is not set on the client
        // here.
        GvpClientHelper.fetchAwait(method).let { (body, error) ->
            if (error != null) {
                debug("GVPSessionService", "[getAnonymousSession] no anon!?!?", Option.fromNullable(error))
                callback(null, error)
            } else {
                val session = GvpSession(context, config).apply { accessToken = body }
                callback(session, null)
            }
        }
    }


    private fun startSessionRequest(context: Context, username: String? = null, password: String? = null, callback: (GvpSession?, GVPNetworkException?) -> Unit) {
        info("GVPSessionService", "[getSessionAsync]")
        sessionCallbacks[callback.hashCode()] = SessionRetryListener(context, username, password, callback)
        // Reads the listener back from the map, so it must be stored there first.
        GVPClient.signInTrustedDevice(context, sessionCallbacks[callback.hashCode()])
    }

    companion object {
    }

    override fun info(subtag: String, message: String) {
        log.info(subtag, message)
    }

    override fun info(subtag: String, message: String, throwable: Option<Throwable>) {
        log.info(subtag, message, throwable)
    }

    override fun debug(subtag: String, message: String) {
        log.debug(subtag, message)
    }

    override fun debug(subtag: String, message: String, throwable: Option<Throwable>) {
        log.debug(subtag, message, throwable)
    }
}
