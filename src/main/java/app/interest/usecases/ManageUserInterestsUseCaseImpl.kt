/*
 * Sends interest ids to the repository and reports the Boolean outcome to a listener. invoke
 * launches manageInterestsUseCase in the caller's scope through launchValueToCallback. The suspend
 * method can also be called directly to get the Result without a callback.
 */
package app.interest.usecases

import app.error.ApiException
import app.repository.interest.InterestRepository
import app.res.ResultCallback2
import app.tuple.Result
import app.tuple.toResult
import app.util.launchValueToCallback
import kotlinx.coroutines.CoroutineScope

class ManageUserInterestsUseCaseImpl(
    private val interestRepository: InterestRepository
) : ManageUserInterestsUseCase {

    override operator fun invoke(ids: IntArray, listener: ResultCallback2<Boolean>, scope: CoroutineScope) {
        launchValueToCallback(
            { manageInterestsUseCase(ids) },
            listener,
            scope)
    }

    /**
     * The array goes to the repository unchanged, so empty or duplicate ids are not filtered here.
     */
    suspend fun manageInterestsUseCase(ids: IntArray): Result<ApiException, Boolean> {
        return interestRepository.manageUserInterests(ids).toResult()
    }
}
