/*
 * Adapts the sign-in callback to the suspended refreshSession call. It resumes the continuation
 * with Either.right for a session and Either.left for an error.
 */
package com.lordalin.video.stv.profile

import app.gvp.GvpConfigAccessor
import arrow.core.Option
import arrow.core.Either
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class CheckLoggedDeviceCallback(
    private val continuation: CancellableContinuation<Either<GVPNetworkException, GvpSession>>,
    private val service: GvpSessionService
) : (GvpSession?, GVPNetworkException?) -> Unit {
    override fun invoke(session: GvpSession?, error: GVPNetworkException?) {
        service.info("GVPSessionService", "[checkLoggedDevice] deviceId: ${GvpConfigAccessor.getGvpConfigId()}")
        // An error resumes with that error; the later block then finds no session and only logs.
        error?.let {
            service.info("GVPSessionService", "[checkLoggedDevice] no session!", Option.fromNullable(error))
            continuation.resume(Either.left(it))
        }
        session?.let {
            service.info("GVPSessionService", "[checkLoggedDevice] Login with device is successful $it")
            continuation.resume(Either.right(it))
        } ?: run {
            service.debug("GVPSessionService", "[checkLoggedDevice] there is no valid session")
            // With neither a session nor an error, a new exception is built so the caller still
            // gets a left value.
            if (error == null) continuation.resume(Either.left(GVPNetworkException("there is no valid session")))
        }
    }
}
