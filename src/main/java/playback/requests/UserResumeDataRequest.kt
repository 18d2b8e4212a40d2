/*
 * Fetches one page of the user's resume data. fetchPage sends getQueryParams() to
 * getUserResumeData and returns a BasePaginatedContent of ResumeData; it sets no query params or
 * headers itself.
 */
package playback.requests

import app.network.PaginatedGvpRequest
import app.network.PlaybackService
import com.melvero.mca.gvpclient.model.ResumeData
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import java.io.UnsupportedEncodingException
import retrofit2.Response

class UserResumeDataRequest(private val uniApiRetrofitService: PlaybackService) : PaginatedGvpRequest<BasePaginatedContent<ResumeData>>() {
    private val requestName = "GetUserResumeData"
    private val path = "PlaybackService.svc/${getRequestName()}"

    override fun getEndpoint() = path

    fun getRequestName() = requestName

    /**
     * Same flow as UserItemsResumeDataRequest, but it calls a different service method and parses
     * a different item type.
     */
    @Throws(UnsupportedEncodingException::class)
    override suspend fun fetchPage(): Response<BaseResponse<BasePaginatedContent<ResumeData>>> {
        return uniApiRetrofitService.getUserResumeData(
            params = this.getQueryParams()
        )
    }
}
