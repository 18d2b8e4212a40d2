package app.user3

import app.network.GvpRequest
import app.network.UserServiceApi
import b00.t_2
import com.melvero.mca.gvpclient.model.common.BaseResponse

/**
 * No parameters are added; the result is one Long, unlike GetUserTimestampsRequest.
 */
class GetUserTimestampRequest(private val service: UserServiceApi) : GvpRequest<Long>() {

    override val endpoint: String
        get() = "UserService.svc/GetUserTimestamp"

    override suspend fun fetchResponse(): t_2<BaseResponse<Long>> =
            service.getUserTimestamp(get())

}
