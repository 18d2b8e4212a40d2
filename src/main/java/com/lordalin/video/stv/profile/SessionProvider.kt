/*
 * Declares what a session source must offer: authentication and activity flags, logout, a session
 * delivered through a callback, as a returned pair or as an Either, an anonymous session built
 * from a configuration, a session check, and connecting with a listener.
 */
package com.lordalin.video.stv.profile

import android.content.Context
import arrow.core.Either
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GVPConfiguration
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.SessionListener
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException

interface SessionProvider {

    val isAuthenticated: Boolean
    val isActive: Boolean
    suspend fun logout(context: Context)

    /**
     * Username and password default to null, so a session can be requested without credentials;
     * the callback takes a nullable session and a nullable exception.
     */
    suspend fun getSession(
        context: Context,
        username: String? = null,
        password: String? = null,
        callback: (GvpSession?, GVPNetworkException?) -> Unit
    )

    suspend fun getSessionResult(context: Context): Pair<GvpSession?, GVPNetworkException?>

    suspend fun getAnonymousSession(
        context: Context,
        config: GVPConfiguration = GVPClient.getConfiguration(),
        callback: (GvpSession?, GVPNetworkException?) -> Unit
    )

    suspend fun checkSession(context: Context): Boolean

    suspend fun refreshSession(): Either<GVPNetworkException, GvpSession>

    suspend fun connect(context: Context, sessionListener: SessionListener?)
}
