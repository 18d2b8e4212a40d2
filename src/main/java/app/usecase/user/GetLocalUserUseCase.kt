/*
 * Declares reading the local user, as a suspending call that may return null or through a
 * listener.
 */
package app.usecase.user

import app.res.ResultListener
import com.melvero.mca.gvpclient.model.User
import kotlinx.coroutines.CoroutineScope

interface GetLocalUserUseCase {
    suspend operator fun invoke(): User?
    fun execute(listener: ResultListener<User>)
    fun executeIn(listener: ResultListener<User>, scope: CoroutineScope)
}
