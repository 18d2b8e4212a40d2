/*
 * Sealed base for all login results, so when expressions over it can be exhaustive.
 */
package login.oidc.viewmodel

sealed class LoginResult
