package catalog.search2

import app.util.CatalogFieldSets
import app.util.QueryParams
import app.util.QueryParams.sortAndJoinCaseInsensitive
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoLiveChannel
import e00.f_2
import e00.s_2
import e00.t_2

/**
 * Every method here calls the same content/{contentPid}/children path. They differ only in default
 * query values, page size and result type.
 */
interface QuadezoContentService {

    /**
     * offset has no default and comes last, so callers must pass it by name unless they supply
     * every earlier argument. CA_RequiresPin is sent as false unless overridden, and the page size
     * defaults to 15.
     */
    @f_2("content/{contentPid}/children")
    suspend fun getVodChildrenSubscriptionFromQuadezo(
        @s_2("contentPid")
        contentPid: String,
        @t_2("ca_devicetypes")
        devicesTypes: String?,
        @t_2("CA_RequiresPin")
        customattRequiresPin: Boolean = false,
        @t_2("contentTypes")
        contentTypes: String = QueryParams.normalizeQuery(
            name = "contentTypes",
            values = arrayOf("MOV", "SER").sortAndJoinCaseInsensitive(),
        ),
        @t_2("fields")
        fields: String = QueryParams.normalizeQuery(
            name = "fields",
            values = CatalogFieldSets.MEDIA_LINK_PROJECTION,
        ),
        @t_2("includeRelations")
        includeRelations: String = QueryParams.normalizeQuery(
            name = "includeRelations",
            values = CatalogFieldSets.GENRE_DEPENDENCY_PROJECTION,
        ),
        @t_2("limit")
        limit: Int = 15,
        @t_2("offset")
        offset: Int,
    ): b00.t_2<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>

    /**
     * By default this asks for up to 1000 children in one page, with the episode projection,
     * device descriptor attributes and full cast relations.
     */
    @f_2("content/{contentPid}/children")
    suspend fun getEpisodesChildrenFromQuadezo(
        @s_2("contentPid")
        contentPid: String,
        @t_2("ca_devicetypes")
        devicesTypes: String?,
        @t_2("fields")
        fields: String = CatalogFieldSets.EPISODE_DETAIL_PROJECTION,
        @t_2("includeAttributes")
        includeAttributes: String = QueryParams.normalizeQuery(
            "includeAttributes",
            CatalogFieldSets.CA_DEVICE_DESCRIPTOR_FILTER,
        ),
        @t_2("includeRelations")
        includeRelations: String = QueryParams.normalizeQuery(
            "includeRelations",
            CatalogFieldSets.FULL_CAST_PROJECTION,
        ),
        @t_2("limit")
        limit: Int = 1000,
        @t_2("offset")
        offset: Int,
    ): b00.t_2<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>

    /**
     * The page size follows QuadezoConstants.DEFAULT_LIMIT rather than a literal, and no fields
     * query is sent.
     */
    @f_2("content/{contentPid}/children")
    suspend fun getContentChildrenSeasonsFromQuadezo(
        @s_2("contentPid")
        contentPid: String,
        @t_2("ca_devicetypes")
        devicesTypes: String?,
        @t_2("includeAttributes")
        includeAttributes: String = QueryParams.normalizeQuery(
            "includeAttributes",
            CatalogFieldSets.CA_DEVICE_QUALITIES_FILTER,
        ),
        @t_2("includeRelations")
        includeRelations: String = QueryParams.normalizeQuery(
            "includeRelations",
            CatalogFieldSets.EPISODE_PROJECTION,
        ),
        @t_2("limit")
        limit: Int = QuadezoConstants.DEFAULT_LIMIT,
        @t_2("offset")
        offset: Int,
    ): b00.t_2<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>

    /**
     * contentTypes is the literal "LCH" and is not passed through normalizeQuery. Results decode
     * as QuadezoLiveChannel, up to 1000 per page.
     */
    @f_2("content/{contentPid}/children")
    suspend fun getLiveChannelChildrenSubscriptionFromQuadezo(
        @s_2("contentPid")
        contentPid: String,
        @t_2("ca_devicetypes")
        devicesTypes: String?,
        @t_2("contentTypes")
        contentTypes: String = "LCH",
        @t_2("fields")
        fields: String = QueryParams.normalizeQuery(
            name = "fields",
            values = CatalogFieldSets.NAMED_LOGO_PROJECTION,
        ),
        @t_2("includeAttributes")
        includeAttributes: String = QueryParams.normalizeQuery(
            name = "includeAttributes",
            values = CatalogFieldSets.CA_BLACKOUT_FILTER,
        ),
        @t_2("limit")
        limit: Int = 1000,
        @t_2("offset")
        offset: Int,
    ): b00.t_2<BaseResponse<BasePaginatedContent<QuadezoLiveChannel>>>

    /**
     * Only the images field is requested, and results decode as QuadezoChannel with 15 per page by
     * default.
     */
    @f_2("content/{contentPid}/children")
    suspend fun getChannelChildrenFromQuadezo(
        @s_2("contentPid")
        contentPid: String,
        @t_2("ca_devicetypes")
        devicesTypes: String?,
        @t_2("CA_RequiresPin")
        customattRequiresPin: Boolean = false,
        @t_2("fields")
        fields: String = QueryParams.normalizeQuery(
            name = "fields",
            values = arrayOf("images").sortAndJoinCaseInsensitive(),
        ),
        @t_2("limit")
        limit: Int = 15,
        @t_2("offset")
        offset: Int,
    ): b00.t_2<BaseResponse<BasePaginatedContent<QuadezoChannel>>>

    /**
     * Nothing here has a default, so the caller supplies every query value, including cacheTime,
     * requiresPin, limit and offset. The nullable ones may be null.
     */
    @f_2("content/{contentPid}/children")
    suspend fun getContentChildrenFromQuadezo(
        @s_2("contentPid")
        contentPid: String,
        @t_2("ca_channelmaps")
        channelMaps: String?,
        @t_2("ca_commercializationtype")
        commercializationType: String?,
        @t_2("ca_commercialoffer")
        commercialOffer: String?,
        @t_2("ca_devicetypes")
        devicesTypes: String?,
        @t_2("ca_neocatalog")
        addNeoCatalog: Boolean?,
        @t_2("CA_RequiresPin")
        requiresPin: Boolean,
        @t_2("ca_subscriptions")
        subscriptions: String?,
        @t_2("cachetime")
        cacheTime: String,
        @t_2("contentTypes")
        contentTypes: String?,
        @t_2("fields")
        fields: String?,
        @t_2("includeAttributes")
        includeAttributes: String?,
        @t_2("includeRelations")
        includeRelations: String?,
        @t_2("limit")
        limit: Int,
        @t_2("offset")
        offset: Int,
        @t_2("orderBy")
        orderBy: String?,
    ): b00.t_2<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>
}
