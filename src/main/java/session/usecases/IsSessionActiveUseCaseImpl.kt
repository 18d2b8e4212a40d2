/*
 * Passes the Result from AuthRepository.isTokenExpired through unchanged, so the Boolean means
 * exactly what the repository returns.
 */
package session.usecases

import app.auth.AuthRepository
import app.error.ApiException
import app.tuple.Result

class IsSessionActiveUseCaseImpl(private val repository: AuthRepository):
    session.usecases.IsSessionActiveUseCase {
    override suspend operator fun invoke(): Result<ApiException, Boolean>  = repository.isTokenExpired()
}
