/*
 * Fetches the User from UserServiceApi. addPostalCodeParam can add a postal code to the query
 * params, and fetchResponse passes get() to the service.
 */
package app.user3

import app.network.GvpRequest
import app.network.UserServiceApi
import retrofit2.Response
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.common.BaseResponse

class GetUserRequest(private val service: UserServiceApi) : GvpRequest<User>() {

    override fun getEndpoint(): String =
        "UserService.svc/GetUser"

    override suspend fun fetchResponse(): Response<BaseResponse<User>> =
            service.getUser(get())

    fun addPostalCodeParam(postalCode: String?) {
        getQueryParams().apply {
            // A null postalCode adds no key at all, while an empty string is still put.
            postalCode?.let {
                put("postalCode", it)
            }
        }
    }
}
