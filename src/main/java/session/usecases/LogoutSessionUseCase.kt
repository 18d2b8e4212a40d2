/*
 * Declares two entry points: a suspending invoke returning a Result, and logout, which reports to
 * a ResultCallback2 within a given scope.
 */
package session.usecases

import app.error.ApiException
import app.res.ResultCallback2
import app.tuple.Result
import kotlinx.coroutines.CoroutineScope

interface LogoutSessionUseCase {

    suspend operator fun invoke(): Result<ApiException, Boolean>

    fun logout(listener: ResultCallback2<Boolean>, scope: CoroutineScope)

}
