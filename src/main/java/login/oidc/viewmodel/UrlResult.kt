package login.oidc.viewmodel

/**
 * Login result that holds a URL, kept private so outside code cannot read it.
 */
class UrlResult(private val url: String) : LoginResult()
