package catalog.search

import app.util.CatalogFieldSets
import app.util.QueryParams
import b00.t_2
import com.melvero.mca.gvpclient.model.Autocomplete
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

/**
 * Every method here shares the same "search" annotation argument, so the calls differ only in
 * their parameters and defaults. An override may not redeclare these default values, so they hold
 * for every implementation. Each default expression is evaluated again on every call that omits
 * the argument. When limit and offset are left out, a call always asks for offset 0 and limit
 * 1000, so a caller that pages must pass offset itself.
 */
interface SearchService {

    /**
     * Unlike searchVod, commercialType is non-null with no default, so every call must supply it.
     * Default fields come from the purchase field set and includeRelations from the product
     * dependency set. Only fields is passed through normalizeQuery.
     */
    @e00.f_2("search")
    suspend fun searchL7D(
            @e00.i_2("User_Id") userId: String,
            @e00.i_2("Profile_Id") profileId: String,
            @e00.t_2("ca_commercializationtype") commercialType: String,
            @e00.t_2("ca_commercialoffer") commercialOffer: String? = null,
            @e00.t_2("ca_devicetypes") devicesTypes: String,
            @e00.t_2("ca_neocatalog") neoCatalog: Boolean? = null,
            @e00.t_2("CA_RequiresPin") requiresPin: Boolean = false,
            @e00.t_2("ca_subscriptions") subscriptions: String? = null,
            @e00.t_2("cachetime") cacheTime: String,
            @e00.t_2("contentTypes") contentTypes: String,
            @e00.t_2("enableSuggestions") enableSuggestion: Boolean,
            @e00.t_2("fields") fields: String = QueryParams.normalizeQuery("fields", QueryParams.sortAndJoinCaseInsensitive(CatalogFieldSets.getPurchaseFields())),
            @e00.t_2("filterAvailability") filterAvailability: Boolean = true,
            @e00.t_2("includeRelations") includeRelations: String = QueryParams.sortAndJoinCaseInsensitive(CatalogFieldSets.getProductDependencyFields()),
            @e00.t_2("limit") limit: Int = 1000,
            @e00.t_2("offset") offset: Int = 0,
            @e00.t_2("orderBy") orderBy: String? = null,
            @e00.t_2("px_device_type") pxDeviceType: String,
            @e00.t_2("px_filter") pxFilter: String? = null,
            @e00.t_2("px_order") pxOrder: String? = null,
            @e00.t_2("px_uxr") pxUxr: String,
            @e00.t_2("searchfields") searchFields: String,
            @e00.t_2("term") term: String): t_2<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>

    /**
     * Same shape as searchL7D, but commercialType is optional, px_content_id is accepted and
     * ca_neocatalog is absent. Default fields and relations come from the VOD and genre/provider
     * sets. requiresPin defaults to false and filterAvailability to true, so callers must pass
     * them to change either.
     */
    @e00.f_2("search")
    suspend fun searchVod(
            @e00.i_2("User_Id") userId: String,
            @e00.i_2("Profile_Id") profileId: String,
            @e00.t_2("ca_commercializationtype") commercialType: String? = null,
            @e00.t_2("ca_commercialoffer") commercialOffer: String? = null,
            @e00.t_2("ca_devicetypes") devicesTypes: String,
            @e00.t_2("CA_RequiresPin") requiresPin: Boolean = false,
            @e00.t_2("ca_subscriptions") subscriptions: String? = null,
            @e00.t_2("cachetime") cacheTime: String,
            @e00.t_2("contentTypes") contentTypes: String,
            @e00.t_2("enableSuggestions") enableSuggestion: Boolean,
            @e00.t_2("fields") fields: String = QueryParams.normalizeQuery("fields", QueryParams.sortAndJoinCaseInsensitive(CatalogFieldSets.getVodFields())),
            @e00.t_2("filterAvailability") filterAvailability: Boolean = true,
            @e00.t_2("includeRelations") includeRelations: String = QueryParams.sortAndJoinCaseInsensitive(CatalogFieldSets.getGenreProviderFields()),
            @e00.t_2("limit") limit: Int = 1000,
            @e00.t_2("offset") offset: Int = 0,
            @e00.t_2("orderBy") orderBy: String? = null,
            @e00.t_2("px_content_id") pxContentId: String? = null,
            @e00.t_2("px_device_type") pxDeviceType: String,
            @e00.t_2("px_filter") pxFilter: String? = null,
            @e00.t_2("px_order") pxOrder: String? = null,
            @e00.t_2("px_uxr") pxUxr: String,
            @e00.t_2("searchfields") searchFields: String,
            @e00.t_2("term") term: String): t_2<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>
    /**
     * The ghost variants have no ca_devicetypes, cachetime, contentTypes, enableSuggestions,
     * filterAvailability, searchfields or orderBy parameters. channelMaps defaults to the
     * four-letter string "null", not a Kotlin null. pxFilter is PX_FILTER_L7D unless the caller
     * overrides it. The toSet round trip drops duplicate relation names and keeps first-seen
     * order.
     */
    @e00.f_2("search")
    suspend fun searchGhostL7d(
            @e00.i_2("User_Id") userId: String,
            @e00.i_2("Profile_Id") profileId: String,
            @e00.t_2("ca_channelmaps") channelMaps: String = "null",
            @e00.t_2("ca_commercialoffer") commercialOffer: String? = null,
            @e00.t_2("CA_RequiresPin") requiresPin: Boolean = false,
            @e00.t_2("ca_subscriptions") subscriptions: String? = null,
            @e00.t_2("fields") fields: String = QueryParams.normalizeQuery("fields", QueryParams.sortAndJoinCaseInsensitive(arrayOf("releasedate", "distributor",
                    "pid", "title", "CommercializationType", "images.VideoFrame", "images.Banner")
            )),
            @e00.t_2("includeRelations") includeRelations: String = QueryParams.sortAndJoinCaseInsensitive(arrayOf("ProductDependencies").toSet().toTypedArray()),
            @e00.t_2("limit") limit: Int = 1000,
            @e00.t_2("offset") offset: Int = 0,
            @e00.t_2("px_device_type") pxDeviceType: String,
            @e00.t_2("px_filter") pxFilter: String = PxFilter.PX_FILTER_L7D.value().toString(),
            @e00.t_2("px_search_related") pxSearchRelated: Boolean = true,
            @e00.t_2("px_uxr") pxUxr: String,
            @e00.t_2("term") term: String
    ): t_2<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>


    /**
     * This is the smallest call: user and profile ids, device type, px_uxr and term. Its body type
     * is Autocomplete rather than a paginated item list.
     */
    @e00.f_2("search")
    suspend fun searchAutocomplete(
            @e00.i_2("User_Id") userId: String,
            @e00.i_2("Profile_Id") profileId: String,
            @e00.t_2("px_device_type") pxDeviceType: String,
            @e00.t_2("px_uxr") pxUxr: String,
            @e00.t_2("term") term: String): t_2<BaseResponse<Autocomplete>>

    /**
     * This call adds includeAttributes with the two blackout attribute names, which searchL7D and
     * searchVod do not declare. channelMaps again defaults to the string "null", not a Kotlin
     * null.
     */
    @e00.f_2("search")
    suspend fun searchLive(
            @e00.i_2("User_Id") userId: String,
            @e00.i_2("Profile_Id") profileId: String,
            @e00.t_2("ca_channelmaps") channelMaps: String = "null",
            @e00.t_2("ca_commercialoffer") commercialOffer: String? = null,
            @e00.t_2("ca_devicetypes") devicesTypes: String,
            @e00.t_2("ca_neocatalog") neoCatalog: Boolean? = null,
            @e00.t_2("CA_RequiresPin") requiresPin: Boolean = false,
            @e00.t_2("ca_subscriptions") subscriptions: String? = null,
            @e00.t_2("cachetime") cacheTime: String,
            @e00.t_2("contentTypes") contentTypes: String,
            @e00.t_2("enableSuggestions") enableSuggestion: Boolean,
            @e00.t_2("fields") fields: String = QueryParams.normalizeQuery("fields", QueryParams.sortAndJoinCaseInsensitive(CatalogFieldSets.getLiveProgramFieldsCopy())),
            @e00.t_2("filterAvailability") filterAvailability: Boolean = true,
            @e00.t_2("includeAttributes") includeAttributes: String = QueryParams.sortAndJoinCaseInsensitive(arrayOf("ca_blackout_target", "ca_blackout_areas")),
            @e00.t_2("includeRelations") includeRelations: String = QueryParams.sortAndJoinCaseInsensitive(CatalogFieldSets.getGenreFields()),
            @e00.t_2("limit") limit: Int = 1000,
            @e00.t_2("offset") offset: Int = 0,
            @e00.t_2("orderBy") orderBy: String? = null,
            @e00.t_2("px_device_type") pxDeviceType: String,
            @e00.t_2("px_filter") pxFilter: String? = null,
            @e00.t_2("px_order") pxOrder: String? = null,
            @e00.t_2("px_uxr") pxUxr: String,
            @e00.t_2("searchfields") searchFields: String,
            @e00.t_2("term") term: String): t_2<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>
    /**
     * Unlike the other ghost calls, this one has no px_filter parameter, so it takes no PxFilter
     * value at all. Its fields list is the widest of the ghost sets and combines names from the
     * live and VOD ghost lists.
     */
    @e00.f_2("search")
    suspend fun searchGhostAll(
            @e00.i_2("User_Id") userId: String,
            @e00.i_2("Profile_Id") profileId: String,
            @e00.t_2("ca_channelmaps") channelMaps: String = "null",
            @e00.t_2("ca_commercialoffer") commercialOffer: String? = null,
            @e00.t_2("CA_RequiresPin") requiresPin: Boolean = false,
            @e00.t_2("ca_subscriptions") subscriptions: String? = null,
            @e00.t_2("fields") fields: String = QueryParams.normalizeQuery("fields", QueryParams.sortAndJoinCaseInsensitive(arrayOf("pid", "title", "duration", "CommercializationType", "distributor",
                    "releasedate", "Start", "End", "LiveProgramPid", "liveChannelPid", "ChannelName", "images.PortraitArt", "images.Cover",
                    "images.VideoFrame", "images.LandscapeCover", "images.Banner", "AgeRatingPid", "IsAgeReviewed")
            )),
            @e00.t_2("includeRelations") includeRelations: String = QueryParams.sortAndJoinCaseInsensitive(arrayOf("ProductDependencies","Genre","provider").toSet().toTypedArray()),
            @e00.t_2("limit") limit: Int = 1000,
            @e00.t_2("offset") offset: Int = 0,
            @e00.t_2("px_device_type") pxDeviceType: String,
            @e00.t_2("px_search_related") pxSearchRelated: Boolean = true,
            @e00.t_2("px_uxr") pxUxr: String,
            @e00.t_2("term") term: String): t_2<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>

    /**
     * This is the broadest non-ghost call, with fields from getAllVodFields and relations from
     * getAllGenreFields. It declares the same blackout includeAttributes as searchLive, plus
     * px_content_id.
     */
    @e00.f_2("search")
    suspend fun searchAll(
            @e00.i_2("User_Id") userId: String,
            @e00.i_2("Profile_Id") profileId: String,
            @e00.t_2("ca_channelmaps") channelMaps: String = "null",
            @e00.t_2("ca_commercialoffer") commercialOffer: String? = null,
            @e00.t_2("ca_devicetypes") devicesTypes: String,
            @e00.t_2("ca_neocatalog") neoCatalog: Boolean? = null,
            @e00.t_2("CA_RequiresPin") requiresPin: Boolean = false,
            @e00.t_2("ca_subscriptions") subscriptions: String? = null,
            @e00.t_2("cachetime") cacheTime: String,
            @e00.t_2("contentTypes") contentTypes: String,
            @e00.t_2("enableSuggestions") enableSuggestion: Boolean,
            @e00.t_2("fields") fields: String = QueryParams.normalizeQuery("fields", QueryParams.sortAndJoinCaseInsensitive(CatalogFieldSets.getAllVodFields())),
            @e00.t_2("filterAvailability") filterAvailability: Boolean = true,
            @e00.t_2("includeAttributes") includeAttributes: String = QueryParams.sortAndJoinCaseInsensitive(arrayOf("ca_blackout_target", "ca_blackout_areas")),
            @e00.t_2("includeRelations") includeRelations: String = QueryParams.sortAndJoinCaseInsensitive(CatalogFieldSets.getAllGenreFields()),
            @e00.t_2("limit") limit: Int = 1000,
            @e00.t_2("offset") offset: Int = 0,
            @e00.t_2("orderBy") orderBy: String? = null,
            @e00.t_2("px_content_id") pxContentId: String? = null,
            @e00.t_2("px_device_type") pxDeviceType: String,
            @e00.t_2("px_filter") pxFilter: String? = null,
            @e00.t_2("px_order") pxOrder: String? = null,
            @e00.t_2("px_uxr") pxUxr: String,
            @e00.t_2("searchfields") searchFields: String,
            @e00.t_2("term") term: String): t_2<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>

    /**
     * pxFilter defaults to PX_FILTER_LIVE. The fields include ForbiddenTechnology, which no other
     * ghost call requests.
     */
    @e00.f_2("search")
    suspend fun searchGhostLive(
            @e00.i_2("User_Id") userId: String,
            @e00.i_2("Profile_Id") profileId: String,
            @e00.t_2("ca_channelmaps") channelMaps: String = "null",
            @e00.t_2("ca_commercialoffer") commercialOffer: String? = null,
            @e00.t_2("CA_RequiresPin") requiresPin: Boolean = false,
            @e00.t_2("ca_subscriptions") subscriptions: String? = null,
            @e00.t_2("fields") fields: String = QueryParams.normalizeQuery("fields", QueryParams.sortAndJoinCaseInsensitive(arrayOf("pid", "title", "Start", "End", "LiveProgramPid",
                    "liveChannelPid", "ChannelName", "images.Cover", "images.VideoFrame", "images.Banner", "AgeRatingPid", "IsAgeReviewed", "ForbiddenTechnology")
            )),
            @e00.t_2("includeRelations") includeRelations: String = QueryParams.sortAndJoinCaseInsensitive(arrayOf("Genre").toSet().toTypedArray()),
            @e00.t_2("limit") limit: Int = 1000,
            @e00.t_2("offset") offset: Int = 0,
            @e00.t_2("px_device_type") pxDeviceType: String,
            @e00.t_2("px_filter") pxFilter: String = PxFilter.PX_FILTER_LIVE.value().toString(),
            @e00.t_2("px_search_related") pxSearchRelated: Boolean = true,
            @e00.t_2("px_uxr") pxUxr: String,
            @e00.t_2("term") term: String
    ): t_2<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>

    /**
     * pxFilter defaults to PX_FILTER_VOD. The fields hold only title, duration, commercialization
     * type and image names, with the same relations as searchGhostAll.
     */
    @e00.f_2("search")
    suspend fun searchGhostVod(
            @e00.i_2("User_Id") userId: String,
            @e00.i_2("Profile_Id") profileId: String,
            @e00.t_2("ca_channelmaps") channelMaps: String = "null",
            @e00.t_2("ca_commercialoffer") commercialOffer: String? = null,
            @e00.t_2("CA_RequiresPin") requiresPin: Boolean = false,
            @e00.t_2("ca_subscriptions") subscriptions: String? = null,
            @e00.t_2("fields") fields: String = QueryParams.normalizeQuery("fields", QueryParams.sortAndJoinCaseInsensitive(arrayOf("pid", "title", "duration", "CommercializationType", "images.Banner", "images.Cover",
                    "images.LandscapeCover", "images.PortraitArt")
            )),
            @e00.t_2("includeRelations") includeRelations: String = QueryParams.sortAndJoinCaseInsensitive(arrayOf("ProductDependencies","Genre","provider").toSet().toTypedArray()),
            @e00.t_2("limit") limit: Int = 1000,
            @e00.t_2("offset") offset: Int = 0,
            @e00.t_2("px_device_type") pxDeviceType: String,
            @e00.t_2("px_filter") pxFilter: String = PxFilter.PX_FILTER_VOD.value().toString(),
            @e00.t_2("px_search_related") pxSearchRelated: Boolean = true,
            @e00.t_2("px_uxr") pxUxr: String,
            @e00.t_2("term") term: String): t_2<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>
}
