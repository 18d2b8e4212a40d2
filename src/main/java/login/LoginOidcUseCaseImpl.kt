/*
 * Starts an OIDC login by fetching an access token and having the auth repository build an OIDC
 * request from it. A failed token fetch is returned as it is, as an OidcLoginFailure. A failed
 * request build becomes an OidcErrorState with a localized message. A successful build wraps the
 * repository's response in OidcLoginSuccess.
 */
package login

import app.SessionFacade
import app.auth.AuthRepository
import app.error.ApiException
import app.localization.LocalizedText
import app.res.Session
import app.tuple.Result
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.AccessToken
import com.melvero.mca.gvpclient.model.BuildOidcAuthResponse
import org.koin.core.KoinComponent

class LoginOidcUseCaseImpl(private val authenticationRepository: AuthRepository) : LoginOidcUseCase, KoinComponent {

    /**
     * Resolved once when the use case is created; used whenever an exception yields no message of
     * its own.
     */
    private val genericErrorMessage = LocalizedText.getFormattedString(R.string.generic_error_message)

    override suspend fun invoke(isLoginWithSecondPartition: Boolean): OidcLoginResult {
        return getAccessToken().fold(
            ifRight = { token -> token.buildOidcRequest(isLoginWithSecondPartition) },
            ifLeft = { error -> error }
        )
    }

    /**
     * Builds the request from a new Session that holds only this token, not from the stored
     * session.
     */
    private suspend fun AccessToken.buildOidcRequest(secondPartition: Boolean): OidcLoginResult {
        val session = Session()
        session.accessToken = this

        // The partition id is null when the session has no second partition; orEmpty converts it
        // before the call.
        val oidcRequest = authenticationRepository.buildOidcAuthFromSession(session, customPartition = secondPartition.selectPartitionId().orEmpty())

        return oidcRequest.toOidcResult()
    }

    private suspend fun getAccessToken(): Result<OidcLoginError, AccessToken> {
        val accessToken = authenticationRepository.fetchAccessToken()

        return accessToken.fold(
            ifRight = { Result.success(it) },
            ifLeft = { Result.failure(OidcLoginError(it)) }
        )
    }

    private fun errorState(message: String) = OidcErrorState(
        title = R.string.login_error_dialog_title,
        message = message
    )

    /**
     * A null exception, or one that gives no message, falls back to the generic message.
     */
    private fun ApiException?.exceptionToState(): OidcErrorState =
        (this?.getMessage(genericErrorMessage) ?: genericErrorMessage)
            .let(::errorState)

    private fun BuildOidcAuthResponse.toOidcResult() = OidcLoginSuccess(this)

    /**
     * The receiver picks the partition: true gives the second id and false the first, but only
     * when a second partition exists.
     */
    private fun Boolean.selectPartitionId(): String? {
        return if (SessionFacade.hasSecondPartition()) {
            if (this) {
                SessionFacade.getSecondPartitionId()
            } else {
                SessionFacade.getFirstPartitionId()
            }
        } else {
            null
        }
    }

    private fun Result<ApiException, BuildOidcAuthResponse>.toOidcResult() = when (this) {
        is Result.Success -> value.toOidcResult()
        is Result.Failure -> error.exceptionToState()
    }
}
