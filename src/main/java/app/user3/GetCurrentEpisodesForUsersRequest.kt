package app.user3

import app.network.GvpApi
import app.network.GvpRequest
import retrofit2.Response
import com.melvero.mca.gvpclient.model.common.BaseResponse

/**
 * Goes through GvpApi, not UserServiceApi, and leaves the response body untyped as Any.
 */
class GetCurrentEpisodesForUsersRequest(private val service: GvpApi) : GvpRequest<Any>() {

    override fun getEndpoint(): String =
        "UserService.svc/GetCurrentEpisodesForUsers"

    override suspend fun fetchResponse(): Response<BaseResponse<Any>> =
            service.getCurrentEpisodesForUsers(get())
}
