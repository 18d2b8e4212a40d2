/*
 * Builds the ChangePin call on UserServiceApi with a Boolean result. addChangePinParams puts the
 * current pin, the pin type and the new pin into the query params, and fetchResponse hands get()
 * to the service.
 */
package app.user3

import app.network.GvpRequest
import app.network.UserServiceApi
import retrofit2.Response
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.type.PinType

class ChangePinRequest(private val service: UserServiceApi) : GvpRequest<Boolean>() {

    override fun getEndpoint(): String =
        "UserService.svc/ChangePin"

    override suspend fun fetchResponse(): Response<BaseResponse<Boolean>> =
            service.changePin(get())

    fun addChangePinParams(pin : String, pinType: PinType, newPin: String) {
        getQueryParams().apply {
            // Both pin and newPin are put exactly as given, with no check of length or content.
            put("pin", pin)
            put("pinType", pinType.value.toString())
            put("newPin", newPin)
        }
    }
}
