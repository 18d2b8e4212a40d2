/*
 * Declares a paged catalog search that takes a content category, query, search fields, ordering,
 * suggestion flag, subscriptions and paging values, and reports its outcome through a
 * PagedListCallback.
 */
package app.search

import app.content2.ContentCategory
import app.res.PagedListCallback
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import kotlinx.coroutines.CoroutineScope

interface SearchItemsPaginatedUseCase {

    operator fun invoke(
        searchContentType: ContentCategory,
        query: String,
        searchFields: Array<String>,
        orderBy: String,
        enableSuggestions: Boolean,
        subscriptions: String?,
        offset: Int,
        pageLimit: Int,
        lifeCycleScope: CoroutineScope,
        listener: PagedListCallback<QuadezoGenericCatalogItem>,
    )
}
