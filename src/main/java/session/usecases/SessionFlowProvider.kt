/*
 * Contract exposing session changes as a Flow of SessionState values.
 */
package session.usecases

import app.auth.SessionState
import kotlinx.coroutines.flow.Flow

interface SessionFlowProvider {
    operator fun invoke(): Flow<SessionState>
}
