/*
 * Builds the request for one instance's interests: addInstanceId stores the session's instance id
 * under instanceId in the inherited queryParams, and fetchResponse passes the inherited get()
 * result to GvpApi.getInstanceInterests.
 */
package app.interests

import app.SessionFacade
import app.network.GvpApi
import app.network.GvpRequest
import com.melvero.mca.gvpclient.model.Interest
import com.melvero.mca.gvpclient.model.common.BaseResponse
import network.ApiResponse
import java.io.UnsupportedEncodingException

class GetInstanceInterests(
    private val uniApiRetrofitService: GvpApi) : GvpRequest<List<Interest>>() {

    private val path = "InterestService.svc/GetInstanceInterests"

    @Throws(UnsupportedEncodingException::class)
    override suspend fun fetchResponse(): ApiResponse<BaseResponse<List<Interest>>> {
        return uniApiRetrofitService.getInstanceInterests(get())
    }

    override fun getEndpoint(): String {
        return path
    }

    /**
     * Reads the id from SessionFacade when called, not when the request is created.
     */
    fun addInstanceId() {
        queryParams.put("instanceId", SessionFacade.getInstanceId())
    }
}
