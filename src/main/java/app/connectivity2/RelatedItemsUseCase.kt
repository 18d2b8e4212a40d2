/*
 * Gives the related-items loads of a VoD item and of a live schedule their own names. Each load
 * forwards its arguments unchanged to an invoke overload of GetGenericItemsUseCase. The two
 * suspend forms return the invoke result as is, and the callback form adapts the caller's callback
 * before forwarding.
 */
package app.connectivity2

import app.error.ApiException
import app.res.ResultCallback
import app.res.ResultCallback2
import app.tuple.Result
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.interfaces.VoDRelatedContentItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import kotlinx.coroutines.CoroutineScope

/**
 * The related-items loads under the names the player and the live detail call them by; they are the
 * requests of [GetGenericItemsUseCase].
 */
interface RelatedItemsUseCase : GetGenericItemsUseCase {

    suspend fun loadVodRelatedItems(
        voDRelatedContentItem: VoDRelatedContentItem?,
        uxReference: String?,
        detailRelatedContentsLimit: Int,
        user: User?
    ): Result<ApiException, List<QuadezoGenericCatalogItem>> =
        invoke(voDRelatedContentItem, uxReference, detailRelatedContentsLimit, user)

    suspend fun loadLiveRelatedItems(
        liveSchedule: LiveSchedule?,
        uxReference: String?,
        detailRelatedContentsLimit: Int,
        user: User?
    ): Result<ApiException, List<QuadezoGenericCatalogItem>> =
        invoke(liveSchedule, uxReference, detailRelatedContentsLimit, user)

    fun loadLiveRelatedItemsAsync(
        liveSchedule: LiveSchedule,
        uxReference: String?,
        detailRelatedContentsLimit: Int,
        user: User?,
        callback: ResultCallback<@JvmSuppressWildcards List<QuadezoGenericCatalogItem>>,
        scope: CoroutineScope
    ) = invoke(liveSchedule, uxReference, detailRelatedContentsLimit, user, object : ResultCallback2<List<QuadezoGenericCatalogItem>> {
        override fun onResult(result: List<QuadezoGenericCatalogItem>) = callback.onSuccess(result)
        override fun onError(error: ApiException) = callback.onError(error)
    }, scope)
}

/**
 * This alias is only a second name: code that uses it gets GetGenericItemsUseCaseImpl itself.
 */
typealias RelatedItemsUseCaseImpl = GetGenericItemsUseCaseImpl
