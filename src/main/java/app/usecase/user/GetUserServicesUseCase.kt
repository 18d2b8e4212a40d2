/*
 * Declares fetching the user's services as a Result of ApiException or list, either suspending or
 * through a callback in a caller's scope.
 */
package app.usecase.user

import app.error.ApiException
import app.res.ResultCallback2
import app.tuple.Result
import com.melvero.mca.gvpclient.model.UserService
import kotlinx.coroutines.CoroutineScope

interface GetUserServicesUseCase {
    suspend operator fun invoke(): Result<ApiException, List<UserService>>
    fun execute(listener: ResultCallback2<List<UserService>>, scope: CoroutineScope)
}
