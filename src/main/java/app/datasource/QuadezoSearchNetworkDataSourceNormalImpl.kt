/*
 * Runs paginated catalog searches through four request types, each resolved from Koin, and returns
 * a page of catalog items or an ApiException. Every public method follows the same order: read the
 * current cache key, resolve the request object, configure it with the caller's arguments plus the
 * session's commercial offer, then call requestFromOffset with the same offset. On success,
 * compact is called on the page's list and that same content object is returned. On failure, the
 * original error is wrapped again. The methods differ only in the request type and in which flag
 * goes in the position after enableSuggestions.
 */
package app.datasource

import app.SessionFacade
import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.quadezo.QuadezoContentType
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.quadezo.compact
import quadezo.search.QuadezoSearchAllItemsRequest
import quadezo.search.QuadezoSearchAnonymousRequest
import quadezo.search.QuadezoSearchCatalogRequest
import quadezo.search.QuadezoSearchLiveItemsRequest
import org.koin.core.KoinComponent

/**
 * Holds no fields, so all per-search state lives in the request object that each method resolves.
 */
class QuadezoSearchNetworkDataSourceNormalImpl : PaginatedCatalogSearchSource, KoinComponent {
    override suspend fun searchContent(query: String,
                                   searchFields: Array<String>,
                                   orderBy: String,
                                   enableSuggestions: Boolean,
                                   commercialOffer: String,
                                   subscriptions: String,
                                   isAnonymousSession: Boolean,
                                   offset: Int,
                                   pageLimit: Int,
                                   quadezoContentTypes: Array<QuadezoContentType>,
                                   fields: Array<String>,
                                   commercializationTypes: Array<String>): Result<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>?> {
        // Read on every call rather than stored, so a search uses whichever cache key is current
        // when it starts; it is passed to configure as the operator argument.
        val operator = CacheKeys.currentCacheKey()
        // The resolved object is changed by configure below, so configure must run before
        // requestFromOffset or the request would go out without this search's parameters.
        val baseRequestParams = getKoin().get<QuadezoSearchAnonymousRequest>()
        // Both commercial offers are sent, the caller's argument and the session's; a null session
        // offer is replaced by an empty string.
        baseRequestParams.configure(commercialOffer, query, searchFields, SessionFacade.sessionCommercialOffer
                ?: "", operator, orderBy, enableSuggestions, isAnonymousSession, subscriptions,
                offset, pageLimit, quadezoContentTypes, fields, commercializationTypes)
        val response = baseRequestParams.requestFromOffset(offset)
        return when (response) {
            is Result.Success -> {
                // compact is called on this page's items and its return value is discarded; the
                // same content object, not a new one, is what Success carries.
                val data = response.value.content
                compact(data.list)
                Result.Success(data)
            }
            is Result.Failure -> {
                // Wrapped again as a Failure of this method's result type, keeping the same
                // ApiException so callers see the request's error unchanged.
                Result.Failure(response.error)
            }
        }
    }

    /**
     * Same flow as searchContent but with the catalog request; isLiveSeriesEnabled takes the slot
     * that isAnonymousSession fills there, and no content types, fields or commercialization types
     * are sent.
     */
    override suspend fun searchContentWithLiveSeries(query: String,
                                   searchFields: Array<String>,
                                   orderBy: String,
                                   enableSuggestions: Boolean,
                                   commercialOffer: String,
                                   subscriptions: String,
                                   isLiveSeriesEnabled: Boolean,
                                   offset: Int,
                                   pageLimit: Int): Result<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>?> {
        val operator = CacheKeys.currentCacheKey()
        val baseRequestParams = getKoin().get<QuadezoSearchCatalogRequest>()
        baseRequestParams.configure(commercialOffer, query, searchFields, SessionFacade.sessionCommercialOffer
                ?: "", operator, orderBy, enableSuggestions, isLiveSeriesEnabled, subscriptions,
                offset, pageLimit)
        val response = baseRequestParams.requestFromOffset(offset)
        return when (response) {
            is Result.Success -> {
                val data = response.value.content
                compact(data.list)
                Result.Success(data)
            }
            is Result.Failure -> {
                Result.Failure(response.error)
            }
        }
    }

    /**
     * Same flow using the all-items request, with the same nine arguments as
     * searchContentWithLiveSeries.
     */
    override suspend fun searchOffers(query: String,
                                   searchFields: Array<String>,
                                   orderBy: String,
                                   enableSuggestions: Boolean,
                                   commercialOffer: String,
                                   subscriptions: String,
                                   isLiveSeriesEnabled: Boolean,
                                   offset: Int,
                                   pageLimit: Int): Result<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>?> {
        val operator = CacheKeys.currentCacheKey()
        val baseRequestParams = getKoin().get<QuadezoSearchAllItemsRequest>()
        baseRequestParams.configure(commercialOffer, query, searchFields, SessionFacade.sessionCommercialOffer
                ?: "", operator, orderBy, enableSuggestions, isLiveSeriesEnabled, subscriptions,
                offset, pageLimit)
        val response = baseRequestParams.requestFromOffset(offset)
        return when (response) {
            is Result.Success -> {
                val data = response.value.content
                compact(data.list)
                Result.Success(data)
            }
            is Result.Failure -> {
                Result.Failure(response.error)
            }
        }
    }

    /**
     * Same flow using the live-items request; apart from the request type, it matches searchOffers
     * argument for argument.
     */
    override suspend fun searchLiveContent(query: String,
                                    searchFields: Array<String>,
                                    orderBy: String,
                                    enableSuggestions: Boolean,
                                    commercialOffer: String,
                                    subscriptions: String,
                                    isLiveSeriesEnabled: Boolean,
                                    offset: Int,
                                    pageLimit: Int): Result<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>?> {
        val operator = CacheKeys.currentCacheKey()
        val baseRequestParams = getKoin().get<QuadezoSearchLiveItemsRequest>()
        baseRequestParams.configure(commercialOffer, query, searchFields, SessionFacade.sessionCommercialOffer
                ?: "", operator, orderBy, enableSuggestions, isLiveSeriesEnabled, subscriptions,
                offset, pageLimit)
        val response = baseRequestParams.requestFromOffset(offset)
        return when (response) {
            is Result.Success -> {
                val data = response.value.content
                compact(data.list)
                Result.Success(data)
            }
            is Result.Failure -> {
                Result.Failure(response.error)
            }
        }
    }
}
