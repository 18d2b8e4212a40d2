/*
 * Adds an optional pid to the all-items search: search() runs the parent's setup and then stores
 * the pid, and fetchSearchPage() passes it to paginatedRequest().
 */
package app.torderix.search

import catalog.search.SearchApi
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import network.ApiResponse

class PidSearchRequest(retrofitService: SearchApi) : CWSearchAllItemsRequest(retrofitService) {

    private var pid: String? = null

    fun search(
        term: String,
        searchFields: Array<String>,
        orderBy: String?,
        pid: String?,
        enableSuggestions: Boolean,
        uxReference: String?,
        userId: Long?,
        profileId: Long?,
        commercialOffer: String?,
        subscriptions: String?,
        isLiveSeriesEnabled: Boolean,
        offset: Int, pageLimit: Int, cacheTime: String
    ) {
        super.search(
            term, searchFields, orderBy, enableSuggestions, uxReference, userId, profileId,
            commercialOffer, subscriptions, isLiveSeriesEnabled, offset, pageLimit, cacheTime
        )
        // Stored after super.search(); a null pid is kept as null and passed on unchanged.
        this.pid = pid
    }

    override suspend fun fetchSearchPage(): ApiResponse<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>> {
        // Overrides the parent's page fetch; only the pid is passed explicitly here.
        return paginatedRequest(pid)
    }
}
