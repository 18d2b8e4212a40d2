/*
 * Forwards to AuthRepository.refreshSession. When callers omit forceRequest, it keeps the
 * interface default of false.
 */
package session.usecases

import app.auth.AuthRepository

class GetSessionUseCaseImpl(
    private val authenticationRepository: AuthRepository
) : GetSessionUseCase {

    override suspend operator fun invoke(forceRequest: Boolean) =
        authenticationRepository.refreshSession(forceRequest)
}
