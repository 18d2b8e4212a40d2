/*
 * Contract for submitting interest ids and receiving a Boolean outcome via callback.
 */
package app.interest.usecases

import app.res.ResultCallback2
import kotlinx.coroutines.CoroutineScope

interface ManageUserInterestsUseCase {
    operator fun invoke(ids: IntArray, listener: ResultCallback2<Boolean>, scope: CoroutineScope)
}
