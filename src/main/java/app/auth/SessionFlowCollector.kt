/*
 * Loads a session, reusing a locally valid one unless forced, and skips the request while another
 * is in flight.
 */
package app.auth

import com.melvero.mca.gvpclient.model.AccessToken
import com.melvero.mca.gvpclient.model.type.SignInType

internal suspend fun AuthenticationRepositoryImpl.collectSession(
    forceRequest: Boolean,
    signInType: SignInType,
    userName: String,
    password: String,
    token: AccessToken?
) {
    hasValidSessionLocally()
    if (!forceRequest && hasValidSessionLocally()) {
        val session = authenticationLocalDatasource.state!!
        emitSessionStatus(session)
        return
    }
    if (isRequestingSession()) return
    setRequestingSession(true)
    // The finally block clears the flag even when getNewSession throws, so later calls are not
    // blocked.
    try {
        getNewSession(signInType, userName, password, token)
    } finally {
        setRequestingSession(false)
    }
}
