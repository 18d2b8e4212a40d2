/*
 * Receives the result of the username/password fallback sign-in and forwards it straight to the
 * owner's then callback, as a session or an error.
 */
package session

import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.SessionListener
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException
import com.lordalin.video.stv.helper.Logger

class CredentialsSessionListener(private val owner: SessionRetryListener) : SessionListener {
    override fun onSessionError(error: GVPNetworkException?) {
        Logger.e(SessionRetryListener.LOG_TAG, "[onSessionRequestFailure] for user/pass")
        // Calling then directly, not the owner's onSessionError, means a failed credentials
        // sign-in is never retried.
        owner.then(null, error)
    }

    override fun onSessionReady(session: GvpSession) {
        Logger.d(SessionRetryListener.LOG_TAG, "[onSessionRequestSuccess] for user/pass")
        owner.then(session, null)
    }
}
