/*
 * ScreenState.ErrorScreen wraps one of these five singleton error kinds: network, timeout, auth,
 * server, unknown.
 */
package app.state2

/**
 * Estado de error.
 */
sealed class ErrorState2 {
    object NetworkError : ErrorState2()
    object TimeoutError : ErrorState2()
    object AuthError : ErrorState2()
    object ServerError : ErrorState2()
    object UnknownError : ErrorState2()
}
