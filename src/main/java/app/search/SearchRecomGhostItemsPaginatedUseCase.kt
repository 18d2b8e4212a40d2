/*
 * Declares a paged search that takes only a content category, query, uxReference, subscriptions
 * and paging values, with results delivered to a PagedListCallback in the given scope.
 */
package app.search

import app.content2.ContentCategory
import app.res.PagedListCallback
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import kotlinx.coroutines.CoroutineScope

interface SearchRecomGhostItemsPaginatedUseCase {

    operator fun invoke(
        searchContentType: ContentCategory,
        query: String,
        uxReference: String,
        subscriptions: String?,
        offset: Int,
        pageLimit: Int,
        lifeCycleScope: CoroutineScope,
        listener: PagedListCallback<QuadezoGenericCatalogItem>,
    )
}
