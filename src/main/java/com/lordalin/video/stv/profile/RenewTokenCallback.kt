/*
 * Resumes the token-renewal coroutine of checkSession with whether a usable session remains.
 */
package com.lordalin.video.stv.profile

import android.content.Context
import arrow.core.Option
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.SessionListener
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class RenewTokenCallback internal constructor(
    private val continuation: CancellableContinuation<Boolean>,
    private val service: GvpSessionService,
    private val context: Context
) : SessionListener {
    override fun onSessionError(exception: GVPNetworkException?) {
        service.debug("GVPSessionService", "[renewGVPToken] renewTokenFail", Option.fromNullable(exception))
        // On a connection failure the result is whether the current token is still valid, so a
        // valid token stays usable offline.
        if (exception?.isConnectionError == true) {
            continuation.resume(service.isActive)
        } else {
            // Any other failure, including a null exception, replaces the client session with a
            // fresh one built from the client configuration and reports false.
            GVPClient.updateGVPSession(GvpSession(context, GVPClient.getConfiguration()))
            continuation.resume(false)
        }
    }

    override fun onSessionReady(session: GvpSession?) {
        service.debug("GVPSessionService", "[renewGVPToken] OK. Token renewed")
        continuation.resume(true)
    }
}
