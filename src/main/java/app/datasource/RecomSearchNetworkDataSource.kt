/*
 * Runs catalog searches by resolving a search request of the matching kind from the Koin
 * container, filling it with the caller's parameters, then executing it. The five paginated
 * searches each read the current cache key, pass it in with the parameters, and execute with
 * requestFromOffset. On success they take the paginated content out of the response, call
 * compact() with its item list as receiver, and return that content. Failures carry their
 * ApiException through unchanged. Autocomplete resolves and fills its request the same way but
 * runs it with getData and returns the whole response.
 */
package app.datasource

import app.torderix.search.AutocompleteRequest
import app.torderix.search.CWSearchAllItemsRequest
import app.torderix.search.CatalogSearchRequest
import app.torderix.search.QuadezoSearchRequest
import app.torderix.search.LiveItemsSearchRequest
import app.torderix.search.PidSearchRequest
import app.torderix.search.SearchRequestWithFilter
import app.error.ApiException
import app.tuple.Result
import app.tuple.Result.Failure
import app.tuple.Result.Success
import catalog.search.PxFilter
import com.melvero.mca.gvpclient.model.Autocomplete
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoContentType
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.quadezo.compact
import org.koin.core.KoinComponent

/**
 * Being a KoinComponent gives the class getKoin(), which every method here uses to resolve its
 * request; the class keeps no fields of its own.
 */
class RecomSearchNetworkDataSource : CatalogSearchService, KoinComponent {

    /**
     * Search with a PxFilter and the liveSeriesEnabled flag, sent through SearchRequestWithFilter;
     * the other paginated searches share the same execute-and-unwrap steps.
     */
    override suspend fun searchCatalogFilteredLive(
        query: String,
        searchFields: Array<String>,
        orderBy: String,
        enableSuggestions: Boolean,
        pxFilter: PxFilter,
        uxReference: String?,
        userId: Long?,
        profileId: Long?,
        commercialOffer: String?,
        subscriptions: String?,
        liveSeriesEnabled: Boolean,
        offset: Int,
        pageLimit: Int
    ): Result<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>> {
        // The key is read at call time and passed last to searchWithFilter, so the request carries
        // the key that was current when this search began.
        val currentCacheKey = CacheKeys.currentCacheKey()

        // The request is resolved from the root scope of the dependency container
        val request = (getKoin().get(SearchRequestWithFilter::class, null, null) as SearchRequestWithFilter).apply {
            // Configuration happens inside apply, before requestFromOffset runs, so the request
            // sends these parameters; the same offset goes both here and to the execute call.
            searchWithFilter(query, searchFields, orderBy, enableSuggestions, pxFilter, uxReference, userId, profileId,
                commercialOffer, subscriptions, liveSeriesEnabled, offset, pageLimit, currentCacheKey)
        }
        // The response wrapper is not returned as is: the Success branch takes out its content,
        // and the Failure branch rebuilds the result to match the paginated return type.
        return when (val result = request.requestFromOffset(offset)) {
            is Success -> {
                // The outer with makes the paginated content the receiver, so the Success(this)
                // further down wraps the content object, not the response or the list.
                with(result.value.content) {
                    with(this.list) {
                        // compact() is called with the item list as receiver, and its return value
                        // is dropped; the list reference inside the returned content stays the
                        // same.
                        compact()
                    }
                    Success(this)
                }
            }
            is Failure -> {
                // The error is wrapped again rather than returning result, because result's
                // success type is the response, not the paginated content this method declares.
                Failure(result.error)
            }
        }
    }

    /**
     * Same flow, with content types, a field list and an optional pid passed in as well, all sent
     * through QuadezoSearchRequest; there is no liveSeriesEnabled flag.
     */
    override suspend fun searchCatalogWithFields(
        query: String,
        searchFields: Array<String>,
        orderBy: String,
        enableSuggestions: Boolean,
        pxFilter: PxFilter,
        uxReference: String?,
        userId: Long?,
        profileId: Long?,
        commercialOffer: String?,
        subscriptions: String?,
        offset: Int,
        pageLimit: Int,
        quadezoContentTypes: Array<QuadezoContentType>,
        fields: Array<String>,
        pid: String?
    ): Result<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>> {
        val currentCacheKey = CacheKeys.currentCacheKey()

        val request = (getKoin().get(QuadezoSearchRequest::class, null, null) as QuadezoSearchRequest).apply {
            // The last three arguments follow the cache key here, unlike the other searches, where
            // the cache key comes last.
            search(query, searchFields, orderBy,
                enableSuggestions, pxFilter, uxReference, userId, profileId, commercialOffer,
                subscriptions, offset, pageLimit, currentCacheKey,
                quadezoContentTypes, fields, pid)
        }
        return when (val result = request.requestFromOffset(offset)) {
            is Success -> {
                with(result.value.content) {
                    with(this.list) {
                        compact()
                    }
                    Success(this)
                }
            }
            is Failure -> {
                Failure(result.error)
            }
        }
    }


    /**
     * Search that passes pid (which may be null) in place of a PxFilter, sent through
     * PidSearchRequest.
     */
    override suspend fun searchCatalogByPid(
        query: String,
        searchFields: Array<String>,
        orderBy: String,
        pid: String?,
        enableSuggestions: Boolean,
        uxReference: String?,
        userId: Long?,
        profileId: Long?,
        commercialOffer: String?,
        subscriptions: String?,
        liveSeriesEnabled: Boolean,
        offset: Int,
        pageLimit: Int
        ): Result<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>> {
        val currentCacheKey = CacheKeys.currentCacheKey()

        val request = (getKoin().get(PidSearchRequest::class, null, null) as PidSearchRequest).apply {
            // pid is passed fourth, between orderBy and enableSuggestions, which matches the order
            // of this method's own parameters.
            search(query, searchFields, orderBy, pid, enableSuggestions, uxReference,
                userId, profileId, commercialOffer, subscriptions, liveSeriesEnabled, offset, pageLimit, currentCacheKey)
        }
        return when (val result = request.requestFromOffset(offset)) {
            is Success -> {
                with(result.value.content) {
                    with(this.list) {
                        compact()
                    }
                    Success(this)
                }
            }
            is Failure -> {
                Failure(result.error)
            }
        }
    }

    /**
     * Live search with no PxFilter, sent through CWSearchAllItemsRequest with its search method
     * rather than searchWithFilter.
     */
    override suspend fun searchCatalogLive(
        query: String,
        searchFields: Array<String>,
        orderBy: String,
        enableSuggestions: Boolean,
        uxReference: String?,
        userId: Long?,
        profileId: Long?,
        commercialOffer: String?,
        subscriptions: String?,
        liveSeriesEnabled: Boolean,
        offset: Int,
        pageLimit: Int
    ): Result<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>> {
        val currentCacheKey = CacheKeys.currentCacheKey()

        val request = (getKoin().get(CWSearchAllItemsRequest::class, null, null) as CWSearchAllItemsRequest).apply {
            search (query, searchFields, orderBy, enableSuggestions, uxReference, userId, profileId, commercialOffer,
                subscriptions, liveSeriesEnabled, offset, pageLimit, currentCacheKey)
        }
        // The response is unwrapped and compacted the same way as in the filtered live search.
        return when (val result = request.requestFromOffset(offset)) {
            is Success -> {
                with(result.value.content) {
                    with(this.list) {
                        compact()
                    }
                    Success(this)
                }
            }
            is Failure -> {
                Failure(result.error)
            }
        }
    }

    /**
     * Filtered search with the liveSeriesEnabled flag, sent through LiveItemsSearchRequest; its
     * arguments are the same as those of searchCatalogFilteredLive, and only the request type
     * differs.
     */
    override suspend fun searchCatalogFilteredLiveSeries(
        query: String,
        searchFields: Array<String>,
        orderBy: String,
        enableSuggestions: Boolean,
        pxFilter: PxFilter,
        uxReference: String?,
        userId: Long?,
        profileId: Long?,
        commercialOffer: String?,
        subscriptions: String?,
        liveSeriesEnabled: Boolean,
        offset: Int,
        pageLimit: Int
    ): Result<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>> {
        val currentCacheKey = CacheKeys.currentCacheKey()

        val request = (getKoin().get(LiveItemsSearchRequest::class, null, null) as LiveItemsSearchRequest).apply {
            searchWithFilter(query, searchFields, orderBy, enableSuggestions, pxFilter, uxReference, userId, profileId,
            commercialOffer, subscriptions, liveSeriesEnabled, offset, pageLimit, currentCacheKey)
        }
        return when (val result = request.requestFromOffset(offset)) {
            is Success -> {
                with(result.value.content) {
                    with(this.list) {
                        compact()
                    }
                    Success(this)
                }
            }
            is Failure -> {
                Failure(result.error)
            }
        }
    }

     /**
      * Filtered search with no liveSeriesEnabled flag, sent through CatalogSearchRequest.
      */
     override suspend fun searchCatalogFiltered(
        query: String,
        searchFields: Array<String>,
        orderBy: String,
        enableSuggestions: Boolean,
        pxFilter: PxFilter,
        uxReference: String?,
        userId: Long?,
        profileId: Long?,
        commercialOffer: String?,
        subscriptions: String?,
        offset: Int,
        pageLimit: Int
    ): Result<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>> {
        val currentCacheKey = CacheKeys.currentCacheKey()
        val request = (getKoin().get(CatalogSearchRequest::class, null, null) as CatalogSearchRequest).apply {
            searchWithFilter(query, searchFields, orderBy, enableSuggestions, pxFilter, uxReference, userId, profileId,
                commercialOffer, subscriptions, offset, pageLimit, currentCacheKey)
        }
        // Same execute-and-unwrap steps as the other paginated searches, using the offset that was
        // passed to searchWithFilter.
        return when (val result = request.requestFromOffset(offset)) {
            is Success -> {
                with(result.value.content) {
                    with(this.list) {
                        compact()
                    }
                    Success(this)
                }
            }
            is Failure -> {
                Failure(result.error)
            }
        }
    }

    /**
     * Returns the full BaseResponse of Autocomplete, not only its content, so the caller gets the
     * wrapper around the suggestions.
     */
    override suspend fun fetchAutocomplete(
        query: String,
        uxReference: String?,
        userId: Long?,
        profileId: Long?
    ): Result<ApiException, BaseResponse<Autocomplete>> {
        // Autocomplete takes no cache key, offset or page limit, and is sent with getData,
        // not requestFromOffset.
        val request = (getKoin().get(AutocompleteRequest::class, null, null) as AutocompleteRequest).apply {
            // prepare takes only the query and the user context; there is no filter, cache key or
            // paging.
            prepare(query, uxReference, userId, profileId)
        }
        return when (val result = request.getData()) {
            is Success -> {
                with(result.value.content) {
                   this.toString()
                }
                // Unlike the paginated searches, the whole response value is wrapped, which
                // matches the declared BaseResponse return type.
                Success(result.value)
            }
            is Failure -> {
                // Failure is rebuilt with the same ApiException so the caller receives it
                // unchanged.
                Failure(result.error)
            }
        }
    }

}
