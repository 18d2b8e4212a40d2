package app.res

import com.melvero.mca.gvpclient.model.AccessToken
import com.melvero.mca.gvpclient.model.isExpired

/**
 * Converts the [AccessToken] to a [GVPSession] object
 */
fun AccessToken.toSession(): GVPSession {
    val session = GVPSession()
    session.accessToken = this
    return session
}

/**
 * Checks if the [GVPSession] contains an anonymous session or not
 */
fun GVPSession?.isSessionAnonymous(): Boolean {
    if (this !== null) {
        return isAnonymous
    }
    // A null session counts as not anonymous.
    return false
}

/**
 * Checks if the [GVPSession] contains an access token expired or not
 */
fun GVPSession?.isSessionTokenExpired(): Boolean {
    val session = this
    if (session !== null) {
        val accessToken = session.accessToken
        if (accessToken !== null) {
            return accessToken.isExpired()
        }
    }
    // A null session is reported as not expired, so a missing session has to be checked
    // separately.
    return false
}
