/*
 * Fetches a single Long timestamp from the GetUserTimestamp endpoint by passing get() to
 * UserServiceApi, and sets no parameters of its own.
 */
package app.user3

import app.network.GvpRequest
import app.network.UserServiceApi
import retrofit2.Response
import com.melvero.mca.gvpclient.model.common.BaseResponse

class GetUserTimestampRequest(private val service: UserServiceApi) : GvpRequest<Long>() {

    override fun getEndpoint(): String =
        "UserService.svc/GetUserTimestamp"

    override suspend fun fetchResponse(): Response<BaseResponse<Long>> =
            service.getUserTimestamp(get())

}
