package login

import app.error.ApiException
import com.melvero.mca.gvpclient.model.BuildOidcAuthResponse

/**
 * LoginOidcUseCaseImpl returns OidcLoginSuccess, OidcErrorState or OidcLoginError under this type.
 */
sealed class OidcLoginResult

/** The OIDC request was built: the response holds the identity provider's URL and nonce. */
class OidcLoginSuccess(val response: BuildOidcAuthResponse) : OidcLoginResult()

/** The anonymous access token could not be had. */
class OidcLoginFailure(val error: ApiException) : OidcLoginResult()

/** The name the use case gives the failure of the token fetch. */
typealias OidcLoginError = OidcLoginFailure

/** The OIDC request failed: a titled message for the user. */
class OidcErrorState(val title: Int, val message: String) : OidcLoginResult()

/** The login was given up without an error to show. */
object OidcLoginCancel : OidcLoginResult()
