/*
 * Builds one page request for the searchLive call. configure only stores its arguments and the
 * inherited offset. On each call, fetchPage derives the content types, the requested fields, the
 * channel map and the neoCatalog flag, widening the types and fields when live series are enabled,
 * and forwards them to the injected SearchService. configure must run first, since term and
 * cacheTime are lateinit and throw if read before being set.
 */
package quadezo.search

import catalog.search2.QuadezoConstants
import catalog.search2.SearchService
import org.apache.commons.lang3.ArrayUtils
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import network.ApiResponse
import app.paging.BasePaginatedRequest
import app.paging.getChannelMapFilter
import app.util.CatalogFieldSets
import app.util.joinItemsOptionalSort
import app.util.normalizeQuery
import app.util.sortAndJoinCaseInsensitive

class QuadezoSearchLiveItemsRequest(private val quadezoRetrofitService: SearchService) : BasePaginatedRequest<BasePaginatedContent<QuadezoGenericCatalogItem>>()
{

    private var commercialOffer: String? = null
    private var searchFields: Array<String> = emptyArray()
    private var suggestionsEnabled: Boolean = false
    private var liveSeriesEnabled: Boolean = false
    private lateinit var term: String
    private var deviceTypes: String? = null
    private lateinit var cacheTime: String
    private var subscriptions: String? = null
    private var order: String? = null
    /**
     * The default applies only until configure runs, because configure always overwrites it.
     */
    private var pageLimit = QuadezoConstants.DEFAULT_PAGE_LIMIT

    override suspend fun fetchPage(): ApiResponse<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>
    {
        // Con las series en directo activas se añaden sus tipos de contenido y campos
        val contentTypes = CatalogFieldSets.liveScheduleTypes.run {
            // Appends all of liveSerieTypes, not just the first as the all-items request does. The
            // result is a new array, so liveScheduleTypes stays unchanged.
            if(liveSeriesEnabled) ArrayUtils.addAll(this, *CatalogFieldSets.liveSerieTypes) else this
        }.map { it.value }
        // With live series on, purchaseFields are appended to the live program fields in a new
        // array; with it off, the copy set is sent alone. ArrayUtils.addAll keeps entries that
        // appear in both sets.
        val fields = CatalogFieldSets.liveProgramFieldsCopy.run {
            if(liveSeriesEnabled) ArrayUtils.addAll(this, *CatalogFieldSets.purchaseFields) else this
        }
        val yNetSources = if (liveSeriesEnabled) true else null

        // The fields are joined and passed through normalizeQuery under the key "fields" on every
        // fetch, whereas the anonymous request does this once in configure.
        val normalizedFieldsStr = normalizeQuery("fields", fields.sortAndJoinCaseInsensitive())
        // Taken on each page fetch rather than stored by configure.
        val channelMap = getChannelMapFilter()
        val mappedTypes = joinItemsOptionalSort(contentTypes, true)

        return quadezoRetrofitService.searchLive(
                channelMaps = channelMap,
                commercialOffer = commercialOffer,
                devicesTypes = deviceTypes.orEmpty(),
                neoCatalog = yNetSources,
                subscriptions = subscriptions,
                cacheTime = cacheTime,
                contentTypes = mappedTypes,
                enableSuggestion = suggestionsEnabled,
                fields = normalizedFieldsStr,

                limit = pageLimit,
                offset = offset,
                orderBy = order,
                term = term,
                searchFields = searchFields.sortAndJoinCaseInsensitive()
        )
    }

    /**
     * Stores every argument without validation and sets the inherited offset, so each new page
     * needs another configure call. The live-series flag stored here widens both the content types
     * and the fields in fetchPage.
     */
    fun configure(
            commercialOffer: String?,
            term: String,
            searchFields: Array<String>,
            deviceTypes: String,
            cacheTime: String,
            order: String?,
            enableSuggestions: Boolean,
            isLiveSeriesEnabled: Boolean,
            subscriptions: String?,
            offset: Int,
            pageLimit: Int
    ) {
        this.commercialOffer = commercialOffer
        this.term = term
        this.searchFields = searchFields
        this.deviceTypes = deviceTypes
        this.cacheTime = cacheTime
        this.suggestionsEnabled = enableSuggestions
        this.liveSeriesEnabled = isLiveSeriesEnabled
        this.subscriptions = subscriptions
        this.order = order
        this.offset = offset
        this.pageLimit = pageLimit
    }
}
