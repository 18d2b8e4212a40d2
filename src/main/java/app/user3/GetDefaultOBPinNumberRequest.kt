/*
 * Requests a DefaultOBPinNumber from UserServiceApi for one pin type. addDefaultOBPinParams puts
 * only pinType, as the string of pinType.value, into the query params, and fetchResponse hands
 * get() to the service.
 */
package app.user3

import app.network.GvpRequest
import app.network.UserServiceApi
import retrofit2.Response
import com.melvero.mca.gvpclient.model.DefaultOBPinNumber
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.type.PinType

class GetDefaultOBPinNumberRequest(private val service: UserServiceApi) : GvpRequest<DefaultOBPinNumber>() {

    override fun getEndpoint(): String =
        "UserService.svc/GetDefaultOBPinNumber"

    override suspend fun fetchResponse(): Response<BaseResponse<DefaultOBPinNumber>> =
            service.getDefaultOBPinNumber(get())

    fun addDefaultOBPinParams(pinType : PinType) {
        getQueryParams().apply {
            // This uses the same "pinType" key and value form as the PIN requests in this package.
            put("pinType", pinType.value.toString())
        }
    }
}
