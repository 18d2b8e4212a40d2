/*
 * Defines catalog search as suspend calls. Each returns an ApiException or a paginated page of
 * generic catalog items, except autocomplete, which returns a wrapped Autocomplete. The search
 * variants share the query, search fields, sort order, suggestion switch, user and offer context,
 * and offset/pageLimit paging. They differ in which extra inputs they take: a PxFilter, a pid,
 * content types and field lists, or the live-series switch.
 */
package app.datasource

import app.error.ApiException
import app.tuple.Result
import catalog.search.PxFilter
import com.melvero.mca.gvpclient.model.Autocomplete
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.quadezo.QuadezoContentType
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

interface CatalogSearchService {

    /**
     * It takes no offset or page size, so it has no paging, and the user and profile ids may be
     * null.
     */
    suspend fun fetchAutocomplete(query: String, uxReference: String?, userId: Long?, profileId: Long?): Result<ApiException, BaseResponse<Autocomplete>>


    /**
     * This is the widest variant, and the only one that takes content types and a fields list
     * besides the filter and the optional pid.
     */
    suspend fun searchCatalogWithFields(query: String, searchFields: Array<String>, orderBy: String, enableSuggestions: Boolean, pxFilter: PxFilter, uxReference: String?, userId: Long?, profileId: Long?, commercialOffer: String?, subscriptions: String?, offset: Int, pageLimit: Int, quadezoContentTypes: Array<QuadezoContentType>, fields: Array<String>, pid: String?): Result<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>>

    /**
     * GenericRelatedItemsDataSourceImpl calls this with offset 0, so only a first page of
     * pageLimit items is requested.
     */
    suspend fun searchCatalogByPid(query: String, searchFields: Array<String>, orderBy: String, pid: String?, enableSuggestions: Boolean, uxReference: String?, userId: Long?, profileId: Long?, commercialOffer: String?, subscriptions: String?, liveSeriesEnabled: Boolean, offset: Int, pageLimit: Int): Result<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>>

    suspend fun searchCatalogLive(query: String, searchFields: Array<String>, orderBy: String, enableSuggestions: Boolean, uxReference: String?, userId: Long?, profileId: Long?, commercialOffer: String?, subscriptions: String?, liveSeriesEnabled: Boolean, offset: Int, pageLimit: Int): Result<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>>


    /**
     * It has the same inputs as the two filtered live variants below, except for the live-series
     * switch, which only those two add.
     */
    suspend fun searchCatalogFiltered(query: String, searchFields: Array<String>, orderBy: String, enableSuggestions: Boolean, pxFilter: PxFilter, uxReference: String?, userId: Long?, profileId: Long?, commercialOffer: String?, subscriptions: String?, offset: Int, pageLimit: Int): Result<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>>

    suspend fun searchCatalogFilteredLive(query: String, searchFields: Array<String>, orderBy: String, enableSuggestions: Boolean, pxFilter: PxFilter, uxReference: String?, userId: Long?, profileId: Long?, commercialOffer: String?, subscriptions: String?, liveSeriesEnabled: Boolean, offset: Int, pageLimit: Int): Result<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>>

    suspend fun searchCatalogFilteredLiveSeries(query: String, searchFields: Array<String>, orderBy: String, enableSuggestions: Boolean, pxFilter: PxFilter, uxReference: String?, userId: Long?, profileId: Long?, commercialOffer: String?, subscriptions: String?, liveSeriesEnabled: Boolean, offset: Int, pageLimit: Int): Result<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>>
}
