/*
 * Searches live items through SearchApi.searchLive, reusing the setup and px filter handling of
 * SearchRequestWithFilter. searchWithFilter() runs the parent's setup and then builds the fields
 * query. The flag from isEnabled() widens both the content types, adding liveSerieTypes to
 * liveScheduleTypes, and the field list, adding purchaseFields. Each page fetch re-resolves the
 * content types before fetchSearchPage() sends all stored values.
 */
package app.torderix.search

import app.paging.getChannelMapFilter
import app.util.CatalogFieldSets
import app.util.QueryParams
import catalog.search.PxFilter
import catalog.search.SearchApi
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import network.ApiResponse
import org.apache.commons.lang3.ArrayUtils

class LiveItemsSearchRequest(private val retrofitService: SearchApi) :
    SearchRequestWithFilter(retrofitService), FieldsQueryTarget {
    /**
     * Set only by searchWithFilter(); fetchSearchPage() before that throws on the unset lateinit.
     */
    private lateinit var fields: String

    override fun searchWithFilter(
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
        super.searchWithFilter(
            term, searchFields, orderBy, enableSuggestions, pxFilter, uxReference, userId, profileId,
            commercialOffer, subscriptions, isLiveSeriesEnabled, offset, pageLimit, cacheTime
        )
        applyFields()
    }

    /**
     * setFields() turns the chosen array into the single normalized fields string stored in
     * fields.
     */
    private fun applyFields() {
        val fields = if (isEnabled()) {
            // ArrayUtils.addAll returns a new array, so the shared liveProgramFieldsCopy array is
            // left unchanged.
            ArrayUtils.addAll(CatalogFieldSets.liveProgramFieldsCopy, *CatalogFieldSets.purchaseFields)
        } else {
            CatalogFieldSets.liveProgramFieldsCopy
        }
        setFields(fields)
    }

    fun getFields(): String = fields

    /**
     * Runs before every page through fetchPage(), so a change in isEnabled() takes effect on the
     * next page; when it is false, only the schedule types are searched.
     */
    override fun resolveContentTypes() {
        val types = if (isEnabled()) {
            ArrayUtils.addAll(CatalogFieldSets.liveScheduleTypes, *CatalogFieldSets.liveSerieTypes)
        } else {
            CatalogFieldSets.liveScheduleTypes
        }
        setQuadezoContentTypes(types)
    }

    /**
     * Callers may replace the fields directly; the joined string comes back through
     * setFieldsQuery().
     */
    fun setFields(fields: Array<String>) {
        FieldsQueryTarget.FieldsQueries.apply(this, fields)
    }

    override fun setFieldsQuery(fieldsQuery: String) {
        fields = fieldsQuery
    }

    override suspend fun fetchSearchPage(): ApiResponse<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>> {
        val userId = getUserId()
        val profileId = getProfileId()
        val pxUxr = getPxUxr()
        val pxDeviceType = getPxDeviceType()
        val personalOrderBy = getPersonalOrderBy()
        val pxFilter = getPxFilter()
        val fields = getFields()
        val channelIds = getChannelMapFilter()
        val contentTypesQuery = getContentTypesQuery()
        val enableSuggestions = isEnableSuggestions()
        val orderBy = getOrderBy()
        val searchFields = QueryParams.sortAndJoinCaseInsensitive(getSearchFields())
        val term = getTerm()
        val cacheTime = getCacheTime()
        val clientId = getClientId().orEmpty()
        val commercialOffer = getCommercialOffer()
        val subscriptions = getSubscriptions()
        val liveSeriesEnabled = getLiveSeriesEnabled()
        val offset = getOffset()


        // Positional call, so the order must match searchLive; the literal false and null values
        // fill parameters this request never sets.
        return retrofitService.searchLive(
            userId, profileId, channelIds, commercialOffer, clientId, liveSeriesEnabled, false,
            subscriptions, cacheTime, contentTypesQuery, enableSuggestions, fields, false,
            null, null, getPageLimit(), offset, orderBy, pxDeviceType,
            pxFilter, personalOrderBy, pxUxr, searchFields, term
        )
    }
}
