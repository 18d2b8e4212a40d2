/*
 * Contract for paginated catalog searches. All four methods page through results with offset and
 * pageLimit and return either a nullable BasePaginatedContent of generic catalog items or an
 * ApiException.
 */
package app.datasource

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.quadezo.QuadezoContentType
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

interface PaginatedCatalogSearchSource {
    /**
     * This is the most configurable variant: besides the shared filters, the caller picks content
     * types, returned fields and commercialization types, and flags an anonymous session.
     */
    suspend fun searchContent(
        query: String,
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
        commercializationTypes: Array<String>
    ): Result<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>?>

    /**
     * Takes the same query, ordering, suggestion and offer/subscription filters as searchContent,
     * with a live-series toggle replacing the anonymous flag and the type and field arrays.
     */
    suspend fun searchContentWithLiveSeries(
        query: String,
        searchFields: Array<String>,
        orderBy: String,
        enableSuggestions: Boolean,
        commercialOffer: String,
        subscriptions: String,
        isLiveSeriesEnabled: Boolean,
        offset: Int,
        pageLimit: Int
    ): Result<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>?>

    /**
     * Its parameter list is identical to searchContentWithLiveSeries and searchOffers, so the
     * method itself selects what kind of content is searched.
     */
    suspend fun searchLiveContent(
        query: String,
        searchFields: Array<String>,
        orderBy: String,
        enableSuggestions: Boolean,
        commercialOffer: String,
        subscriptions: String,
        isLiveSeriesEnabled: Boolean,
        offset: Int,
        pageLimit: Int
    ): Result<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>?>

    /**
     * Offer search has the same signature as searchLiveContent.
     */
    suspend fun searchOffers(
        query: String,
        searchFields: Array<String>,
        orderBy: String,
        enableSuggestions: Boolean,
        commercialOffer: String,
        subscriptions: String,
        isLiveSeriesEnabled: Boolean,
        offset: Int,
        pageLimit: Int
    ): Result<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>?>
}
