package login.oidc.viewmodel

/** The login page asked to start again: the activity closes the login page and shows its landing. */
object RetryEvent : LoginEventBase()
