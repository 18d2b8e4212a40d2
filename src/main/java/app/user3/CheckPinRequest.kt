/*
 * Builds the CheckPin call on UserServiceApi, answered with a Boolean. addCheckPinParams puts the
 * pin and the string form of pinType.value into the query params, and fetchResponse passes get()
 * to the service.
 */
package app.user3

import app.network.GvpRequest
import app.network.UserServiceApi
import retrofit2.Response
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.type.PinType

class CheckPinRequest(private val service: UserServiceApi) : GvpRequest<Boolean>() {

    override fun getEndpoint(): String =
        "UserService.svc/CheckPin"

    override suspend fun fetchResponse(): Response<BaseResponse<Boolean>> =
            service.checkPin(get())

    fun addCheckPinParams(pin: String, pinType: PinType) {
        getQueryParams().apply {
            put("pin", pin)
            put("pinType", pinType.value.toString())
        }
    }
}
