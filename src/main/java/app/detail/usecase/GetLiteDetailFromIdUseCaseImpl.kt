/*
 * Implements GetDetailFromIdUseCase by calling BffDetailRepository.getBffItem, not
 * getBffItemDetails, on the injected dispatcher.
 */
package app.detail.usecase

import app.detail.BffDetailRepository
import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.bff.BFFItem
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import kotlin.coroutines.CoroutineContext

internal class GetLiteDetailFromIdUseCaseImpl(
    private val repository: BffDetailRepository,
    private val ioDispatcher: CoroutineContext,
) : GetDetailFromIdUseCase, KoinComponent {

    override suspend fun getDetail(contentPid: String): Result<ApiException, BFFItem> =
     withContext(ioDispatcher) {
         repository.getBffItem(contentPid)
     }
}
