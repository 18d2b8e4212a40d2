/*
 * Declares the paged search contract that, unlike SearchItemsPaginatedUseCase, also takes a
 * uxReference and accepts null searchFields, with results reported through the PagedListCallback
 * in the given coroutine scope.
 */
package app.search

import app.content2.ContentCategory
import app.res.PagedListCallback
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import kotlinx.coroutines.CoroutineScope

interface SearchItemsPaginatedUxUseCase {

    operator fun invoke(
        searchContentType: ContentCategory,
        query: String,
        searchFields: Array<String>?,
        orderBy: String,
        enableSuggestions: Boolean,
        subscriptions: String?,
        uxReference: String,
        offset: Int,
        pageLimit: Int,
        lifeCycleScope: CoroutineScope,
        listener: PagedListCallback<QuadezoGenericCatalogItem>,
    )
}
