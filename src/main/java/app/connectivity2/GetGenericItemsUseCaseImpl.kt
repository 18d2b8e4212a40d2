/*
 * Loads related catalog items from one of two repositories and runs each suspend lookup on the
 * dispatcher inherited from BaseUseCase. Live schedules go to GenericRelatedItemsRepository and
 * VoD items go to VoDRelatedItemsRepository. Both paths turn a null uxReference into an empty
 * string. The callback overload wraps the live path: it launches in the caller's scope and turns
 * the Result into ResultCallback2 calls, so callers without coroutines can use it.
 */
package app.connectivity2

import app.error.ApiException
import app.res.ResultCallback2
import app.tuple.Result
import app.vod.VoDRelatedItemsRepository
import com.melvero.mca.go.common.usecases.BaseUseCase
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.interfaces.VoDRelatedContentItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.related.GenericRelatedItemsRepository

class GetGenericItemsUseCaseImpl(
    private val genericRelatedItemsRepository: GenericRelatedItemsRepository,
    private val vodRelatedItemsRepository: VoDRelatedItemsRepository
) : BaseUseCase(), RelatedItemsUseCase {

    override suspend operator fun invoke(
        liveSchedule: LiveSchedule?,
        uxReference: String?,
        detailRelatedContentsLimit: Int,
        user: User?
    ): Result<ApiException, List<QuadezoGenericCatalogItem>> {
        return withContext(dispatcher) {
            // A null schedule ends the withContext block early, so the repository is never called
            // and the result is Success with an empty list. A missing schedule is therefore not
            // treated as an error.
            genericRelatedItemsRepository.downloadRelatedContentItems(
                schedule = liveSchedule ?: return@withContext Result.Success(emptyList()),
                uxReference = uxReference ?: "",
                limit = detailRelatedContentsLimit,
                user = user
            )
        }
    }

    override suspend operator fun invoke(
        voDRelatedContentItem: VoDRelatedContentItem?,
        uxReference: String?,
        detailRelatedContentsLimit: Int,
        user: User?
    ): Result<ApiException, List<QuadezoGenericCatalogItem>> {
        return withContext(dispatcher) {
            // Unlike the live path, a null VoD item is passed on to the repository. The map step
            // turns a null list inside a success into an empty list, so callers never receive a
            // null list.
            vodRelatedItemsRepository.downloadRelatedContentItems(
                voDRelatedContentItem = voDRelatedContentItem,
                uxReference = uxReference ?: "",
                detailRelatedContentsLimit = detailRelatedContentsLimit,
                user = user
            ).map { it.orEmpty() }
        }
    }

    override operator fun invoke(
        liveSchedule: LiveSchedule,
        uxReference: String?,
        detailRelatedContentsLimit: Int,
        user: User?,
        listener: ResultCallback2<List<QuadezoGenericCatalogItem>>,
        scope: CoroutineScope
    ) {
        // The coroutine belongs to the given scope, so cancelling that scope also drops the
        // listener call, and no job is returned for tracking. Because liveSchedule is non-null
        // here, the named call resolves to the live suspend overload.
        scope.launch {
            when (
                val result = invoke(
                    liveSchedule = liveSchedule,
                    uxReference = uxReference,
                    detailRelatedContentsLimit = detailRelatedContentsLimit,
                    user = user
                )
            ) {
                is Result.Success -> listener.onResult(result.value)
                is Result.Failure -> listener.onError(result.error)
            }
        }
    }
}
