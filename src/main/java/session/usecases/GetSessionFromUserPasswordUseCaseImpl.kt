/*
 * Signs in by passing the credentials to AuthRepository.registerUser and converting its outcome
 * with toAuthErrorResult into a Result of ApiException and Session.
 */
package session.usecases

import app.auth.AuthRepository
import app.auth.toAuthErrorResult
import app.error.ApiException
import app.res.Session
import app.tuple.Result

class GetSessionFromUserPasswordUseCaseImpl(
    private val authenticationRepository: AuthRepository
) : GetSessionFromUserPasswordUseCase {

    override suspend operator fun invoke(
        username: String,
        password: String
    ): Result<ApiException, Session> {
        // Arguments are passed by name, so username lands in userName. Empty strings are not
        // checked here.
        return authenticationRepository.registerUser(
                userName = username,
                password = password
            ).toAuthErrorResult()
    }
}
