/*
 * Returns the repository's observeSession flow directly, so collection and threading behave
 * however AuthRepository defines them.
 */
package session.usecases

import app.auth.AuthRepository
import app.auth.SessionState
import kotlinx.coroutines.flow.Flow

class SessionFlowProviderImpl(
    private val authenticationRepository: AuthRepository
) : SessionFlowProvider {
    override fun invoke(): Flow<SessionState> =
        authenticationRepository.observeSession()
}
