package app.auth

import app.error.ApiException
import app.res.Session

/**
 * The states of the user's session that the authentication repository publishes.
 */
sealed class SessionState {

    /** No session has been asked for yet, or the session was dropped. */
    object IdleState : SessionState()

    /** A session was obtained by signing in. */
    data class AuthenticatedState(val session: Session) : SessionState()

    /** The session's token was renewed. */
    data class RefreshedState(val session: Session) : SessionState()

    /** No session could be obtained. */
    data class ErrorState(val exception: ApiException) : SessionState()

    /** The profile token was refused, so the session was cancelled. */
    data class CancelledState(val exception: ApiException) : SessionState()

    /** The token renewal failed. */
    data class FailedState(val exception: ApiException) : SessionState()
}
