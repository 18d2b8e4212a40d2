package app.torderix

import app.SessionFacade
import app.channel6.ChannelRequest
import app.util.StringCodecs
import catalog.search.CatalogQueries
import catalog.search.PxFilter
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoContentType
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoSortType
import retrofit2.Response

/**
 * Request class for fetching channel items from CatalogQueries based on specified parameters.
 *
 * @property quadezoRetrofitService An instance of CatalogQueries used to fetch data from the Quadezo service.
 */
class CWChannelItemsRequest(private val quadezoRetrofitService: CatalogQueries) : ChannelRequest() {

    /**
     * These lateinit values are assigned only in setCommonParams. Calling fetchPage before any
     * set*Params call throws UninitializedPropertyAccessException.
     */
    private lateinit var pxUxr: String
    private lateinit var pxChannel: String
    private lateinit var pxDeviceType: String
    /**
     * Stays null unless a filter other than PX_FILTER_NONE is given.
     */
    private var pxFilterParam: String? = null
    /**
     * Stays null unless orderBy matches the PERSONAL sort type.
     */
    private var pxSortTypeParam: String? = null
    /**
     * Kept as strings so a null id stays null instead of becoming "null".
     */
    private var userIdParam: String? = null
    private var profileIdParam: String? = null


    /**
     * Same as setLiveParams with PX_FILTER_NONE. Commercialization types are always null and cache
     * time is always added, so pxFilterParam is not set by this call.
     */
    suspend fun setAllParams(
        pChannelId: Long,
        pContentTypes: Array<QuadezoContentType>,
        pFields: Array<String>,
        pIncludeRelations: Array<String>,
        pCommercialOffer: String?,
        pSubscriptions: String?,
        pOrderBy: String?,
        pIsLiveSeriesEnabled: Boolean,
        pOffset: Int,
        pLimit: Int,
        pUserId: Long?,
        pProfileId: Long?,
        pUxReference: String?
    ) {
        // Call the parent method with the common parameters, including commercialization-related ones,
        // and add live series enabled
        setParams(
            pChannelId,
            pContentTypes,
            null,
            true,
            pFields,
            pIncludeRelations,
            pCommercialOffer,
            pSubscriptions,
            pOrderBy,
            pIsLiveSeriesEnabled,
            pOffset,
            pLimit
        )

        // Call the child method with a default PxFilter.PX_FILTER_NONE and the common parameters
        setCommonParams(
            pUserId,
            pProfileId,
            pUxReference,
            PxFilter.PX_FILTER_NONE
        )
    }

    /**
     * Sets parameters specific to live channel fetching.
     *
     * @param pChannelId ID of the channel to fetch items from.
     * @param pContentTypes Array of content types to filter.
     * @param pFields Array of fields to include in the response.
     * @param pIncludeRelations Array of relations to include.
     * @param pCommercialOffer Commercial offer details.
     * @param pSubscriptions Subscription details.
     * @param pOrderBy Ordering criteria for the response.
     * @param pIsLiveSeriesEnabled Whether the live series are enabled.
     * @param pOffset Pagination offset.
     * @param pLimit Pagination limit.
     * @param pUserId User ID for the request.
     * @param pProfileId Profile ID for the request.
     * @param pUxReference UX reference identifier.
     * @param pPxFilter [PxFilter] enum value that indicates if request should be filtered by Parental Control.
     *
     */
    suspend fun setLiveParams(
        pChannelId: Long,
        pContentTypes: Array<QuadezoContentType>,
        pFields: Array<String>,
        pIncludeRelations: Array<String>,
        pCommercialOffer: String?,
        pSubscriptions: String?,
        pOrderBy: String?,
        pIsLiveSeriesEnabled: Boolean,
        pOffset: Int,
        pLimit: Int,
        pUserId: Long?,
        pProfileId: Long?,
        pUxReference: String?,
        pPxFilter: PxFilter
    ) {
        // Call the parent method with the common parameters, including commercialization-related ones,
        // and add live series enabled
        setParams(
            pChannelId,
            pContentTypes,
            null,
            true,
            pFields,
            pIncludeRelations,
            pCommercialOffer,
            pSubscriptions,
            pOrderBy,
            pIsLiveSeriesEnabled,
            pOffset,
            pLimit
        )

        // Call the child method with the given PxFilter and the common parameters
        setCommonParams(
            pUserId,
            pProfileId,
            pUxReference,
            pPxFilter
        )
    }

    /**
     * Sets parameters specific to paginated VoD channel fetching.
     *
     * @param pChannelId ID of the channel to fetch items from.
     * @param pContentTypes Array of content types to filter.
     * @param pCommercializationTypes Array of commercialization types to filter.
     * @param pAddCacheTime Whether to include cache time in the query.
     * @param pFields Array of fields to include in the response.
     * @param pIncludeRelations Array of relations to include.
     * @param pCommercialOffer Commercial offer details.
     * @param pSubscriptions Subscription details.
     * @param pOrderBy Ordering criteria for the response.
     * @param pIsLiveSeriesEnabled Whether the live series are enabled.
     * @param pOffset Pagination offset.
     * @param pLimit Pagination limit.
     * @param pUserId User ID for the request.
     * @param pProfileId Profile ID for the request.
     * @param pUxReference UX reference identifier.
     * @param pPxFilter [PxFilter] enum value that indicates if request should be filtered by Parental Control.
     *
     */
    suspend fun setVoDParams(
        pChannelId: Long,
        pContentTypes: Array<QuadezoContentType>,
        pCommercializationTypes: Array<String>?,
        pAddCacheTime: Boolean,
        pFields: Array<String>,
        pIncludeRelations: Array<String>,
        pCommercialOffer: String?,
        pSubscriptions: String?,
        pOrderBy: String?,
        pIsLiveSeriesEnabled: Boolean,
        pOffset: Int,
        pLimit: Int,
        pUserId: Long?,
        pProfileId: Long?,
        pUxReference: String?,
        pPxFilter: PxFilter
    ) {
        // Call the parent method with the common parameters
        setParams(
            pChannelId,
            pContentTypes,
            pCommercializationTypes,
            pAddCacheTime,
            pFields,
            pIncludeRelations,
            pCommercialOffer,
            pSubscriptions,
            pOrderBy,
            pIsLiveSeriesEnabled,
            pOffset,
            pLimit
        )

        // Call the child method with the given PxFilter and the common parameters
        setCommonParams(
            pUserId,
            pProfileId,
            pUxReference,
            pPxFilter
        )
    }

    /**
     * Reads channelId and orderBy from the parent, so setParams must run before this. Otherwise
     * pxChannel and the sort check use stale or unset values.
     */
    fun setCommonParams(
        pUserId: Long?,
        pProfileId: Long?,
        pUxReference: String?,
        pxFilter: PxFilter
    )
    {
        // For example, 123L becomes "123", and null stays null.
        userIdParam    = pUserId?.toString()
        profileIdParam = pProfileId?.toString()
        // The UX reference is built by SessionFacade even when pUxReference is null.
        pxUxr = SessionFacade.buildUxReference(pUxReference)
        // For example, channelId 42 gives "CHA42".
        pxChannel = "CHA" + channelId
        // Falls back to an empty string when SessionFacade has no device type.
        pxDeviceType = SessionFacade.deviceTypeAsString()
        // Compared using StringCodecs.matchesIgnoreCase, so the sort type is sent only for the
        // PERSONAL ordering.
        pxSortTypeParam = if (StringCodecs.matchesIgnoreCase(orderBy, QuadezoSortType.PERSONAL.value()))
            orderBy else null

        // PX_FILTER_NONE adds no parental control filter value.
        pxFilterParam = if (pxFilter != PxFilter.PX_FILTER_NONE)
            pxFilter.getValue().toString() else null
    }

    /**
     * Builds the query from whatever the last set*Params call stored. The cache key depends only
     * on channelId.
     */
    override suspend fun fetchPage(): Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>> =
        quadezoRetrofitService.queryChannelItems(
            cacheKey = buildCacheKey(channelId),
            userId = userIdParam,
            profileId = profileIdParam,
            channelId = channelId,
            commercializationType = commercializationTypes,
            commercialOffer = commercialOffer,
            deviceType =  deviceTypes,
            liveSeries = liveSeriesEnabled,
            pendingEvent = isPending,
            subscriptions = subscriptions,
            cacheTime = cacheTime,
            contentType = contentTypes,
            fields = fields,
            blackoutConfigs = blackoutFields,
            include = includeRelations,
            limit = limit,
            offset = offset,
            orderBy = orderBy,
            pxChannel = pxChannel,
            pxDeviceType = pxDeviceType,
            pxFilter = pxFilterParam,
            pxSortType = pxSortTypeParam,
            uxReference = pxUxr
        )


}
