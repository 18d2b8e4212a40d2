package app.torderix.search

import app.paging.getChannelMapFilter
import retrofit2.Response
import catalog.search.SearchApi
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

/**
 * TordeRix Ghost Search all items request implementation.
 *
 * Uses the searchGhostAll endpoint to search ghost search results for all content types.
 *
 * @property retrofitService Catalog service API
 */
open class CWGhostSearchItemsRequest(private val retrofitService: SearchApi) : CWSearchRequestBase() {
    /**
     * Executes the ghost search all paginated request.
     *
     * @return The API response for the current page
     */
    override suspend fun fetchPage(): Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>> {
        // Builds the ghost search for all content types from the fields set by configure().
        // Calling it before configure() throws, because userId, term, pxUxr and pxDeviceType are
        // lateinit. The channel map filter is read again on every page.
        return retrofitService.searchGhostAll(
            userId = userId,
            profileId = profileId,
            offset = offset,
            limit = pageLimit,
            term = term,
            pxUxr = pxUxr,
            pxDeviceType = pxDeviceType,
            commercialOffer = commercialOffer,
            subscriptions = subscriptions,
            channelMaps = getChannelMapFilter()
        )
    }
}
