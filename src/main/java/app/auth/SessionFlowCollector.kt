package app.auth

import com.melvero.mca.gvpclient.model.AccessToken
import com.melvero.mca.gvpclient.model.type.SignInType

suspend fun AuthenticationRepositoryImpl.collectSession(
    forceRequest: Boolean,
    signInType: SignInType,
    userName: String,
    password: String,
    token: AccessToken?
) {
    checkValidSession()
    // Unless forced, a valid stored session is restored without signing in.
    if (!forceRequest && checkValidSession()) {
        val session = localDatasource.getSession()!!
        restoreSession(session)
        return
    }
    // Skips while another request is in flight.
    if (checkRequestingSession()) return
    setRequestingSession(true)
    signInInternal(signInType, userName, password, token)
    setRequestingSession(false)
}
