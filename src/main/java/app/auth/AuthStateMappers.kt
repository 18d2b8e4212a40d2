/*
 * Converts a SessionState into either a Result or a nullable Session; both whens have no else
 * branch, so they must cover every state.
 */
package app.auth

import app.error.ApiException
import app.res.Session
import app.tuple.Result
import app.tuple.errorResult
import app.tuple.successResult

/**
 * Only AuthenticatedState and RefreshedState succeed; ErrorState passes its own exception through,
 * and every other state gets a fixed message.
 */
fun SessionState.toAuthErrorResult(): Result<ApiException, Session> = when (this) {
    is SessionState.ErrorState -> errorResult(exception)
    is SessionState.AuthenticatedState -> successResult(session)
    SessionState.IdleState -> errorResult(ApiException("On authentication invalid"))
    is SessionState.CancelledState -> errorResult(ApiException("On invalid profile token failed"))
    is SessionState.FailedState -> errorResult(ApiException("On renew token failed"))
    is SessionState.RefreshedState -> successResult(session)
}

/**
 * Discards error detail, so callers cannot tell failure states apart.
 */
fun SessionState.toSessionOrNull(): Session? = when (this) {
    is SessionState.ErrorState -> null
    is SessionState.AuthenticatedState -> session
    SessionState.IdleState, is SessionState.CancelledState, is SessionState.FailedState -> null
    is SessionState.RefreshedState -> session
}
