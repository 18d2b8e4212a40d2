/*
 * Runs a paged catalog search in a caller-supplied coroutine scope and delivers the result to a
 * PagedListCallback. invoke only launches the work through launchToCallback. searchItems does the
 * search: it picks one of four CatalogSearchService calls by content category, logs either the
 * item count or the error message, and returns the Result unchanged. searchItems is public and
 * suspending, so it can also be called directly to get the Result without a callback.
 */
package app.search

import app.content2.ContentCategory
import app.error.ApiException
import app.log2.PayTvLogger
import app.res.PagedList
import app.res.PagedListCallback
import app.search2.CatalogSearchService
import app.tuple.Result
import app.util.launchToCallback
import catalog.search.PxFilter
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import kotlinx.coroutines.CoroutineScope
import org.koin.core.KoinComponent

class SearchItemsPaginatedUseCaseImpl(private val searchRepository: CatalogSearchService) : SearchItemsPaginatedUseCase,
    KoinComponent {

    override operator fun invoke(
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
    ) {
        // The search is launched in the given scope, so its lifetime follows that scope; how the
        // Result reaches the listener is decided by launchToCallback.
        launchToCallback(
            callback = listener,
            scope = lifeCycleScope,
            block = {
                searchItems(searchContentType,query,searchFields,orderBy,enableSuggestions,subscriptions,offset,pageLimit)
            }
        )
    }

    suspend fun searchItems(
        searchContentType: ContentCategory,
        query: String,
        searchFields: Array<String>,
        orderBy: String,
        enableSuggestions: Boolean,
        subscriptions: String?,
        offset: Int,
        pageLimit: Int
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>> {
        // The when is used as an expression over VOD, LIVE, L7D and ALL with no else branch, so a
        // new ContentCategory value will not compile until a service call is chosen for it.
        val result = when (searchContentType) {
            // Only the VOD branch passes a PxFilter value and an empty string. Every branch turns
            // a null subscriptions into an empty string through orEmpty.
            ContentCategory.VOD -> searchRepository.searchFilteredContents(
                query,
                searchFields,
                orderBy,
                enableSuggestions,
                PxFilter.PX_FILTER_VOD,
                "",
                subscriptions.orEmpty(),
                offset,
                pageLimit
            )
            ContentCategory.LIVE -> searchRepository.searchAllSubscribed(
                query,
                searchFields,
                orderBy,
                enableSuggestions,
                subscriptions.orEmpty(),
                offset,
                pageLimit
            )
            ContentCategory.L7D -> searchRepository.searchWithoutReference(
                query,
                searchFields,
                orderBy,
                enableSuggestions,
                subscriptions.orEmpty(),
                offset,
                pageLimit
            )
            ContentCategory.ALL -> searchRepository.searchSubscribed(
                query,
                searchFields,
                orderBy,
                enableSuggestions,
                subscriptions.orEmpty(),
                offset,
                pageLimit
            )
        }
        when (result) {
            is Result.Success -> {
                val model = result.value
                PayTvLogger.i("${model.items.size}")
            }
            is Result.Failure -> {
                val model = result.value
                PayTvLogger.i("${model.message}")
            }
        }
        return result
    }
}
