/*
 * Contract returning a Boolean about the session, wrapped in a Result with ApiException.
 */
package session.usecases

import app.error.ApiException
import app.tuple.Result

interface IsSessionActiveUseCase {
    suspend operator fun invoke():Result<ApiException, Boolean>
}
