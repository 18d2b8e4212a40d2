/*
 * Runs a paginated search over movies and series through SearchApi.searchL7D, with an optional px
 * filter. searchWithFilter() runs the parent's search() setup, then passes the PxFilter and this
 * request, as a SearchFilterSink, to SearchFilterHelper; setPxFilterValue() is the only writer of
 * pxFilter. Before each page, resolveContentTypes() picks movieAndSerieTypes, adding
 * liveSerieTypes when isEnabled() is true, and fetchSearchPage() reads every stored value into the
 * call. LiveItemsSearchRequest extends this class and overrides both the content types and the
 * fetch.
 */
package app.torderix.search

import app.util.CatalogFieldSets
import app.util.QueryParams
import catalog.search.PxFilter
import catalog.search.SearchApi
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import network.ApiResponse
import org.apache.commons.lang3.ArrayUtils

open class SearchRequestWithFilter(private val retrofitService: SearchApi) :
    CWSearchAllItemsRequest(retrofitService), SearchFilterSink {
    /**
     * Null until setPxFilterValue() runs; getPxFilter() is open, so a subclass may supply a
     * different value.
     */
    private var pxFilter: String? = null

    open fun getPxFilter(): String? = pxFilter

    open fun searchWithFilter(
        term: String,
        searchFields: Array<String>,
        orderBy: String?,
        enableSuggestions: Boolean,
        pxFilter: PxFilter?,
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
        super.search(
            term, searchFields, orderBy, enableSuggestions, uxReference, userId, profileId,
            commercialOffer, subscriptions, isLiveSeriesEnabled, offset, pageLimit, cacheTime
        )
        applyPxFilter(pxFilter)
    }

    override fun setPxFilterValue(value: String) {
        pxFilter = value
    }

    open fun applyPxFilter(pxFilter: PxFilter?) {
        SearchFilterSink.SearchFilterHelper.applyFilter(this, pxFilter)
    }

    override fun resolveContentTypes() {
        // ArrayUtils.addAll builds a new array, so the shared CatalogFieldSets arrays stay
        // unchanged.
        val types = if (isEnabled()) {
            ArrayUtils.addAll(CatalogFieldSets.movieAndSerieTypes, *CatalogFieldSets.liveSerieTypes)
        } else {
            CatalogFieldSets.movieAndSerieTypes
        }
        setQuadezoContentTypes(types)
    }

    override suspend fun fetchSearchPage(): ApiResponse<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>> {
        val userId = getUserId()
        val profileId = getProfileId()
        val pxUxr = getPxUxr()
        val pxDeviceType = getPxDeviceType()
        val personalOrderBy = getPersonalOrderBy()
        val pxFilter = getPxFilter()
        // The network catchup types are joined with '|' into one query value on every fetch.
        val networkCatchupTypes = QueryParams.sortAndJoinWith(CatalogFieldSets.networkCatchupTypes, "|")
        val contentTypesQuery = getContentTypesQuery()
        val enableSuggestions = isEnableSuggestions()
        val orderBy = getOrderBy()
        val searchFilds = QueryParams.sortAndJoinCaseInsensitive(getSearchFields())
        val term = getTerm()
        val cacheTime = getCacheTime()
        // A missing client id becomes an empty string, while commercialOffer and subscriptions
        // stay nullable.
        val clientId = getClientId().orEmpty()
        val commercialOffer = getCommercialOffer()
        val subscriptions = getSubscriptions()
        val liveSeriesEnabled = getLiveSeriesEnabled()


        // Positional call, so the argument order must match searchL7D; the literal false and null
        // values fill parameters never set here.
        return retrofitService.searchL7D(
            userId, profileId, networkCatchupTypes, commercialOffer, clientId, liveSeriesEnabled,
            false, subscriptions, cacheTime, contentTypesQuery, enableSuggestions,
            null, false, null, getPageLimit(), getOffset(), orderBy,
            pxDeviceType, pxFilter, personalOrderBy, pxUxr, searchFilds, term
        )
    }
}
