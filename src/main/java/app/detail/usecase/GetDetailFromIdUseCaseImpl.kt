/*
 * Implements BffContentPidUseCase by passing the pid to BffDetailRepository.getBffItemDetails, run
 * on the injected dispatcher rather than the caller's context.
 */
package app.detail.usecase

import app.detail.BffDetailRepository
import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.bff.BFFItem
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import kotlin.coroutines.CoroutineContext

internal class GetDetailFromIdUseCaseImpl(
    private val repository: BffDetailRepository,
    private val ioDispatcher: CoroutineContext,
) : BffContentPidUseCase, KoinComponent {

    override suspend fun resolveBffPid(contentPid: String): Result<ApiException, BFFItem> =
        withContext(ioDispatcher) {
            repository.getBffItemDetails(contentPid,)
        }
}
