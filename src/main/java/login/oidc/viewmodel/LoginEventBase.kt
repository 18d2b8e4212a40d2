/*
 * Sealed base type that declares no members and carries no data.
 */
package login.oidc.viewmodel

sealed class LoginEventBase
