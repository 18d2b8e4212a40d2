/*
 * Runs a paginated VOD search through SearchApi.searchVod. searchWithFilter() stores the common
 * parameters through configure() and then passes the optional PxFilter and this request, as a
 * SearchFilterSink, to SearchFilterSink.SearchFilterHelper; setPxFilterValue() is the only writer
 * of pxFilter. On each page fetch the base class first calls resolveContentTypes(), which fixes
 * the content types to CatalogFieldSets.vodTypes, and fetchSearchPage() then reads every stored
 * value into the call.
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

open class CatalogSearchRequest(private val retrofitService: SearchApi) :
    AbstractSearchRequest(), SearchFilterSink {
    /**
     * Null until setPxFilterValue() runs; sent unchanged as the px filter argument.
     */
    private var pxFilter: String? = null

    open fun getPxFilter(): String? = pxFilter

    fun searchWithFilter(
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
        offset: Int,
        pageLimit: Int,
        cacheTime: String
    ) {
        super.configure(
            term, searchFields, orderBy, enableSuggestions, uxReference, userId, profileId,
            commercialOffer, subscriptions, offset, pageLimit, cacheTime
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
        setQuadezoContentTypes(CatalogFieldSets.vodTypes)
    }

    override suspend fun fetchSearchPage(): ApiResponse<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>> {
        val userId = getUserId()
        val profileId = getProfileId()
        val pxUxr = getPxUxr()
        val pxDeviceType = getPxDeviceType()
        val personalOrderBy = getPersonalOrderBy()
        val px_filter = getPxFilter()
        // The catchup types are joined with '|' into one query value on every fetch.
        val catchupTypes = QueryParams.sortAndJoinWith(CatalogFieldSets.catchupTypes, "|")
        val contentTypesQuery = getContentTypesQuery()
        val enableSuggestions = isEnableSuggestions()
        val orderBy = getOrderBy()
        val searchFields = QueryParams.sortAndJoinCaseInsensitive(getSearchFields())
        val term = getTerm()
        val cacheTime = getCacheTime()
        // A missing client id is sent as an empty string, while commercialOffer and subscriptions
        // stay nullable.
        val clientId = getClientId().orEmpty()
        val commercialOffer = getCommercialOffer()
        val subscriptions = getSubscriptions()
        val offset = getOffset()


        // Positional call, so the argument order must match the searchVod parameter list; the
        // literal false and null values fill parameters this request never sets.
        return retrofitService.searchVod(
            userId, profileId, catchupTypes, commercialOffer,
            clientId, false, subscriptions, cacheTime, contentTypesQuery,
            enableSuggestions, null, false, null,
            getPageLimit(), offset, orderBy, null, pxDeviceType, px_filter,
            personalOrderBy, pxUxr, searchFields, term
        )
    }

}
