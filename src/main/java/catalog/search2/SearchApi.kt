package catalog.search2

import app.util.CatalogFieldSets
import app.util.QueryParams
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import e00.f_2
import e00.t_2

/**
 * All four calls share the "search" path and return type. They differ only in the filters they
 * accept and in their default field and relation sets. Defaults are Kotlin default arguments, so
 * they are rebuilt on every call, and a passed value replaces the default rather than merging with
 * it.
 */
interface SearchApi {

    /**
     * VOD search filters by commercialization type and takes no channel map or neo-catalog flag.
     * By default it requests the VOD fields with genre and provider relations.
     */
    @f_2("search")
    suspend fun searchVod(
        @t_2("ca_commercializationtype") commercialType: String,
        @t_2("ca_commercialoffer") commercialOffer: String? = null,
        @t_2("ca_devicetypes") devicesTypes: String,
        @t_2("CA_RequiresPin") requiresPin: Boolean = false,
        @t_2("ca_subscriptions") subscriptions: String? = null,
        @t_2("cachetime") cacheTime: String,
        @t_2("contentTypes") contentTypes: String,
        @t_2("enableSuggestions") enableSuggestion: Boolean,
        @t_2("fields") fields: String = QueryParams.normalizeQuery("fields", QueryParams.sortAndJoinCaseInsensitive(CatalogFieldSets.getVodFields())),
        @t_2("filterAvailability") filterAvailability: Boolean = true,
        @t_2("includeRelations") includeRelations: String = QueryParams.sortAndJoinCaseInsensitive(
            CatalogFieldSets.getGenreProviderFields()
        ),
        @t_2("limit") limit: Int = QuadezoConstants.DEFAULT_LIMIT,
        @t_2("offset") offset: Int = 0,
        @t_2("orderBy") orderBy: String? = null,
        @t_2("searchfields") searchFields: String,
        @t_2("term") term: String,
    ): b00.t_2<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>

    /**
     * Filters by channel map instead of commercialization type. By default it also requests the
     * two blackout attributes, so anyone overriding includeAttributes has to list them again if
     * they are needed.
     */
    @f_2("search")
    suspend fun searchLive(
        @t_2("ca_channelmaps") channelMaps: String? = "null",
        @t_2("ca_commercialoffer") commercialOffer: String? = null,
        @t_2("ca_devicetypes") devicesTypes: String,
        @t_2("ca_neocatalog") neoCatalog: Boolean? = null,
        @t_2("CA_RequiresPin") requiresPin: Boolean = false,
        @t_2("ca_subscriptions") subscriptions: String? = null,
        @t_2("cachetime") cacheTime: String,
        @t_2("contentTypes") contentTypes: String,
        @t_2("enableSuggestions") enableSuggestion: Boolean,
        @t_2("fields") fields: String = QueryParams.normalizeQuery(
            "fields",
            QueryParams.sortAndJoinCaseInsensitive(
                CatalogFieldSets.getLiveProgramFieldsCopy()
            )
        ),
        @t_2("filterAvailability") filterAvailability: Boolean = true,
        @t_2("includeAttributes") includeAttributes: String = QueryParams.sortAndJoinCaseInsensitive(
            arrayOf(
                "ca_blackout_target",
                "ca_blackout_areas"
            )
        ),
        @t_2("includeRelations") includeRelations: String = QueryParams.sortAndJoinCaseInsensitive(CatalogFieldSets.getGenreFields()),
        @t_2("limit") limit: Int = QuadezoConstants.DEFAULT_LIMIT ,
        @t_2("offset") offset: Int = 0,
        @t_2("orderBy") orderBy: String? = null,
        @t_2("searchfields") searchFields: String,
        @t_2("term") term: String,
    ): b00.t_2<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>

    /**
     * Takes the same filters as searchVod plus the neo-catalog flag. The defaults request purchase
     * fields and product dependency relations instead of genres.
     */
    @f_2("search")
    suspend fun searchL7D(
        @t_2("ca_commercializationtype") commercialType: String,
        @t_2("ca_commercialoffer") commercialOffer: String? = null,
        @t_2("ca_devicetypes") devicesTypes: String,
        @t_2("ca_neocatalog") neoCatalog: Boolean? = null,
        @t_2("CA_RequiresPin") requiresPin: Boolean = false,
        @t_2("ca_subscriptions") subscriptions: String? = null,
        @t_2("cachetime") cacheTime: String,
        @t_2("contentTypes") contentTypes: String,
        @t_2("enableSuggestions") enableSuggestion: Boolean,
        @t_2("fields") fields: String = QueryParams.normalizeQuery("fields", QueryParams.sortAndJoinCaseInsensitive(CatalogFieldSets.getPurchaseFields())),
        @t_2("filterAvailability") filterAvailability: Boolean = true,
        @t_2("includeRelations") includeRelations: String = QueryParams.sortAndJoinCaseInsensitive(
            CatalogFieldSets.getProductDependencyFields()
        ),
        @t_2("limit") limit: Int = QuadezoConstants.DEFAULT_LIMIT,
        @t_2("offset") offset: Int = 0,
        @t_2("orderBy") orderBy: String? = null,
        @t_2("searchfields") searchFields: String,
        @t_2("term") term: String,
    ): b00.t_2<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>

    /**
     * Accepts both channel map and neo-catalog filters and by default requests the full VOD field
     * set, all genre fields and the blackout attributes.
     */
    @f_2("search")
    suspend fun searchAll(
        @t_2("ca_channelmaps") channelMaps: String? = "null",
        @t_2("ca_commercialoffer") commercialOffer: String? = null,
        @t_2("ca_devicetypes") devicesTypes: String,
        @t_2("ca_neocatalog") neoCatalog: Boolean? = null,
        @t_2("CA_RequiresPin") requiresPin: Boolean = false,
        @t_2("ca_subscriptions") subscriptions: String? = null,
        @t_2("cachetime") cacheTime: String,
        @t_2("contentTypes") contentTypes: String,
        @t_2("enableSuggestions") enableSuggestion: Boolean,
        @t_2("fields") fields: String = QueryParams.normalizeQuery("fields", QueryParams.sortAndJoinCaseInsensitive(
            CatalogFieldSets.getAllVodFields()
        )),
        @t_2("filterAvailability") filterAvailability: Boolean = true,
        @t_2("includeAttributes") includeAttributes: String = QueryParams.sortAndJoinCaseInsensitive(
            arrayOf(
                "ca_blackout_target",
                "ca_blackout_areas"
            )
        ),
        @t_2("includeRelations") includeRelations: String = QueryParams.sortAndJoinCaseInsensitive(CatalogFieldSets.getAllGenreFields()),
        @t_2("limit") limit: Int = QuadezoConstants.DEFAULT_LIMIT,
        @t_2("offset") offset: Int = 0,
        @t_2("orderBy") orderBy: String? = null,
        @t_2("searchfields") searchFields: String,
        @t_2("term") term: String,
    ): b00.t_2<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>

}
