/*
 * Fetches the items that belong to one item id, page by page at the inherited offset, with the id
 * set beforehand through setItemId.
 */
package quadezo.request

import app.paging.BasePaginatedRequest
import catalog.search2.SearchService
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoItem
import retrofit2.Response

class QuadezoItemsRequest(private val quadezoService: SearchService) : BasePaginatedRequest<BasePaginatedContent<QuadezoItem>>() {
    private var itemId: Long? = null

    /**
     * If setItemId was never called, the id is null and -1 is sent in its place.
     */
    override suspend fun fetchPage(): Response<BaseResponse<BasePaginatedContent<QuadezoItem>>> =
        quadezoService.fetchItems(
            itemId = itemId ?: -1,
            offset = offset
        )

    /**
     * Kept for all later pages; offset is not touched here.
     */
    fun setItemId(itemId: Long) {
        this.itemId = itemId
    }
}
