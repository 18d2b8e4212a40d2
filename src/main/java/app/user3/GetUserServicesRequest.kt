package app.user3

import app.network.GvpRequest
import app.network.UserServiceApi
import retrofit2.Response
import com.melvero.mca.gvpclient.model.common.BaseResponse

/**
 * No parameters are added; the response body is left untyped as Any.
 */
class GetUserServicesRequest(private val service: UserServiceApi) : GvpRequest<Any>() {

    override fun getEndpoint(): String =
        "UserService.svc/GetUserServices"

    override suspend fun fetchResponse(): Response<BaseResponse<Any>> =
            service.getUserServices(get())
}
