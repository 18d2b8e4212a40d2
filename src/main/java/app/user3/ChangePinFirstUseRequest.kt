/*
 * Builds the ChangePinFirstUse call on UserServiceApi, whose response carries a Boolean.
 * addPinFirstUseParams writes pinType and value into the request's query params, and fetchResponse
 * passes get() to the service.
 */
package app.user3

import app.network.GvpRequest
import app.network.UserServiceApi
import retrofit2.Response
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.type.PinType

class ChangePinFirstUseRequest(private val service: UserServiceApi) : GvpRequest<Boolean>() {

    override fun getEndpoint(): String =
        "UserService.svc/ChangePinFirstUse"

    override suspend fun fetchResponse(): Response<BaseResponse<Boolean>> =
            service.changePinFirstUse(get())

    fun addPinFirstUseParams(pinType: PinType, value: Boolean) {
        getQueryParams().apply {
            // pinType is sent as pinType.value turned into a string, not as the enum constant's
            // name.
            put("pinType", pinType.value.toString())
            // Boolean.toString() sends the flag as "true" or "false".
            put("value", value.toString())
        }
    }
}
