/*
 * Loads the user's interests and delivers them to a listener. invoke passes loadUserInterests, the
 * listener and the caller's scope to launchValueToCallback. The repository result is converted
 * with toResult into a Result whose failure type is ApiException.
 */
package app.interest.usecases

import app.error.ApiException
import app.repository.interest.InterestRepository
import app.res.ResultCallback2
import app.tuple.Result
import app.tuple.toResult
import app.util.launchValueToCallback
import com.melvero.mca.gvpclient.model.Interest
import kotlinx.coroutines.CoroutineScope

class GetUserInterestsUseCaseImpl(
    private val interestRepository: InterestRepository
) : GetUserInterestsUseCase {

    override operator fun invoke(listener: ResultCallback2<List<Interest>>, scope: CoroutineScope) {
        launchValueToCallback<List<Interest>>(
            { loadUserInterests() },
            listener,
            scope
        )
    }

    /**
     * Public and suspending, so it can be awaited directly without a callback.
     */
    suspend fun loadUserInterests(): Result<ApiException, List<Interest>> {
        return interestRepository.getUserInterests().toResult()
    }

}
