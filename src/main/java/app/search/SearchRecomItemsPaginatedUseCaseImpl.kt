/*
 * Runs a paginated catalog search and reports the outcome to a paged-list callback. invoke fills
 * in defaults for optional inputs and hands fetchByContentType to launchToCallback along with the
 * listener and the caller's scope. fetchByContentType picks one of four search service calls by
 * content category and returns that call's Result. The class has no state beyond the search
 * service, so calls do not affect one another.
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

class SearchRecomItemsPaginatedUseCaseImpl(
    private val searchRepository: CatalogSearchService
) : SearchItemsPaginatedUxUseCase, KoinComponent {

    /**
     * Returns without waiting for the result; lifeCycleScope is only handed on to
     * launchToCallback.
     */
    override fun invoke(
        searchContentType: ContentCategory,
        query: String,
        searchFields: Array<String>?,
        orderBy: String,
        suggestionsSearch: Boolean,
        filterByUserSubscriptions: String?,
        uxReference: String,
        pageOffset: Int,
        pageLimit: Int,
        lifeCycleScope: CoroutineScope,
        listener: PagedListCallback<QuadezoGenericCatalogItem>
    ) {
        // The fetch suspends, so launchToCallback runs it and hands its Result to listener.
        launchToCallback({
            // The fetch needs non-null values, so a null searchFields becomes an empty array and a
            // null filterByUserSubscriptions becomes an empty string before the call.
            fetchByContentType(
                searchContentType, query, searchFields ?: emptyArray(), orderBy, suggestionsSearch, filterByUserSubscriptions.orEmpty(), uxReference, pageOffset, pageLimit
            )
        }, listener, lifeCycleScope)
    }

    /**
     * Selects the appropriate technical catalog query depending on the search content type:
     * [ContentCategory.VOD] -> VOD filter, [ContentCategory.LIVE] -> LIVE filter,
     * [ContentCategory.L7D] -> L7D filter, and [ContentCategory.ALL] -> uxReference-based catalog search without filter.
     */
    suspend fun fetchByContentType(
        searchContentType: ContentCategory,
        query: String,
        searchFields: Array<String>,
        orderBy: String,
        enableSuggestions: Boolean,
        subscriptions: String,
        uxReference: String,
        offset: Int,
        pageLimit: Int
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>> {
        // This when is an expression with no else, so it must cover every ContentCategory; adding
        // a category stops the build until a branch maps it.
        val searchResult = when (searchContentType) {
            ContentCategory.VOD -> searchRepository.searchFilteredCatalog(
                query, searchFields, orderBy, enableSuggestions, PxFilter.PX_FILTER_VOD,
                uxReference, subscriptions, offset, pageLimit
            )
            // LIVE and L7D each call their own service method rather than searchFilteredCatalog
            // with another filter, so changing one category means editing its own branch.
            ContentCategory.LIVE -> searchRepository.searchFilteredItems(
                query, searchFields, orderBy, enableSuggestions, PxFilter.PX_FILTER_LIVE,
                uxReference, subscriptions, offset, pageLimit
            )
            ContentCategory.L7D -> searchRepository.searchFilteredContents(
                query, searchFields, orderBy, enableSuggestions, PxFilter.PX_FILTER_L7D,
                uxReference, subscriptions, offset, pageLimit
            )
            // The only branch that passes no PxFilter argument.
            ContentCategory.ALL -> searchRepository.searchWithUxReference(
                query, searchFields, orderBy, enableSuggestions, uxReference, subscriptions, offset, pageLimit
            )
        }
        when (searchResult) {
            is Result.Success -> {
                val page = searchResult.value
                val logger = PayTvLogger.instance
                page.items.size
            }
            is Result.Failure -> {
                val error = searchResult.error
                val logger = PayTvLogger.instance
                error.message
            }
        }
        // Success and failure alike come back as the service returned them; nothing here maps,
        // retries or wraps an error.
        return searchResult
    }
}
