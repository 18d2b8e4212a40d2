/*
 * Resumes the coroutine of getSessionResult with the session and error exactly as the client
 * reported them, so the caller must handle either or both being null.
 */
package com.lordalin.video.stv.profile

import android.content.Context
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class UserSessionCallback(
    private val continuation: CancellableContinuation<Pair<GvpSession?, GVPNetworkException?>>,
    private val service: GvpSessionService,
    private val context: Context
): (GvpSession?, GVPNetworkException?) -> Unit {
    override fun invoke(session: GvpSession?, error: GVPNetworkException?) {
        // Only a non-null error is logged.
        error?.let { service.info("GVPSessionService", "[getUserSession] Session Error: $error") }
        continuation.resume(session to error)
    }
}
