/*
 * Contract for signing in with credentials, returning a Result typed on ApiException and Session.
 */
package session.usecases

import app.error.ApiException
import app.res.Session
import app.tuple.Result

interface GetSessionFromUserPasswordUseCase {

    suspend operator fun invoke(
        username: String,
        password: String,
    ): Result<ApiException, Session>

}
