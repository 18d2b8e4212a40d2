/*
 * Login result that carries a single URL string for its receiver.
 */
package login.oidc.viewmodel

class OpenUrlEvent(
    val url: String,
) : LoginResult()
