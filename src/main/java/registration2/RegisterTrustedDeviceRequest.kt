/*
 * Registers a trusted device under its type, id and friendly name, with an optional notification
 * token, through registerTrustedDevice(get()), whose payload is a Boolean.
 */
package registration2

import app.network.GvpApi
import app.network.GvpRequest
import com.melvero.mca.gvpclient.model.common.BaseResponse
import retrofit2.Response

private const val REGISTER_TRUSTED_DEVICE_REQUEST = "RegistrationService.svc/RegisterTrustedDevice"

internal class RegisterTrustedDeviceRequest(private val apiService: GvpApi) : GvpRequest<Boolean>() {

  override fun getEndpoint(): String =
    REGISTER_TRUSTED_DEVICE_REQUEST

  override suspend fun fetchResponse(): Response<BaseResponse<Boolean>> = apiService.registerTrustedDevice(get())

  fun setRegisterParams(deviceType: String, deviceId: String, friendlyName: String, notificationToken: String?) {
    queryParams["trustedDeviceTypeId"] = deviceType
    queryParams["trustedDeviceId"] = deviceId
    queryParams["friendlyName"] = friendlyName
    // Unlike the modify request, the token here does not depend on an enabled flag. Any non-null,
    // non-empty token is sent, while null or "" leaves the key out.
    if (!notificationToken.isNullOrEmpty()) {
      queryParams["notificationToken"] = notificationToken
    }
  }
}
