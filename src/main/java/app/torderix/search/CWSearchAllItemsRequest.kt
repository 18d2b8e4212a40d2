package app.torderix.search

import app.paging.getChannelMapFilter
import app.util.CatalogFieldSets
import app.util.QueryParams
import retrofit2.Response
import catalog.search.SearchApi
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import org.apache.commons.lang3.ArrayUtils

/**
 * TordeRix structured search request targeting the main Catalog *search-all* endpoint.
 *
 * @param retrofitService Catalog API service instance
 */
open class CWSearchAllItemsRequest(private val retrofitService: SearchApi) : AbstractSearchRequest(), LiveSeriesFlagSource {
    /** Indicates whether live series support is enabled (affects content type list). */
    private var liveSeriesEnabled = false

    /**
     * Answers the LiveSeriesFlagSource query with the live series flag. The flag is false until
     * search() or setLiveSeriesEnabled() sets it.
     */
    override fun isEnabled(): Boolean {
        return liveSeriesEnabled
    }

    /** True when live series are enabled, else null (the parameter is then left out). */
    fun getLiveSeriesEnabled(): Boolean? = LiveSeriesFlagSource.NullableFlagHelper.toNullableFlag(this)

    open fun setLiveSeriesEnabled(isLiveSeriesEnabled: Boolean) {
        liveSeriesEnabled = isLiveSeriesEnabled
    }

    override suspend fun fetchSearchPage(): Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>> {
        return paginatedRequest()
    }

    /**
     * pxContentId defaults to null, which is what fetchPage() sends. Subclasses may pass a content
     * id instead.
     */
    protected suspend fun paginatedRequest(pxContentId: String? = null): Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>> {
        // A null clientId or commercialOffer is replaced by an empty string, while a null
        // subscriptions is passed on as null.
        return retrofitService.searchAll(
            userId = getUserId(),
            profileId = getProfileId(),
            pxUxr = getPxUxr(),
            pxDeviceType = getPxDeviceType(),
            pxOrder = getPersonalOrderBy(),
            pxContentId = pxContentId,
            channelMaps = getChannelMapFilter(),
            contentTypes = getContentTypesQuery(),
            enableSuggestion = isEnableSuggestions(),
            orderBy = getOrderBy(),
            searchFields = QueryParams.sortAndJoinCaseInsensitive(getSearchFields()),
            term = getTerm(),
            cacheTime = getCacheTime(),
            devicesTypes = getClientId() ?: "",
            commercialOffer = getCommercialOffer() ?: "",
            subscriptions = getSubscriptions(),
            neoCatalog = getLiveSeriesEnabled(),
            offset = offset,
            limit = getPageLimit()
        )
    }

    /**
     * Configures the search and also sets whether live series are enabled.
     */
    fun search(
        term: String,
        searchFields: Array<String>,
        orderBy: String?,
        enableSuggestions: Boolean,
        uxReference: String?,
        userId: Long?,
        profileId: Long?,
        commercialOffer: String?,
        subscriptions: String?,
        isLiveSeriesEnabled: Boolean,
        offset: Int,
        pageLimit: Int,
        cacheTime: String
    ) {
        super.configure(
            term,
            searchFields,
            orderBy,
            enableSuggestions,
            uxReference,
            userId,
            profileId,
            commercialOffer,
            subscriptions,
            offset,
            pageLimit,
            cacheTime
        )
        // The flag is set only after super.configure() returns, so anything super.configure() derives
        // from isEnabled() still sees the previous value.
        setLiveSeriesEnabled(isLiveSeriesEnabled)
    }

    override fun resolveContentTypes() {
        // With live series enabled, the first live series type is appended to all content types
        setQuadezoContentTypes(if (isEnabled()) {
            // Only the first live series type is used. An empty liveSerieTypes throws here when
            // the flag is on.
            ArrayUtils.add(
                CatalogFieldSets.allContentTypes,
                CatalogFieldSets.liveSerieTypes[0]
            )
        } else {
            CatalogFieldSets.allContentTypes
        })
    }
}
