/*
 * Declares Retrofit GET calls on three endpoint families. The contents calls look items up by a
 * pids string, the contents/all calls list one fixed contentTypes, and pagedschedules returns
 * schedule pages. Every call returns the raw Response around BaseResponse, so callers check
 * success themselves. The paged calls take an item offset and default their limit to
 * QuadezoConstants.DEFAULT_LIMIT.
 */
package catalog.search2

import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoCompanyProducer
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoPricing
import com.melvero.mca.gvpclient.model.quadezo.QuadezoService
import com.melvero.mca.gvpclient.model.quadezo.QuadezoSubscription
import com.melvero.mca.gvpclient.model.common.BasePidPaginatedContent
import com.melvero.mca.gvpclient.model.quadezo.QuadezoLink
import com.melvero.mca.gvpclient.model.quadezo.QuadezoLiveStream
import com.melvero.mca.gvpclient.model.quadezo.QuadezoLiveChannel
import com.melvero.mca.gvpclient.model.quadezo.QuadezoCommercializationItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoRelatedContent
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Whole lists of one content type (contents/all), the items of one content and the paged schedules.
 */
interface QuadezoContentRequests {

    /**
     * The link pages of the given channel pids, one page per pid.
     */
    @GET("contents")
    suspend fun getContentChildren(
        @Query("ca_channelmaps") source: String?,
        @Query("ca_commercialoffer") expand: String?,
        @Query("ca_devicetypes") deviceType: String,
        @Query("ca_neocatalog") includeCarousels: Boolean?,
        @Query("ca_usertypes") sellingToCountries: String?,
        @Query("includeAttributes") includeAttributes: String,
        @Query("limit") limit: Int,
        @Query("pids") whiteListedIds: String,
    ): Response<BaseResponse<List<BasePidPaginatedContent<QuadezoLink>>>>

    /**
     * fetchLiveStreams, fetchLiveChannelsByPids, fetchProductDependencies and fetchContentsByPids
     * build the same contents query; only the return type differs, and it alone picks the model
     * the body is parsed into.
     */
    @GET("contents")
    suspend fun fetchLiveStreams(
        @Query("ca_devicetypes") caDeviceTypes: String,
        @Query("pids") pids: String,
    ): Response<BaseResponse<List<QuadezoLiveStream>>>

    @GET("contents")
    suspend fun fetchLiveChannelsByPids(
        @Query("ca_devicetypes") caDeviceTypes: String,
        @Query("pids") pids: String,
    ): Response<BaseResponse<List<QuadezoLiveChannel>>>

    /**
     * Sends no ca_devicetypes, unlike the other pid lookups here, so no device type is part of
     * this request.
     */
    @GET("contents")
    suspend fun fetchSubscriptionsByPids(
        @Query("pids") pids: String,
    ): Response<BaseResponse<List<QuadezoSubscription>>>

    @GET("contents")
    suspend fun fetchProductDependencies(
        @Query("ca_devicetypes") caDeviceTypes: String,
        @Query("pids") pids: String,
    ): Response<BaseResponse<List<QuadezoCommercializationItem>>>

    /**
     * Parsed as generic catalog items, the same model that getSchedulesPage returns.
     */
    @GET("contents")
    suspend fun fetchContentsByPids(
        @Query("ca_devicetypes") caDeviceTypes: String,
        @Query("pids") pids: String,
    ): Response<BaseResponse<List<QuadezoGenericCatalogItem>>>

    /**
     * Uses the relatedcontents endpoint and sends pids and paging, but no device type.
     */
    @GET("relatedcontents")
    suspend fun fetchRelatedContents(
        @Query("pids") pids: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int = QuadezoConstants.DEFAULT_LIMIT,
    ): Response<BaseResponse<BasePaginatedContent<QuadezoRelatedContent>>>

    /**
     * fetchCompanyProducers, fetchPricing, fetchServices and fetchSubscriptions differ only in
     * their default contentTypes (CMP, COR, SRV, SUB) and the model they parse.
     */
    @GET("contents/all")
    suspend fun fetchCompanyProducers(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int = QuadezoConstants.DEFAULT_LIMIT,
        @Query("contentTypes") contentTypes: String = "CMP",
    ): Response<BaseResponse<BasePaginatedContent<QuadezoCompanyProducer>>>

    /**
     * itemId is a Long written into the path as its decimal digits, so 42 gives content/42/items.
     */
    @GET("content/{contentPid}/items")
    suspend fun fetchItems(
        @Path("contentPid") itemId: Long,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int = QuadezoConstants.DEFAULT_LIMIT,
    ): Response<BaseResponse<BasePaginatedContent<QuadezoItem>>>

    @GET("contents/all")
    suspend fun fetchPricing(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int = QuadezoConstants.DEFAULT_LIMIT,
        @Query("contentTypes") contentTypes: String = "COR",
    ): Response<BaseResponse<BasePaginatedContent<QuadezoPricing>>>

    @GET("contents/all")
    suspend fun fetchServices(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int = QuadezoConstants.DEFAULT_LIMIT,
        @Query("contentTypes") contentTypes: String = "SRV",
    ): Response<BaseResponse<BasePaginatedContent<QuadezoService>>>

    @GET("contents/all")
    suspend fun fetchSubscriptions(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int = QuadezoConstants.DEFAULT_LIMIT,
        @Query("contentTypes") contentTypes: String = "SUB",
    ): Response<BaseResponse<BasePaginatedContent<QuadezoSubscription>>>

    /**
     * Same as fetchSubscriptions plus two more queries. The filter is left out of the URL when
     * null, and the user type is sent as ca_usertype, singular, while getContentChildren uses
     * ca_usertypes.
     */
    @GET("contents/all")
    suspend fun fetchUserSubscriptions(
        @Query("filter") filterValue: String?,
        @Query("ca_usertype") userTypeFilter: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int = QuadezoConstants.DEFAULT_LIMIT,
        @Query("contentTypes") contentTypes: String = "SUB",
    ): Response<BaseResponse<BasePaginatedContent<QuadezoSubscription>>>

    /**
     * pageSize has no default here, unlike the limit of getChannelPidsPage. The request asks for
     * Genre relations and DateStart ordering unless a caller overrides those defaults.
     */
    @GET("pagedschedules")
    suspend fun getSchedulesPage(
        @Query("ca_devicetypes") caDeviceTypes: String,
        @Query("ca_channelmaps") mediaType: String?,
        @Query("startTime") startDateTime: String,
        @Query("includeAll") includeAll: Boolean,
        @Query("endTime") endDateTime: String,
        @Query("limit") pageSize: Int,
        @Query("liveChannelPids") channelPids: String,
        @Query("offset") startItem: Int,
        @Query("includeRelations") includeRelations: String = "Genre",
        @Query("orderBy") orderBy: String = "DateStart",
    ): Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>
}
