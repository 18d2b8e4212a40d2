/*
 * Fetches one page of per-item resume data through PaginatedGvpRequest. fetchPage sends
 * getQueryParams() to getUserItemsResumeData and returns a BasePaginatedContent of ItemResumeData.
 */
package playback.requests

import app.network.PaginatedGvpRequest
import app.network.PlaybackService
import com.melvero.mca.gvpclient.model.ItemResumeData
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import java.io.UnsupportedEncodingException
import retrofit2.Response

class UserItemsResumeDataRequest(private val uniApiRetrofitService: PlaybackService) : PaginatedGvpRequest<BasePaginatedContent<ItemResumeData>>() {
    private val requestName = "GetUserItemsResumeData"
    private val path = "PlaybackService.svc/${getRequestName()}"

    override fun getEndpoint() = path

    fun getRequestName() = requestName

    /**
     * This method adds no query params of its own, so the request carries only what
     * getQueryParams() returns.
     */
    @Throws(UnsupportedEncodingException::class)
    override suspend fun fetchPage(): Response<BaseResponse<BasePaginatedContent<ItemResumeData>>> {
        return uniApiRetrofitService.getUserItemsResumeData(
            params = this.getQueryParams()
        )
    }
}
