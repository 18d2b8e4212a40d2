/*
 * Builds the EnablePin call on UserServiceApi with a Boolean result. addEnablePinParams sends the
 * same two keys as CheckPinRequest, pin and pinType, into the query params, and fetchResponse
 * passes get() to the service.
 */
package app.user3

import app.network.GvpRequest
import app.network.UserServiceApi
import retrofit2.Response
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.type.PinType

class EnablePinRequest(private val service: UserServiceApi) : GvpRequest<Boolean>() {

    override fun getEndpoint(): String =
        "UserService.svc/EnablePin"

    override suspend fun fetchResponse(): Response<BaseResponse<Boolean>> =
            service.enablePin(get())

    fun addEnablePinParams(pin: String, pinType: PinType) {
        getQueryParams().apply {
            put("pin", pin)
            put("pinType", pinType.value.toString())
        }
    }
}
