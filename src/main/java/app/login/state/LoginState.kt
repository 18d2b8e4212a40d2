/*
 * Lists the login flow's states as a sealed hierarchy, so an exhaustive when must handle every
 * case. Some states carry an access token, a partition flag or an error message.
 */
package app.login.state

import com.melvero.mca.gvpclient.model.AccessToken

sealed class LoginState {
    object Idle : LoginState()
    object Submitting : LoginState()
    object Verifying : LoginState()

    class PartitionState(
        val isSecondPartitionEnabled: Boolean
    ) : LoginState()

    class LoggedIn(
        val accessToken: AccessToken
    ) : LoginState()

    class Failure(val errorMsg: String) : LoginState()

    class ServerError(val errorMsg: String) : LoginState()

    class LoginError(val errorLoginMsg: String) : LoginState()

    object LoggedOut : LoginState()

    object Loading : LoginState()

    object Cancelled : LoginState()
}
