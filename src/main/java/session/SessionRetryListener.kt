/*
 * Handles the trusted-device sign-in result and chooses what follows each failure: retry the
 * device sign-in after 500 ms on connection errors, fall back to a username/password sign-in after
 * 100 ms when a username exists, or report failure. Every path ends in the then callback, with a
 * session or with the last error. failureCount counts device failures in a row; the fifth ends the
 * attempt, so at most four retries happen. The password is stored only as AesCipher output keyed
 * with the device id.
 */
package session

import android.content.Context
import app.gvp.GvpClientHelper
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.SessionListener
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException
import com.melvero.mca.gvpclient.util.AesCipher
import com.lordalin.video.stv.helper.Logger
import java.util.Timer
import java.util.TimerTask

class SessionRetryListener(
    private val context: Context,
    private val username: String?,
    password: String?,
    internal val then: (GvpSession?, GVPNetworkException?) -> Unit
) : SessionListener {

    /**
     * Holds the credentials listener so the delayed task can pass it to signInAsUser.
     */
    private var fallbackListener: SessionListener? = null
    private val encryptedPassword = password?.let { AesCipher.encrypt(GvpClientHelper.getDeviceId(context), it) }
    /**
     * Decrypts on each read, so plain text exists only while the fallback call is built; null when
     * no password was given.
     */
    private val password get() = encryptedPassword?.let { AesCipher.decrypt(GvpClientHelper.getDeviceId(context), it) }
    private var failureCount = 0

    companion object {
        /**
         * Shared with CredentialsSessionListener so both log under one tag.
         */
        internal const val LOG_TAG = "SessionListener"
        private const val BACKOFF_MIN_MS = 100
        private const val RETRY_DELAY_MS = 500
        private const val MAX_FAILURES = 5
    }

    override fun onSessionReady(session: GvpSession) {
        Logger.d(LOG_TAG, "onSessionRequestSuccess for deviceId")
        // A success resets the count, so a later failure sequence starts again from zero.
        failureCount = 0
        then(session, null)
    }

    override fun onSessionError(error: GVPNetworkException?) {
        Logger.e(LOG_TAG, "[onSessionRequestFailure] for deviceId (${failureCount})", error)
        // Incremented before the checks: first failure gives 1, fifth gives 5.
        failureCount++

        when {
            // Checked first, so even connection errors stop once the count reaches five.
            failureCount >= MAX_FAILURES -> {
                then(null, error)
                return
            }

            // retry the device login after a short delay
            error?.isConnectionError == true -> {
                // Only connection errors retry the device sign-in; other errors fall through to
                // the credentials branch.
                Logger.e(LOG_TAG, "[onSessionRequestFailure] lets retry in $RETRY_DELAY_MS ms", error)
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        // Passes this listener again so the next result returns here and the count
                        // keeps growing.
                        GVPClient.signInTrustedDevice(context, this@SessionRetryListener)
                    }
                }, RETRY_DELAY_MS.toLong())
            }

            // try to login with user/pass
            username != null -> {
                Logger.e(LOG_TAG, "[onSessionRequestFailure] trying $username")
                // From here on results go to CredentialsSessionListener, not back to this
                // listener.
                fallbackListener = CredentialsSessionListener(this@SessionRetryListener)
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        // The password getter decrypts here, when the task runs.
                        GVPClient.signInAsUser(context, fallbackListener, username, password)
                    }
                }, BACKOFF_MIN_MS.toLong())
            }

            // give up
            else -> {
                // Reached for a non-connection error with no username: the failure is reported at
                // once.
                then(null, error)
            }
        }
    }
}
