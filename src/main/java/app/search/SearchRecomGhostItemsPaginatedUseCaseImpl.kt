/*
 * Runs a paged search keyed by a uxReference in the caller's coroutine scope and passes the Result
 * to a PagedListCallback through launchToCallback. The suspending searchRecomGhostItems does the
 * work: it chooses one of four CatalogSearchService methods by content category, logs the item
 * count or the error message, and returns the Result unchanged. invoke holds no state and only
 * forwards its arguments.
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
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import kotlinx.coroutines.CoroutineScope
import org.koin.core.KoinComponent

class SearchRecomGhostItemsPaginatedUseCaseImpl(private val searchRepository: CatalogSearchService) :
    SearchRecomGhostItemsPaginatedUseCase, KoinComponent {

    override operator fun invoke(
        searchContentType: ContentCategory,
        query: String,
        uxReference: String,
        subscriptions: String?,
        offset: Int,
        pageLimit: Int,
        lifeCycleScope: CoroutineScope,
        listener: PagedListCallback<QuadezoGenericCatalogItem>,
    ) {
        launchToCallback(
            callback = listener,
            scope = lifeCycleScope,
            block = {
                searchRecomGhostItems(
                    searchContentType,
                    query,
                    uxReference,
                    subscriptions,
                    offset,
                    pageLimit
                )
            }
        )
    }

    suspend fun searchRecomGhostItems(
        searchContentType: ContentCategory,
        query: String,
        uxReference: String,
        subscriptions: String?,
        offset: Int,
        pageLimit: Int
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>> {
        // Every branch passes the same five arguments in the same order, with a null subscriptions
        // turned into an empty string, so only the service method differs and the category alone
        // picks the search.
        val result = when (searchContentType) {
            ContentCategory.VOD -> searchRepository.searchCatalog(
                query,
                uxReference,
                subscriptions.orEmpty(),
                offset,
                pageLimit
            )
            ContentCategory.LIVE -> searchRepository.searchCatalogByReference(
                query,
                uxReference,
                subscriptions.orEmpty(),
                offset,
                pageLimit
            )
            ContentCategory.L7D -> searchRepository.searchCatalogItems(
                query,
                uxReference,
                subscriptions.orEmpty(),
                offset,
                pageLimit
            )
            ContentCategory.ALL -> searchRepository.searchCatalogPage(
                query,
                uxReference,
                subscriptions.orEmpty(),
                offset,
                pageLimit
            )
        }
        // Logging is the only side effect here. A Failure is returned rather than thrown, and is
        // handed on to the listener path like a Success.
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
