/*
 * Builds the ChangePinWithCredentials call on UserServiceApi with a Boolean result. Unlike
 * ChangePinRequest, no current pin is sent: the caller supplies a credentialsToken together with
 * pinType and newPin, and addChangePinWithCredentialsParams puts all three into the query params.
 */
package app.user3

import app.network.GvpRequest
import app.network.UserServiceApi
import retrofit2.Response
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.type.PinType

class ChangePinWithCredentialsRequest(private val service: UserServiceApi) : GvpRequest<Boolean>() {

    override fun getEndpoint(): String =
        "UserService.svc/ChangePinWithCredentials"

    override suspend fun fetchResponse(): Response<BaseResponse<Boolean>> =
            service.changePinWithCredentials(get())

    fun addChangePinWithCredentialsParams(pinType: PinType, newPin: String, credentialsToken: String) {
        getQueryParams().apply {
            put("pinType", pinType.value.toString())
            put("newPin", newPin)
            put("credentialsToken", credentialsToken)
        }
    }
}
