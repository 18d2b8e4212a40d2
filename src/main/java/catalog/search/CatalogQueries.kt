/*
 * Declares one Retrofit GET that pages through a channel's catalog items. The cache key fills the
 * path, the user and profile ids go as headers, and every other argument becomes a query
 * parameter. The result is the raw Retrofit Response around a paginated list of generic catalog
 * items, and callers check its status themselves.
 */
package catalog.search

import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/** The items of one channel of the recommendation catalog, filtered like the searches of [SearchService]. */
interface CatalogQueries {

    /**
     * Retrofit leaves out any query parameter or header whose nullable argument is null, so those
     * filters are optional. The non-null ones, such as limit, offset and the device and channel
     * values, are sent on every request.
     */
    @GET("channels/{cacheKey}/items")
    suspend fun queryChannelItems(
        @Path("cacheKey") cacheKey: String,
        @Header("User_Id") userId: String?,
        @Header("Profile_Id") profileId: String?,
        @Query("channelId") channelId: Long,
        @Query("ca_commercializationtype") commercializationType: String?,
        @Query("ca_commercialoffer") commercialOffer: String?,
        @Query("ca_devicetypes") deviceType: String,
        @Query("ca_liveseries") liveSeries: Boolean?,
        @Query("ca_pendingevent") pendingEvent: Boolean,
        @Query("ca_subscriptions") subscriptions: String?,
        @Query("cachetime") cacheTime: String?,
        @Query("contentTypes") contentType: String,
        @Query("fields") fields: String,
        @Query("includeAttributes") blackoutConfigs: String?,
        @Query("includeRelations") include: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("orderBy") orderBy: String?,
        @Query("px_channel") pxChannel: String,
        @Query("px_device_type") pxDeviceType: String,
        @Query("px_filter") pxFilter: String?,
        @Query("px_order") pxSortType: String?,
        @Query("px_uxr") uxReference: String,
    ): Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>
}
