/*
 * Fetches the user's list of UserService entries by passing get() straight to UserServiceApi's
 * getUserServices.
 */
package app.user3

import app.network.GvpRequest
import app.network.UserServiceApi
import retrofit2.Response
import com.melvero.mca.gvpclient.model.UserService
import com.melvero.mca.gvpclient.model.common.BaseResponse

/**
 * No parameters are added.
 */
class GetUserServicesRequest(private val service: UserServiceApi) : GvpRequest<List<UserService>>() {

    override fun getEndpoint(): String =
        "UserService.svc/GetUserServices"

    override suspend fun fetchResponse(): Response<BaseResponse<List<UserService>>> =
            service.getUserServices(get())
}
