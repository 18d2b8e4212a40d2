package login.oidc.viewmodel

/**
 * Data-free singleton event posted when the default pin fetch fails for a network reason.
 */
object NetworkErrorEvent: LoginEventBase()
