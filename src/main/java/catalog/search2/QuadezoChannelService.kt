/*
 * Declares Retrofit GET calls for channel lists, resolved against the base URL of whichever
 * Retrofit instance creates the service. Each call returns the raw Response, so an HTTP error
 * status arrives as an unsuccessful response rather than an exception. The defaulted contentTypes
 * pins each call to one content type unless a caller passes another.
 */
package catalog.search2

import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoLiveChannel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Channel lists of the Quadezo catalog: menu channels (CHA), live channels (LCH) and the channels of a subscription.
 */
interface QuadezoChannelService {

    /**
     * Pages by page index rather than by item offset, unlike every other call here, so an offset
     * must not be passed as pageIndex.
     */
    @GET("contents/all")
    suspend fun fetchChannels(
        @Query("ca_devicetypes") deviceType: String,
        @Query("limit") pageSize: Int,
        @Query("page") pageIndex: Int,
        @Query("contentTypes") contentTypes: String = "CHA",
    ): Response<BaseResponse<BasePaginatedContent<QuadezoChannel>>>

    /**
     * Retrofit leaves a null query value out of the URL, so with a null filter this sends the same
     * request as fetchDefaultChannels.
     */
    @GET("contents/all")
    suspend fun fetchFilteredChannels(
        @Query("filter") filter: String?,
        @Query("ca_devicetypes") deviceType: String,
        @Query("limit") pageSize: Int,
        @Query("offset") offset: Int,
        @Query("contentTypes") contentTypes: String = "CHA",
    ): Response<BaseResponse<BasePaginatedContent<QuadezoChannel>>>

    @GET("contents/all")
    suspend fun fetchDefaultChannels(
        @Query("ca_devicetypes") caDeviceTypes: String,
        @Query("limit") pageSize: Int,
        @Query("offset") offset: Int,
        @Query("contentTypes") contentTypes: String = "CHA",
    ): Response<BaseResponse<BasePaginatedContent<QuadezoChannel>>>

    /**
     * limit defaults to QuadezoConstants.DEFAULT_LIMIT, the gvpclient maxItems, so a call passing
     * only device type and offset asks for that many items.
     */
    @GET("contents/all")
    suspend fun fetchLiveChannels(
        @Query("ca_devicetypes") caDeviceTypes: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int = QuadezoConstants.DEFAULT_LIMIT,
        @Query("contentTypes") contentTypes: String = "LCH",
    ): Response<BaseResponse<BasePaginatedContent<QuadezoLiveChannel>>>

    /**
     * The device type goes under ca_devicetypes_iscatchup instead of ca_devicetypes, and a null
     * channelMapFilter drops ca_channelmaps from the query.
     */
    @GET("contents/all")
    suspend fun fetchCatchUpLiveChannels(
        @Query("ca_channelmaps") channelMapFilter: String?,
        @Query("ca_devicetypes_iscatchup") deviceType: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int = QuadezoConstants.DEFAULT_LIMIT,
        @Query("contentTypes") contentTypes: String = "LCH",
    ): Response<BaseResponse<BasePaginatedContent<QuadezoLiveChannel>>>

    /**
     * contentPid is written into the path, and a null caDeviceTypes omits that query, unlike
     * fetchLiveChannels where it is required.
     */
    @GET("content/{contentPid}/children")
    suspend fun getLiveChannelsChildrenFromQuadezo(
        @Path("contentPid") id: String,
        @Query("ca_devicetypes") caDeviceTypes: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int = QuadezoConstants.DEFAULT_LIMIT,
        @Query("contentTypes") contentTypes: String = "LCH",
    ): Response<BaseResponse<BasePaginatedContent<QuadezoLiveChannel>>>

    /**
     * Same pagedschedules endpoint as getSchedulesPage, but sends no ca_channelmaps,
     * includeRelations or orderBy. startItem goes out as offset.
     */
    @GET("pagedschedules")
    suspend fun getChannelPidsPage(
        @Query("ca_devicetypes") caDeviceTypes: String,
        @Query("startTime") startDateTime: String,
        @Query("includeAll") includeAll: Boolean,
        @Query("liveChannelPids") channelPids: String,
        @Query("offset") startItem: Int,
        @Query("endTime") endDateTime: String,
        @Query("limit") limit: Int = QuadezoConstants.DEFAULT_LIMIT,
    ): Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>
}
