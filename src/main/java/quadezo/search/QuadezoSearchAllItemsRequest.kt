/*
 * Builds one page request for the catalogue-wide searchAll call. A caller first runs configure,
 * which only stores its arguments and the inherited offset. fetchPage then reads that state,
 * derives the content types, channel map and neoCatalog flag on each call, and forwards everything
 * to the injected SearchService. Because term and cacheTime are lateinit, calling fetchPage before
 * configure throws UninitializedPropertyAccessException.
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
import app.util.sortAndJoinCaseInsensitive

/**
 * Request específica para la búsqueda en el catálogo.
 */
class QuadezoSearchAllItemsRequest(private val quadezoRetrofitService: SearchService) : BasePaginatedRequest<BasePaginatedContent<QuadezoGenericCatalogItem>>()
{
    private var commercialOffer: String? = null
    private var searchFields: Array<String> = emptyArray()
	private var suggestionsEnabled: Boolean = false
    private var liveSeriesEnabled: Boolean = false
    private lateinit var term: String
    private lateinit var cacheTime: String
	/**
	 * Nullable, although configure always stores a non-null String; fetchPage sends it through
	 * orEmpty(), so the service never receives null here.
	 */
	private var deviceTypes: String? = null
    private var subscriptions: String? = null
    private var order: String? = null
    /**
     * The default applies only until configure runs, because configure always overwrites it with
     * its pageLimit argument.
     */
    private var pageLimit = QuadezoConstants.DEFAULT_PAGE_LIMIT

    override suspend fun fetchPage(): ApiResponse<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>
    {
        // Con las series en directo activas se añade su tipo de contenido
        val contentTypes = CatalogFieldSets.allContentTypes.run {
            if (liveSeriesEnabled) {
                // ArrayUtils.addAll returns a new array and leaves the shared set unchanged. Only
                // the first element of liveSerieTypes is appended, so if that set held three
                // entries, the list would grow by one rather than three.
                ArrayUtils.addAll(this, CatalogFieldSets.liveSerieTypes[0])
            } else this
        }.map { it.value }
        // Taken on every page fetch rather than stored by configure.
        val channelMap = getChannelMapFilter()
        val mappedTypes = joinItemsOptionalSort(contentTypes, true)

        // Either true or null, never false, so with live series off neoCatalog is passed as null
        // rather than as an explicit false.
        val yNetSources = if (liveSeriesEnabled) true else null

        return quadezoRetrofitService.searchAll(
                channelMaps = channelMap,
                commercialOffer = commercialOffer,
                devicesTypes = deviceTypes.orEmpty(),
                neoCatalog = yNetSources,
                subscriptions = subscriptions,
                cacheTime = cacheTime,
                contentTypes = mappedTypes,

                enableSuggestion = suggestionsEnabled,

                limit = pageLimit,
                offset = offset,
                orderBy = order,
                searchFields = searchFields.sortAndJoinCaseInsensitive(),
                term = term
        )
    }

    /**
     * Stores every argument without validation and sets the inherited offset, so fetching another
     * page means calling configure again with the new offset. Nothing is derived until fetchPage
     * runs.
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
