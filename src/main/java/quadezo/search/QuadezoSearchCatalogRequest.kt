/*
 * Builds one page request for the searchL7D call over movie and series content. configure only
 * stores its arguments and the inherited offset. On each call, fetchPage derives the content
 * types, a fixed commercial-type list and the neoCatalog flag, then forwards them to the injected
 * SearchService. Unlike the all-items and live requests, no channel map filter is sent. configure
 * must precede fetchPage because term and cacheTime are lateinit.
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
import app.util.CatalogFieldSets
import app.util.joinItemsOptionalSort
import app.util.sortAndJoinCaseInsensitive
import app.util.sortAndJoinWith

class QuadezoSearchCatalogRequest(private val quadezoRetrofitService: SearchService) : BasePaginatedRequest<BasePaginatedContent<QuadezoGenericCatalogItem>>()
{
    /**
     * Listado de parámetros usados por el servicio de búsqueda
     */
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

    /**
     * Recomputes every derived value on each call, so a change to liveSeriesEnabled through
     * configure affects the next page fetched.
     */
    override suspend fun fetchPage(): ApiResponse<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>
    {
        // Con las series en directo activas se añaden todos sus tipos de contenido
        val contentTypes = CatalogFieldSets.movieAndSerieTypes.run {
            // The spread appends every entry of liveSerieTypes into a new array and leaves
            // movieAndSerieTypes unchanged. For example, two movie-and-serie types plus three live
            // serie types give five entries before mapping to values.
            if(liveSeriesEnabled) ArrayUtils.addAll(this, *CatalogFieldSets.liveSerieTypes) else this
        }.map { it.value }

        // Always networkCatchupTypes, whatever the configuration, joined with a pipe and sent as
        // commercialType.
        val sourceTypes = CatalogFieldSets.networkCatchupTypes
        // Either true or null, never false, so with live series off neoCatalog is passed as null.
        val yNetSources = if (liveSeriesEnabled) true else null

        val mappedTypes = joinItemsOptionalSort(contentTypes, true)
        val mappedSourceTypes = sourceTypes.sortAndJoinWith("|")

        return quadezoRetrofitService.searchL7D(
                commercialOffer = commercialOffer,
                devicesTypes = deviceTypes.orEmpty(),
                cacheTime = cacheTime,
                subscriptions = subscriptions,
                contentTypes = mappedTypes,
                enableSuggestion = suggestionsEnabled,
                neoCatalog = yNetSources,
                commercialType = mappedSourceTypes,
                limit = pageLimit,
                offset = offset,
                orderBy = order,
                searchFields = searchFields.sortAndJoinCaseInsensitive(),
                term = term
        )
    }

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
