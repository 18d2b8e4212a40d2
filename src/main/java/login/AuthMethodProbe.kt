/*
 * Declares a suspending check that gives, for a username, either a Boolean or an ApiException.
 */
package login

import app.error.ApiException
import app.tuple.Result

interface AuthMethodProbe {

    suspend fun checkAuthMethod(
        username: String,
        useLinkMethod: Boolean
    ): Result<ApiException, Boolean>
}
