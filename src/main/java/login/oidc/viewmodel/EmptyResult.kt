package login.oidc.viewmodel

/**
 * Data-free singleton login result, shared as one instance everywhere.
 */
object EmptyResult : LoginResult()
