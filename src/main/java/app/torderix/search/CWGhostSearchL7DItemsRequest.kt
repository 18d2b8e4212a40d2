/*
 * Fetches one page of ghost search results from the searchGhostL7d endpoint, using the term,
 * paging window and user, profile, device and offer fields that configure() stored in
 * CWSearchRequestBase.
 */
package app.torderix.search

import app.paging.getChannelMapFilter
import retrofit2.Response
import catalog.search.SearchApi
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

/**
 * TordeRix structured search request targeting the *GhostSearch-L7D* Catalog API.
 *
 * @param retrofitService Catalog API service instance
 */
class CWGhostSearchL7DItemsRequest(private val retrofitService: SearchApi) : CWSearchRequestBase() {
    /**
     * configure() must run first, since reading the lateinit userId, term, pxUxr or pxDeviceType
     * before then throws UninitializedPropertyAccessException.
     */
    override suspend fun fetchPage(): Response<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>> {
        // offset and pageLimit set the window (offset 0 with the default pageLimit of 1000 asks
        // for the first 1000 items), while getChannelMapFilter() is called again on every fetch.
        return retrofitService.searchGhostL7d(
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
