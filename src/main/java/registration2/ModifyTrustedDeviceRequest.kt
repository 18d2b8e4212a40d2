/*
 * Updates one trusted device, keyed by type and id, with a friendly name, an enabled flag and an
 * optional notification token, then sends get() to modifyTrustedDevice for a Boolean payload.
 */
package registration2

import app.network.GvpApi
import app.network.GvpRequest
import com.melvero.mca.gvpclient.model.common.BaseResponse
import retrofit2.Response

private const val MODIFY_TRUSTED_DEVICE_REQUEST = "RegistrationService.svc/ModifyTrustedDevice"

internal class ModifyTrustedDeviceRequest(private val apiService: GvpApi) : GvpRequest<Boolean>() {

  override fun getEndpoint(): String =
    MODIFY_TRUSTED_DEVICE_REQUEST

  override suspend fun fetchResponse(): Response<BaseResponse<Boolean>> = apiService.modifyTrustedDevice(get())

  fun setModifyParams(deviceType: String, deviceId: String, friendlyName: String, notificationToken: String?, enabled: Boolean) {
    queryParams["trustedDeviceTypeId"] = deviceType
    queryParams["trustedDeviceId"] = deviceId
    queryParams["friendlyName"] = friendlyName
    queryParams["enabled"] = enabled.toString()
    // The token is added only when the device is enabled and the token is non-null and non-empty.
    // For example, enabled=false with token "abc" sends no notificationToken key at all.
    if (enabled && !notificationToken.isNullOrEmpty()) {
      queryParams["notificationToken"] = notificationToken
    }
  }
}
