package app.interests

import app.SessionFacade
import app.network.GvpApi
import app.network.GvpRequest
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.app.ApiResponse
import java.io.UnsupportedEncodingException

class GetInstanceInterests(
    private val uniApiRetrofitService: GvpApi) : GvpRequest<Any>() {

    /**
     * This relative path is returned by getEndpoint. The call itself goes through
     * GvpApi.getInstanceInterests.
     */
    private val path = "InterestService.svc/GetInstanceInterests"

    @Throws(UnsupportedEncodingException::class)
    override suspend fun fetchResponse(): ApiResponse<BaseResponse<Any>> {
        return uniApiRetrofitService.getInstanceInterests(get())
    }

    override fun getEndpoint(): String {
        return path
    }

    /**
     * Adds the session's current instance id as the instanceId parameter. fetchResponse does not
     * call this itself.
     */
    fun addInstanceId() {
        queryParams.put("instanceId", SessionFacade.getInstanceId())
    }
}
