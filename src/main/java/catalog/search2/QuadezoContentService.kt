/*
 * Describes Retrofit endpoints that all issue GET content/{contentPid}/children and differ only in
 * the query parameters sent, their defaults and the item type decoded. Callers usually pass just
 * contentPid, device types and offset. Kotlin default arguments fill in fields, relations,
 * attributes and limit, mostly built through QueryParams.normalizeQuery. Results come back wrapped
 * in retrofit2.Response, so a non-2xx status is returned for the caller to inspect rather than
 * thrown. The body is a BaseResponse holding a BasePaginatedContent page.
 */
package catalog.search2

import app.util.CatalogFieldSets
import app.util.QueryParams
import app.util.QueryParams.sortAndJoinCaseInsensitive
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoLiveChannel
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface QuadezoContentService {

    /**
     * Lists movie and series children. contentTypes defaults to MOV and SER, sorted
     * case-insensitively and joined before normalization, and CA_RequiresPin is sent as false
     * unless overridden. Pages hold 15 items, so callers step offset themselves, e.g. 0, 15, 30
     * for successive pages.
     */
    @GET("content/{contentPid}/children")
    suspend fun getVodChildrenSubscriptionFromQuadezo(
        @Path("contentPid")
        contentPid: String,
        @Query("ca_devicetypes")
        devicesTypes: String?,
        @Query("CA_RequiresPin")
        customattRequiresPin: Boolean = false,
        @Query("contentTypes")
        contentTypes: String = QueryParams.normalizeQuery(
            key = "contentTypes",
            query = sortAndJoinCaseInsensitive(arrayOf("MOV", "SER")),
        ),
        @Query("fields")
        fields: String = QueryParams.normalizeQuery(
            key = "fields",
            query = CatalogFieldSets.mediaLinkProjection,
        ),
        @Query("includeRelations")
        includeRelations: String = QueryParams.normalizeQuery(
            key = "includeRelations",
            query = CatalogFieldSets.genreDependencyProjection,
        ),
        @Query("limit")
        limit: Int = 15,
        @Query("offset")
        offset: Int,
    ): retrofit2.Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>

    /**
     * Returns episodes, up to 1000 per page. fields is the raw episodeDetailProjection and is not
     * passed through normalizeQuery, unlike the attribute and relation defaults. Neither
     * contentTypes nor CA_RequiresPin is sent.
     */
    @GET("content/{contentPid}/children")
    suspend fun getEpisodesChildrenFromQuadezo(
        @Path("contentPid")
        contentPid: String,
        @Query("ca_devicetypes")
        devicesTypes: String?,
        @Query("fields")
        fields: String = CatalogFieldSets.episodeDetailProjection,
        @Query("includeAttributes")
        includeAttributes: String = QueryParams.normalizeQuery(
            "includeAttributes",
            CatalogFieldSets.caDeviceDescriptorFilter,
        ),
        @Query("includeRelations")
        includeRelations: String = QueryParams.normalizeQuery(
            "includeRelations",
            CatalogFieldSets.fullCastProjection,
        ),
        @Query("limit")
        limit: Int = 1000,
        @Query("offset")
        offset: Int,
    ): retrofit2.Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>

    /**
     * The page size follows QuadezoConstants.DEFAULT_LIMIT rather than a literal, and no fields
     * query is sent.
     */
    @GET("content/{contentPid}/children")
    suspend fun getContentChildrenSeasonsFromQuadezo(
        @Path("contentPid")
        contentPid: String,
        @Query("ca_devicetypes")
        devicesTypes: String?,
        @Query("includeAttributes")
        includeAttributes: String = QueryParams.normalizeQuery(
            "includeAttributes",
            CatalogFieldSets.caDeviceQualitiesFilter,
        ),
        @Query("includeRelations")
        includeRelations: String = QueryParams.normalizeQuery(
            "includeRelations",
            CatalogFieldSets.episodeProjection,
        ),
        @Query("limit")
        limit: Int = QuadezoConstants.DEFAULT_LIMIT,
        @Query("offset")
        offset: Int,
    ): retrofit2.Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>

    /**
     * contentTypes is the literal "LCH" and is not passed through normalizeQuery. Results decode
     * as QuadezoLiveChannel, up to 1000 per page.
     */
    @GET("content/{contentPid}/children")
    suspend fun getLiveChannelChildrenSubscriptionFromQuadezo(
        @Path("contentPid")
        contentPid: String,
        @Query("ca_devicetypes")
        devicesTypes: String?,
        @Query("contentTypes")
        contentTypes: String = "LCH",
        @Query("fields")
        fields: String = QueryParams.normalizeQuery(
            key = "fields",
            query = CatalogFieldSets.logoProjection,
        ),
        @Query("includeAttributes")
        includeAttributes: String = QueryParams.normalizeQuery(
            key = "includeAttributes",
            query = CatalogFieldSets.caBlackoutFilter,
        ),
        @Query("limit")
        limit: Int = 1000,
        @Query("offset")
        offset: Int,
    ): retrofit2.Response<BaseResponse<BasePaginatedContent<QuadezoLiveChannel>>>

    /**
     * Only the images field is requested, and results decode as QuadezoChannel with 15 per page by
     * default.
     */
    @GET("content/{contentPid}/children")
    suspend fun getChannelChildrenFromQuadezo(
        @Path("contentPid")
        contentPid: String,
        @Query("ca_devicetypes")
        devicesTypes: String?,
        @Query("CA_RequiresPin")
        customattRequiresPin: Boolean = false,
        @Query("fields")
        fields: String = QueryParams.normalizeQuery(
            key = "fields",
            query = sortAndJoinCaseInsensitive(arrayOf("images")),
        ),
        @Query("limit")
        limit: Int = 15,
        @Query("offset")
        offset: Int,
    ): retrofit2.Response<BaseResponse<BasePaginatedContent<QuadezoChannel>>>

    /**
     * Has no defaults, so the caller decides every query. Nullable arguments, including the
     * Boolean addNeoCatalog, are omitted when null, while requiresPin, limit and offset are always
     * sent. Channel maps, commercialization, subscriptions, cachetime and orderBy are available
     * only here. For example, limit 20 with offset 40 asks for the third page of 20.
     */
    @GET("content/{contentPid}/children")
    suspend fun getContentChildrenFromQuadezo(
        @Path("contentPid")
        contentPid: String,
        @Query("ca_channelmaps")
        channelMaps: String?,
        @Query("ca_commercializationtype")
        commercializationType: String?,
        @Query("ca_commercialoffer")
        commercialOffer: String?,
        @Query("ca_devicetypes")
        devicesTypes: String?,
        @Query("ca_neocatalog")
        addNeoCatalog: Boolean?,
        @Query("CA_RequiresPin")
        requiresPin: Boolean,
        @Query("ca_subscriptions")
        subscriptions: String?,
        @Query("cachetime")
        cacheTime: String?,
        @Query("contentTypes")
        contentTypes: String?,
        @Query("fields")
        fields: String?,
        @Query("includeAttributes")
        includeAttributes: String?,
        @Query("includeRelations")
        includeRelations: String?,
        @Query("limit")
        limit: Int,
        @Query("offset")
        offset: Int,
        @Query("orderBy")
        orderBy: String?,
    ): retrofit2.Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>
}
