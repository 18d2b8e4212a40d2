/*
 * Builds the GetFutSettings call: setInstanceParams writes instance and device values into the
 * inherited queryParams map, and fetchResponse passes get() to the GvpApi service and returns its
 * Retrofit Response.
 */
package app.config5

import app.network.GvpApi
import app.network.GvpRequest
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.config.FutSettings
import java.io.UnsupportedEncodingException
import retrofit2.Response

class FutSettingsRequest(private val uniApiRetrofitService: GvpApi) : GvpRequest<FutSettings>() {
    override fun getEndpoint(): String = "InstanceParameterService.svc/GetFutSettings"

    @Throws(UnsupportedEncodingException::class)
    override suspend fun fetchResponse(): Response<BaseResponse<FutSettings>> {
        return uniApiRetrofitService.getFutSettings(get())
    }

    fun setInstanceParams(instanceId: String,
                          deviceType: String,
                          deviceId: String) {

        queryParams["instanceId"] = instanceId
        // Keys differ from argument names: deviceType is stored as deviceTypeId, and deviceId as
        // trustedDeviceId.
        queryParams["deviceTypeId"] = deviceType
        queryParams["trustedDeviceId"] = deviceId
    }
}
