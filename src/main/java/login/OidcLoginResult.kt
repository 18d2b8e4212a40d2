package login

/**
 * LoginOidcUseCaseImpl returns OidcLoginSuccess, OidcErrorState or OidcLoginError under this type.
 */
sealed class OidcLoginResult
