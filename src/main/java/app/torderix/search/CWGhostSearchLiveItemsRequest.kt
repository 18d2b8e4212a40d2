package app.torderix.search

import app.paging.getChannelMapFilter
import retrofit2.Response
import catalog.search.SearchApi
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

/**
 * TordeRix search (ghost-search) request for LIVE events.
 *
 * @param retrofitService Catalog API instance
 */
open class CWGhostSearchLiveItemsRequest(private val retrofitService: SearchApi) : CWSearchRequestBase() {

    /**
     * Executes the paginated request.
     *
     * @return The API response for the current page.
     */
    override suspend fun fetchPage(): Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>> {
        // Requires configure() to have run, or the lateinit fields throw. Offset and page size
        // come only from configure(), so the next page needs another configure() with a new
        // offset.
        return retrofitService.searchGhostLive(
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
