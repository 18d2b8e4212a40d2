/*
 * Data-free singleton login result, shared as one instance for cancellation.
 */
package login.oidc.viewmodel

object CancelResult : LoginResult()
