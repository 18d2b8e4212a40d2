package login.oidc.viewmodel

/**
 * Event that carries the name to greet; handleUser turns a null first name into an empty one.
 */
class UserNameEvent(val userName: String) : LoginEventBase()
