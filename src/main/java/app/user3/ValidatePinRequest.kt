/*
 * Validates a PIN through UserServiceApi with a Boolean result. Unlike CheckPinRequest, the caller
 * gives only the pin, and addValidatePinParams adds the pin type itself.
 */
package app.user3

import app.network.GvpRequest
import app.network.UserServiceApi
import retrofit2.Response
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.type.PinType

class ValidatePinRequest(private val service: UserServiceApi) : GvpRequest<Boolean>() {

    override fun getEndpoint(): String =
        "UserService.svc/ValidatePin"

    override suspend fun fetchResponse(): Response<BaseResponse<Boolean>> =
            service.validatePin(get())

    fun addValidatePinParams(pin: String) {
        getQueryParams().apply {
            put("pin", pin)
            // Fixed to PARENTALCONTROL, so no other pin type can be validated through this class.
            put("pinType", PinType.PARENTALCONTROL.value.toString())
        }
    }
}
