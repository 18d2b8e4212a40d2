/*
 * Fetches channels for the session's device key in pages of up to 1,000. Pages are counted by this
 * class's own page index, not by the inherited offset.
 */
package quadezo.request

import app.SessionFacade
import app.paging.BasePaginatedRequest
import catalog.search2.QuadezoChannelService
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import retrofit2.Response

class QuadezoChannelsRequest(private val quadezoService: QuadezoChannelService) : BasePaginatedRequest<BasePaginatedContent<QuadezoChannel>>() {
    /**
     * Index of the next page to ask for; kept between calls and sent in place of offset.
     */
    private var pageIndex = 0
    private var pageSize = 1_000

    override suspend fun fetchPage() : Response<BaseResponse<BasePaginatedContent<QuadezoChannel>>>{
        val deviceType = SessionFacade.deviceKey.orEmpty()
        // The first page (offset 0, as requestFirstPage sets) starts again at index 0.
        if (offset == 0) pageIndex = 0

        val response = quadezoService.fetchChannels(
            deviceType = deviceType,
            pageSize = pageSize,
            pageIndex = pageIndex
        )
        // Advances only on success, so after a failed response the same page index is asked for
        // again on the next call.
        if (response.isSuccessful) pageIndex++
        return response
    }
}
