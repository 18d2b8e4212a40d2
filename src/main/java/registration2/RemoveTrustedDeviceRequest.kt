/*
 * Removes one trusted device, identified by the same two keys the register and modify requests
 * use: trustedDeviceTypeId and trustedDeviceId. fetchResponse sends get() to removeTrustedDevice
 * for a Boolean payload.
 */
package registration2

import app.network.GvpApi
import app.network.GvpRequest
import com.melvero.mca.gvpclient.model.common.BaseResponse
import retrofit2.Response

private const val REMOVE_TRUSTED_DEVICE_REQUEST = "RegistrationService.svc/RemoveTrustedDevice"

internal class RemoveTrustedDeviceRequest(private val apiService: GvpApi) : GvpRequest<Boolean>() {

  override fun getEndpoint(): String =
    REMOVE_TRUSTED_DEVICE_REQUEST

  override suspend fun fetchResponse(): Response<BaseResponse<Boolean>> = apiService.removeTrustedDevice(get())

  /**
   * Both ids are sent as given, and a repeat call replaces them.
   */
  fun setRemoveParams(deviceType: String, deviceId: String) {
    queryParams["trustedDeviceTypeId"] = deviceType
    queryParams["trustedDeviceId"] = deviceId
  }
}
