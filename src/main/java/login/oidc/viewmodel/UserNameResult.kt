package login.oidc.viewmodel

/**
 * Login result that carries a non-null user name string.
 */
class UserNameResult(val userName: String) : LoginResult()
