/*
 * Fetches a list of Interest by passing the inherited get() result to GvpApi.getUserInterests;
 * this class adds no query parameters of its own.
 */
package app.interests

import app.network.GvpApi
import app.network.GvpRequest
import com.melvero.mca.gvpclient.model.Interest
import com.melvero.mca.gvpclient.model.common.BaseResponse
import network.ApiResponse
import java.io.UnsupportedEncodingException

class GetUserInterests(
    private val uniApiRetrofitService: GvpApi) : GvpRequest<List<Interest>>() {

    private val path = "InterestService.svc/GetUserInterests"

    @Throws(UnsupportedEncodingException::class)
    override suspend fun fetchResponse(): ApiResponse<BaseResponse<List<Interest>>> {
        return uniApiRetrofitService.getUserInterests(get())
    }

    /**
     * Returns the fixed relative service path, the same for every instance.
     */
    override fun getEndpoint(): String {
        return path
    }
}
