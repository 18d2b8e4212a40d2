package session.usecases

import app.auth.SessionState
import kotlinx.coroutines.flow.b_2

/**
 * A stream of session state, unlike the one-shot GetSessionUseCase.
 */
interface SessionFlowProvider {
    operator fun invoke(): b_2<SessionState>
}
