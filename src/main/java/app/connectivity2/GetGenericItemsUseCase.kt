/*
 * Contract for loading related catalog items for either a live schedule or a VoD item. Each call
 * takes an item limit, an optional UX reference and an optional user. The two suspend overloads
 * return a Result holding either an ApiException or the item list. The third overload is a
 * callback form: it takes a non-null schedule and the coroutine scope to run in.
 */
package app.connectivity2

import app.error.ApiException
import app.res.ResultCallback2
import app.tuple.Result
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.interfaces.VoDRelatedContentItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import kotlinx.coroutines.CoroutineScope

interface GetGenericItemsUseCase {
    suspend operator fun invoke(
        liveSchedule: LiveSchedule?,
        uxReference: String?,
        detailRelatedContentsLimit: Int,
        user: User?
    ): Result<ApiException, List<QuadezoGenericCatalogItem>>

    suspend operator fun invoke(
        voDRelatedContentItem: VoDRelatedContentItem?,
        uxReference: String?,
        detailRelatedContentsLimit: Int,
        user: User?
    ): Result<ApiException, List<QuadezoGenericCatalogItem>>

    operator fun invoke(
        liveSchedule: LiveSchedule,
        uxReference: String?,
        detailRelatedContentsLimit: Int,
        user: User?,
        listener: ResultCallback2<List<QuadezoGenericCatalogItem>>,
        scope: CoroutineScope
    )
}
