package session.usecases

import app.auth.AuthRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Registers a new push token (PushTokenManager) with the session service: the trusted device is modified with it as
 * its notification token, in the scope the caller supplies.
 */
class SessionScopeStarterImpl(private val authenticationRepository: AuthRepository) : SessionScopeStarter {

    override fun start(accessToken: String, sessionScope: CoroutineScope) {
        sessionScope.launch { authenticationRepository.revokeToken(accessToken) }
    }
}
