/*
 * Fetches a UserTimestamps object from UserServiceApi, the plural counterpart of
 * GetUserTimestampRequest; it sets no parameters and passes get() to the service.
 */
package app.user3

import app.network.GvpRequest
import app.network.UserServiceApi
import retrofit2.Response
import com.melvero.mca.gvpclient.model.UserTimestamps
import com.melvero.mca.gvpclient.model.common.BaseResponse

class GetUserTimestampsRequest(private val service: UserServiceApi) : GvpRequest<UserTimestamps>() {

    override fun getEndpoint(): String =
        "UserService.svc/GetUserTimestamps"

    override suspend fun fetchResponse(): Response<BaseResponse<UserTimestamps>> =
            service.getUserTimestamps(get())

}
