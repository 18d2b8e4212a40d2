package app.torderix.search

import app.paging.getChannelMapFilter
import retrofit2.Response
import catalog.search.SearchApi
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

/**
 * TordeRix Ghost Search VOD request implementation.
 * Executes a GhostSearch VOD query against the Catalog API with pagination support.
 * @param retrofitService Catalog API service instance
 */
class CWGhostSearchVodItemsRequest(private val retrofitService: SearchApi) : CWSearchRequestBase() {
    /**
     * Executes the GhostSearch VOD paginated request.
     *
     * @return The API response for the current page
     */
    override suspend fun fetchPage(): Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>> {
        // A null profileId, commercialOffer or subscriptions is passed on as null, so SearchApi
        // decides how an absent value is sent.
        return retrofitService.searchGhostVod(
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
