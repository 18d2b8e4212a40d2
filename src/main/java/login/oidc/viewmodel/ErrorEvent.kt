/*
 * Login result that reports a failure through an integer message.
 */
package login.oidc.viewmodel

class ErrorEvent(
    val message: Int,
) : LoginResult()
