/*
 * Declares a password check that reports an AccessToken to a callback, running in the caller's
 * coroutine scope.
 */
package app.auth2

import app.res.ResultCallback2
import com.melvero.mca.gvpclient.model.AccessToken
import kotlinx.coroutines.CoroutineScope

interface ValidateUserPasswordUseCase {
    fun validate(password: String, newPassword: String, listener: ResultCallback2<AccessToken>, scope: CoroutineScope)
}
