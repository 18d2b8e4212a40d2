/*
 * Declares Retrofit endpoints that all issue GET requests to the same relative path, search. Each
 * is a suspend function returning the Retrofit Response, so HTTP error statuses come back as a
 * Response rather than as an exception. Every method sends User_Id and Profile_Id headers. The
 * variants differ only in which query parameters they declare and in their defaults, so the server
 * tells the search kinds apart by parameters alone. Field and relation lists default to sorted,
 * joined strings built from CatalogFieldSets or inline arrays. The paginated variants wrap
 * BasePaginatedContent of QuadezoGenericCatalogItem in BaseResponse, while autocomplete returns an
 * Autocomplete body.
 */
package catalog.search

import app.util.CatalogFieldSets
import app.util.QueryParams
import retrofit2.Response
import com.melvero.mca.gvpclient.model.Autocomplete
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

interface SearchService {

    /**
     * Paginated search in which ca_commercializationtype, ca_devicetypes, cachetime, contentTypes,
     * enableSuggestions, px_device_type, px_uxr, searchfields and term must be given; unlike in
     * searchVod, commercialType cannot be null here. Fields default to
     * CatalogFieldSets.purchaseFields and relations to productDependencyFields; only the fields
     * string goes through normalizeQuery. It declares ca_neocatalog but neither ca_channelmaps nor
     * px_content_id. Retrofit appends query parameters in declaration order, which here runs
     * alphabetically ignoring case, so moving a parameter changes the URL text produced.
     */
    @retrofit2.http.GET("search")
    suspend fun searchL7D(
            @retrofit2.http.Header("User_Id") userId: String,
            @retrofit2.http.Header("Profile_Id") profileId: String?,
            @retrofit2.http.Query("ca_commercializationtype") commercialType: String,
            @retrofit2.http.Query("ca_commercialoffer") commercialOffer: String? = null,
            @retrofit2.http.Query("ca_devicetypes") devicesTypes: String,
            @retrofit2.http.Query("ca_neocatalog") neoCatalog: Boolean? = null,
            @retrofit2.http.Query("CA_RequiresPin") requiresPin: Boolean = false,
            @retrofit2.http.Query("ca_subscriptions") subscriptions: String? = null,
            @retrofit2.http.Query("cachetime") cacheTime: String,
            @retrofit2.http.Query("contentTypes") contentTypes: String,
            @retrofit2.http.Query("enableSuggestions") enableSuggestion: Boolean,
            @retrofit2.http.Query("fields") fields: String? = QueryParams.normalizeQuery("fields", QueryParams.sortAndJoinCaseInsensitive(CatalogFieldSets.purchaseFields)),
            @retrofit2.http.Query("filterAvailability") filterAvailability: Boolean = true,
            @retrofit2.http.Query("includeRelations") includeRelations: String? = QueryParams.sortAndJoinCaseInsensitive(CatalogFieldSets.productDependencyFields),
            @retrofit2.http.Query("limit") limit: Int = 1000,
            @retrofit2.http.Query("offset") offset: Int = 0,
            @retrofit2.http.Query("orderBy") orderBy: String? = null,
            @retrofit2.http.Query("px_device_type") pxDeviceType: String,
            @retrofit2.http.Query("px_filter") pxFilter: String? = null,
            @retrofit2.http.Query("px_order") pxOrder: String? = null,
            @retrofit2.http.Query("px_uxr") pxUxr: String,
            @retrofit2.http.Query("searchfields") searchFields: String,
            @retrofit2.http.Query("term") term: String): Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>

    /**
     * VOD variant in which commercialType may be null, and is then left out of the query, and in
     * which px_content_id is available. Fields come from vodFields and relations from
     * genreProviderFields. It declares no ca_neocatalog or ca_channelmaps parameter; searchAll
     * accepts both of these along with px_content_id.
     */
    @retrofit2.http.GET("search")
    suspend fun searchVod(
            @retrofit2.http.Header("User_Id") userId: String,
            @retrofit2.http.Header("Profile_Id") profileId: String?,
            @retrofit2.http.Query("ca_commercializationtype") commercialType: String? = null,
            @retrofit2.http.Query("ca_commercialoffer") commercialOffer: String? = null,
            @retrofit2.http.Query("ca_devicetypes") devicesTypes: String,
            @retrofit2.http.Query("CA_RequiresPin") requiresPin: Boolean = false,
            @retrofit2.http.Query("ca_subscriptions") subscriptions: String? = null,
            @retrofit2.http.Query("cachetime") cacheTime: String,
            @retrofit2.http.Query("contentTypes") contentTypes: String,
            @retrofit2.http.Query("enableSuggestions") enableSuggestion: Boolean,
            @retrofit2.http.Query("fields") fields: String? = QueryParams.normalizeQuery("fields", QueryParams.sortAndJoinCaseInsensitive(CatalogFieldSets.vodFields)),
            @retrofit2.http.Query("filterAvailability") filterAvailability: Boolean = true,
            @retrofit2.http.Query("includeRelations") includeRelations: String? = QueryParams.sortAndJoinCaseInsensitive(CatalogFieldSets.genreProviderFields),
            @retrofit2.http.Query("limit") limit: Int = 1000,
            @retrofit2.http.Query("offset") offset: Int = 0,
            @retrofit2.http.Query("orderBy") orderBy: String? = null,
            @retrofit2.http.Query("px_content_id") pxContentId: String? = null,
            @retrofit2.http.Query("px_device_type") pxDeviceType: String,
            @retrofit2.http.Query("px_filter") pxFilter: String? = null,
            @retrofit2.http.Query("px_order") pxOrder: String? = null,
            @retrofit2.http.Query("px_uxr") pxUxr: String,
            @retrofit2.http.Query("searchfields") searchFields: String,
            @retrofit2.http.Query("term") term: String): Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>
    /**
     * Ghost variant with a smaller, fixed request: it has no ca_devicetypes, cachetime,
     * contentTypes, enableSuggestions, searchfields, filterAvailability or orderBy, and
     * px_search_related defaults to true. px_filter is non-null and defaults to
     * PxFilter.PX_FILTER_L7D.value() as a string, so it is always sent. ca_channelmaps defaults to
     * the text "null" rather than a Kotlin null, so Retrofit sends it instead of omitting it; only
     * an explicit null drops it. The one-item relations array passes through toSet() before
     * joining, which removes duplicates without reordering.
     */
    @retrofit2.http.GET("search")
    suspend fun searchGhostL7d(
            @retrofit2.http.Header("User_Id") userId: String,
            @retrofit2.http.Header("Profile_Id") profileId: String?,
            @retrofit2.http.Query("ca_channelmaps") channelMaps: String? = "null",
            @retrofit2.http.Query("ca_commercialoffer") commercialOffer: String? = null,
            @retrofit2.http.Query("CA_RequiresPin") requiresPin: Boolean = false,
            @retrofit2.http.Query("ca_subscriptions") subscriptions: String? = null,
            @retrofit2.http.Query("fields") fields: String? = QueryParams.normalizeQuery("fields", QueryParams.sortAndJoinCaseInsensitive(arrayOf("releasedate", "distributor",
                    "pid", "title", "CommercializationType", "images.VideoFrame", "images.Banner")
            )),
            @retrofit2.http.Query("includeRelations") includeRelations: String? = QueryParams.sortAndJoinCaseInsensitive(arrayOf("ProductDependencies").toSet().toTypedArray()),
            @retrofit2.http.Query("limit") limit: Int = 1000,
            @retrofit2.http.Query("offset") offset: Int = 0,
            @retrofit2.http.Query("px_device_type") pxDeviceType: String,
            @retrofit2.http.Query("px_filter") pxFilter: String = PxFilter.PX_FILTER_L7D.value().toString(),
            @retrofit2.http.Query("px_search_related") pxSearchRelated: Boolean = true,
            @retrofit2.http.Query("px_uxr") pxUxr: String,
            @retrofit2.http.Query("term") term: String
    ): Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>


    /**
     * Smallest search request: only the two headers plus px_device_type, px_uxr and term, with no
     * paging, fields or filter defaults. The body type is Autocomplete rather than paginated
     * catalog items, so its results cannot go through the same handling as the other methods.
     */
    @retrofit2.http.GET("search")
    suspend fun searchAutocomplete(
            @retrofit2.http.Header("User_Id") userId: String,
            @retrofit2.http.Header("Profile_Id") profileId: String?,
            @retrofit2.http.Query("px_device_type") pxDeviceType: String,
            @retrofit2.http.Query("px_uxr") pxUxr: String,
            @retrofit2.http.Query("term") term: String): Response<BaseResponse<Autocomplete>>

    /**
     * Live variant that adds includeAttributes with the two blackout attributes,
     * ca_blackout_target and ca_blackout_areas. These are sorted and joined like the field list
     * but, as with includeRelations, are not passed through normalizeQuery. Fields come from
     * liveProgramFieldsCopy and relations from genreFields. It accepts ca_channelmaps with the
     * same literal "null" default as the ghost variants, and it has no px_content_id.
     */
    @retrofit2.http.GET("search")
    suspend fun searchLive(
            @retrofit2.http.Header("User_Id") userId: String,
            @retrofit2.http.Header("Profile_Id") profileId: String?,
            @retrofit2.http.Query("ca_channelmaps") channelMaps: String? = "null",
            @retrofit2.http.Query("ca_commercialoffer") commercialOffer: String? = null,
            @retrofit2.http.Query("ca_devicetypes") devicesTypes: String,
            @retrofit2.http.Query("ca_neocatalog") neoCatalog: Boolean? = null,
            @retrofit2.http.Query("CA_RequiresPin") requiresPin: Boolean = false,
            @retrofit2.http.Query("ca_subscriptions") subscriptions: String? = null,
            @retrofit2.http.Query("cachetime") cacheTime: String,
            @retrofit2.http.Query("contentTypes") contentTypes: String,
            @retrofit2.http.Query("enableSuggestions") enableSuggestion: Boolean,
            @retrofit2.http.Query("fields") fields: String? = QueryParams.normalizeQuery("fields", QueryParams.sortAndJoinCaseInsensitive(CatalogFieldSets.liveProgramFieldsCopy)),
            @retrofit2.http.Query("filterAvailability") filterAvailability: Boolean = true,
            @retrofit2.http.Query("includeAttributes") includeAttributes: String? = QueryParams.sortAndJoinCaseInsensitive(arrayOf("ca_blackout_target", "ca_blackout_areas")),
            @retrofit2.http.Query("includeRelations") includeRelations: String? = QueryParams.sortAndJoinCaseInsensitive(CatalogFieldSets.genreFields),
            @retrofit2.http.Query("limit") limit: Int = 1000,
            @retrofit2.http.Query("offset") offset: Int = 0,
            @retrofit2.http.Query("orderBy") orderBy: String? = null,
            @retrofit2.http.Query("px_device_type") pxDeviceType: String,
            @retrofit2.http.Query("px_filter") pxFilter: String? = null,
            @retrofit2.http.Query("px_order") pxOrder: String? = null,
            @retrofit2.http.Query("px_uxr") pxUxr: String,
            @retrofit2.http.Query("searchfields") searchFields: String,
            @retrofit2.http.Query("term") term: String): Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>
    /**
     * Ghost variant that spans content kinds. It has no px_filter parameter, so no filter is sent.
     * Its inline field list merges VOD-style fields such as duration and the image kinds with live
     * ones such as Start, End, LiveProgramPid and ChannelName. The relations ProductDependencies,
     * Genre and provider are deduplicated with toSet(), which keeps first-seen order, and are then
     * sorted and joined.
     */
    @retrofit2.http.GET("search")
    suspend fun searchGhostAll(
            @retrofit2.http.Header("User_Id") userId: String,
            @retrofit2.http.Header("Profile_Id") profileId: String?,
            @retrofit2.http.Query("ca_channelmaps") channelMaps: String? = "null",
            @retrofit2.http.Query("ca_commercialoffer") commercialOffer: String? = null,
            @retrofit2.http.Query("CA_RequiresPin") requiresPin: Boolean = false,
            @retrofit2.http.Query("ca_subscriptions") subscriptions: String? = null,
            @retrofit2.http.Query("fields") fields: String? = QueryParams.normalizeQuery("fields", QueryParams.sortAndJoinCaseInsensitive(arrayOf("pid", "title", "duration", "CommercializationType", "distributor",
                    "releasedate", "Start", "End", "LiveProgramPid", "liveChannelPid", "ChannelName", "images.PortraitArt", "images.Cover",
                    "images.VideoFrame", "images.LandscapeCover", "images.Banner", "AgeRatingPid", "IsAgeReviewed")
            )),
            @retrofit2.http.Query("includeRelations") includeRelations: String? = QueryParams.sortAndJoinCaseInsensitive(arrayOf("ProductDependencies","Genre","provider").toSet().toTypedArray()),
            @retrofit2.http.Query("limit") limit: Int = 1000,
            @retrofit2.http.Query("offset") offset: Int = 0,
            @retrofit2.http.Query("px_device_type") pxDeviceType: String,
            @retrofit2.http.Query("px_search_related") pxSearchRelated: Boolean = true,
            @retrofit2.http.Query("px_uxr") pxUxr: String,
            @retrofit2.http.Query("term") term: String): Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>

    /**
     * Broadest regular search: it accepts every parameter that searchL7D, searchVod and searchLive
     * declare except ca_commercializationtype. That includes ca_channelmaps, ca_neocatalog,
     * px_content_id and the blackout includeAttributes. Fields default to allVodFields and
     * relations to allGenreFields, and paging again starts at offset 0 with limit 1000.
     */
    @retrofit2.http.GET("search")
    suspend fun searchAll(
            @retrofit2.http.Header("User_Id") userId: String,
            @retrofit2.http.Header("Profile_Id") profileId: String?,
            @retrofit2.http.Query("ca_channelmaps") channelMaps: String? = "null",
            @retrofit2.http.Query("ca_commercialoffer") commercialOffer: String? = null,
            @retrofit2.http.Query("ca_devicetypes") devicesTypes: String,
            @retrofit2.http.Query("ca_neocatalog") neoCatalog: Boolean? = null,
            @retrofit2.http.Query("CA_RequiresPin") requiresPin: Boolean = false,
            @retrofit2.http.Query("ca_subscriptions") subscriptions: String? = null,
            @retrofit2.http.Query("cachetime") cacheTime: String,
            @retrofit2.http.Query("contentTypes") contentTypes: String,
            @retrofit2.http.Query("enableSuggestions") enableSuggestion: Boolean,
            @retrofit2.http.Query("fields") fields: String? = QueryParams.normalizeQuery("fields", QueryParams.sortAndJoinCaseInsensitive(CatalogFieldSets.allVodFields)),
            @retrofit2.http.Query("filterAvailability") filterAvailability: Boolean = true,
            @retrofit2.http.Query("includeAttributes") includeAttributes: String? = QueryParams.sortAndJoinCaseInsensitive(arrayOf("ca_blackout_target", "ca_blackout_areas")),
            @retrofit2.http.Query("includeRelations") includeRelations: String? = QueryParams.sortAndJoinCaseInsensitive(CatalogFieldSets.allGenreFields),
            @retrofit2.http.Query("limit") limit: Int = 1000,
            @retrofit2.http.Query("offset") offset: Int = 0,
            @retrofit2.http.Query("orderBy") orderBy: String? = null,
            @retrofit2.http.Query("px_content_id") pxContentId: String? = null,
            @retrofit2.http.Query("px_device_type") pxDeviceType: String,
            @retrofit2.http.Query("px_filter") pxFilter: String? = null,
            @retrofit2.http.Query("px_order") pxOrder: String? = null,
            @retrofit2.http.Query("px_uxr") pxUxr: String,
            @retrofit2.http.Query("searchfields") searchFields: String,
            @retrofit2.http.Query("term") term: String): Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>

    /**
     * Ghost live variant in which px_filter defaults to PX_FILTER_LIVE and the only relation is
     * Genre. The inline fields add ForbiddenTechnology to the channel, schedule and age-rating
     * fields but leave out duration and CommercializationType. Unlike searchLive, it sends no
     * includeAttributes, so the blackout attributes are not requested.
     */
    @retrofit2.http.GET("search")
    suspend fun searchGhostLive(
            @retrofit2.http.Header("User_Id") userId: String,
            @retrofit2.http.Header("Profile_Id") profileId: String?,
            @retrofit2.http.Query("ca_channelmaps") channelMaps: String? = "null",
            @retrofit2.http.Query("ca_commercialoffer") commercialOffer: String? = null,
            @retrofit2.http.Query("CA_RequiresPin") requiresPin: Boolean = false,
            @retrofit2.http.Query("ca_subscriptions") subscriptions: String? = null,
            @retrofit2.http.Query("fields") fields: String? = QueryParams.normalizeQuery("fields", QueryParams.sortAndJoinCaseInsensitive(arrayOf("pid", "title", "Start", "End", "LiveProgramPid",
                    "liveChannelPid", "ChannelName", "images.Cover", "images.VideoFrame", "images.Banner", "AgeRatingPid", "IsAgeReviewed", "ForbiddenTechnology")
            )),
            @retrofit2.http.Query("includeRelations") includeRelations: String? = QueryParams.sortAndJoinCaseInsensitive(arrayOf("Genre").toSet().toTypedArray()),
            @retrofit2.http.Query("limit") limit: Int = 1000,
            @retrofit2.http.Query("offset") offset: Int = 0,
            @retrofit2.http.Query("px_device_type") pxDeviceType: String,
            @retrofit2.http.Query("px_filter") pxFilter: String = PxFilter.PX_FILTER_LIVE.value().toString(),
            @retrofit2.http.Query("px_search_related") pxSearchRelated: Boolean = true,
            @retrofit2.http.Query("px_uxr") pxUxr: String,
            @retrofit2.http.Query("term") term: String
    ): Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>

    /**
     * Ghost VOD variant in which px_filter defaults to PX_FILTER_VOD. Fields are limited to pid,
     * title, duration, CommercializationType and four image kinds, with no live schedule fields.
     * Its relations are the same as in searchGhostAll, so both ask for ProductDependencies, Genre
     * and provider.
     */
    @retrofit2.http.GET("search")
    suspend fun searchGhostVod(
            @retrofit2.http.Header("User_Id") userId: String,
            @retrofit2.http.Header("Profile_Id") profileId: String?,
            @retrofit2.http.Query("ca_channelmaps") channelMaps: String? = "null",
            @retrofit2.http.Query("ca_commercialoffer") commercialOffer: String? = null,
            @retrofit2.http.Query("CA_RequiresPin") requiresPin: Boolean = false,
            @retrofit2.http.Query("ca_subscriptions") subscriptions: String? = null,
            @retrofit2.http.Query("fields") fields: String? = QueryParams.normalizeQuery("fields", QueryParams.sortAndJoinCaseInsensitive(arrayOf("pid", "title", "duration", "CommercializationType", "images.Banner", "images.Cover",
                    "images.LandscapeCover", "images.PortraitArt")
            )),
            @retrofit2.http.Query("includeRelations") includeRelations: String? = QueryParams.sortAndJoinCaseInsensitive(arrayOf("ProductDependencies","Genre","provider").toSet().toTypedArray()),
            @retrofit2.http.Query("limit") limit: Int = 1000,
            @retrofit2.http.Query("offset") offset: Int = 0,
            @retrofit2.http.Query("px_device_type") pxDeviceType: String,
            @retrofit2.http.Query("px_filter") pxFilter: String = PxFilter.PX_FILTER_VOD.value().toString(),
            @retrofit2.http.Query("px_search_related") pxSearchRelated: Boolean = true,
            @retrofit2.http.Query("px_uxr") pxUxr: String,
            @retrofit2.http.Query("term") term: String): Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>
}
