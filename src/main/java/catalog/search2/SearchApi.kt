/*
 * Declares four Retrofit calls against the same relative search endpoint. They differ only in
 * which query keys they send and which CatalogFieldSets lists their defaults use. Each one
 * suspends and returns the raw retrofit2.Response, so an HTTP error status comes back as a
 * response for the caller to inspect rather than as a thrown exception. Nullable parameters left
 * null are dropped from the URL. Boolean and Int parameters are always sent, using their defaults
 * when the caller omits them.
 */
package catalog.search2

import app.util.CatalogFieldSets
import app.util.QueryParams
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * In every method the parameters are declared in case-insensitive alphabetical order of their
 * query keys. Retrofit appends query parameters in declaration order, so the query string comes
 * out in that order, and a new parameter inserted out of place breaks it. Defaults are Kotlin
 * default arguments evaluated on each call, so the QueryParams helpers run every time a default is
 * used.
 */
interface SearchApi {

    /**
     * Sends the ca_commercializationtype key and no channel map or neocatalog key. The fields
     * default runs CatalogFieldSets.vodFields through sortAndJoinCaseInsensitive and then through
     * normalizeQuery under the key fields. includeRelations passes genreProviderFields through
     * sortAndJoinCaseInsensitive only. Paging starts at offset 0 with DEFAULT_LIMIT.
     */
    @GET("search")
    suspend fun searchVod(
        @Query("ca_commercializationtype") commercialType: String,
        @Query("ca_commercialoffer") commercialOffer: String? = null,
        @Query("ca_devicetypes") devicesTypes: String,
        @Query("CA_RequiresPin") requiresPin: Boolean = false,
        @Query("ca_subscriptions") subscriptions: String? = null,
        @Query("cachetime") cacheTime: String,
        @Query("contentTypes") contentTypes: String,
        @Query("enableSuggestions") enableSuggestion: Boolean,
        @Query("fields") fields: String = QueryParams.normalizeQuery("fields", QueryParams.sortAndJoinCaseInsensitive(CatalogFieldSets.vodFields)),
        @Query("filterAvailability") filterAvailability: Boolean = true,
        @Query("includeRelations") includeRelations: String = QueryParams.sortAndJoinCaseInsensitive(
            CatalogFieldSets.genreProviderFields
        ),
        @Query("limit") limit: Int = QuadezoConstants.DEFAULT_LIMIT,
        @Query("offset") offset: Int = 0,
        @Query("orderBy") orderBy: String? = null,
        @Query("searchfields") searchFields: String,
        @Query("term") term: String,
    ): retrofit2.Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>

    /**
     * Unlike searchVod it sends no ca_commercializationtype and sends ca_channelmaps instead.
     * Fields default to liveProgramFieldsCopy and includeRelations to genreFields.
     * includeAttributes defaults to the two blackout keys, passed through the same
     * sortAndJoinCaseInsensitive helper. neoCatalog is nullable, so it is sent only when a value
     * is given.
     */
    @GET("search")
    suspend fun searchLive(
        @Query("ca_channelmaps") channelMaps: String? = null,
        @Query("ca_commercialoffer") commercialOffer: String? = null,
        @Query("ca_devicetypes") devicesTypes: String,
        @Query("ca_neocatalog") neoCatalog: Boolean? = null,
        @Query("CA_RequiresPin") requiresPin: Boolean = false,
        @Query("ca_subscriptions") subscriptions: String? = null,
        @Query("cachetime") cacheTime: String,
        @Query("contentTypes") contentTypes: String,
        @Query("enableSuggestions") enableSuggestion: Boolean,
        @Query("fields") fields: String = QueryParams.normalizeQuery(
            "fields",
            QueryParams.sortAndJoinCaseInsensitive(
                CatalogFieldSets.liveProgramFieldsCopy
            )
        ),
        @Query("filterAvailability") filterAvailability: Boolean = true,
        @Query("includeAttributes") includeAttributes: String = QueryParams.sortAndJoinCaseInsensitive(
            arrayOf(
                "ca_blackout_target",
                "ca_blackout_areas"
            )
        ),
        @Query("includeRelations") includeRelations: String = QueryParams.sortAndJoinCaseInsensitive(CatalogFieldSets.genreFields),
        @Query("limit") limit: Int = QuadezoConstants.DEFAULT_LIMIT ,
        @Query("offset") offset: Int = 0,
        @Query("orderBy") orderBy: String? = null,
        @Query("searchfields") searchFields: String,
        @Query("term") term: String,
    ): retrofit2.Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>

    /**
     * Shares searchVod's commercialization type key but adds ca_neocatalog. It defaults fields to
     * purchaseFields and includeRelations to productDependencyFields, and it sends no
     * includeAttributes.
     */
    @GET("search")
    suspend fun searchL7D(
        @Query("ca_commercializationtype") commercialType: String,
        @Query("ca_commercialoffer") commercialOffer: String? = null,
        @Query("ca_devicetypes") devicesTypes: String,
        @Query("ca_neocatalog") neoCatalog: Boolean? = null,
        @Query("CA_RequiresPin") requiresPin: Boolean = false,
        @Query("ca_subscriptions") subscriptions: String? = null,
        @Query("cachetime") cacheTime: String,
        @Query("contentTypes") contentTypes: String,
        @Query("enableSuggestions") enableSuggestion: Boolean,
        @Query("fields") fields: String = QueryParams.normalizeQuery("fields", QueryParams.sortAndJoinCaseInsensitive(CatalogFieldSets.purchaseFields)),
        @Query("filterAvailability") filterAvailability: Boolean = true,
        @Query("includeRelations") includeRelations: String = QueryParams.sortAndJoinCaseInsensitive(
            CatalogFieldSets.productDependencyFields
        ),
        @Query("limit") limit: Int = QuadezoConstants.DEFAULT_LIMIT,
        @Query("offset") offset: Int = 0,
        @Query("orderBy") orderBy: String? = null,
        @Query("searchfields") searchFields: String,
        @Query("term") term: String,
    ): retrofit2.Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>

    /**
     * Carries the same keys as searchLive, including channel maps and blackout attributes. It
     * defaults fields to allVodFields and includeRelations to allGenreFields. Every call in this
     * interface takes term, searchFields, contentTypes, cacheTime, devicesTypes and
     * enableSuggestion with no default, so callers must supply them.
     */
    @GET("search")
    suspend fun searchAll(
        @Query("ca_channelmaps") channelMaps: String? = null,
        @Query("ca_commercialoffer") commercialOffer: String? = null,
        @Query("ca_devicetypes") devicesTypes: String,
        @Query("ca_neocatalog") neoCatalog: Boolean? = null,
        @Query("CA_RequiresPin") requiresPin: Boolean = false,
        @Query("ca_subscriptions") subscriptions: String? = null,
        @Query("cachetime") cacheTime: String,
        @Query("contentTypes") contentTypes: String,
        @Query("enableSuggestions") enableSuggestion: Boolean,
        @Query("fields") fields: String = QueryParams.normalizeQuery("fields", QueryParams.sortAndJoinCaseInsensitive(
            CatalogFieldSets.allVodFields
        )),
        @Query("filterAvailability") filterAvailability: Boolean = true,
        @Query("includeAttributes") includeAttributes: String = QueryParams.sortAndJoinCaseInsensitive(
            arrayOf(
                "ca_blackout_target",
                "ca_blackout_areas"
            )
        ),
        @Query("includeRelations") includeRelations: String = QueryParams.sortAndJoinCaseInsensitive(CatalogFieldSets.allGenreFields),
        @Query("limit") limit: Int = QuadezoConstants.DEFAULT_LIMIT,
        @Query("offset") offset: Int = 0,
        @Query("orderBy") orderBy: String? = null,
        @Query("searchfields") searchFields: String,
        @Query("term") term: String,
    ): retrofit2.Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>

}
