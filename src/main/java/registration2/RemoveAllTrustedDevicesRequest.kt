/*
 * Removes all trusted devices with one call to removeAllTrustedDevices(get()). No parameters are
 * set here, and the payload is UniApiActionExecuted rather than a Boolean.
 */
package registration2

import app.network.GvpApi
import app.network.GvpRequest
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.uniapi.UniApiActionExecuted
import retrofit2.Response

private const val REMOVE_ALL_TRUSTED_DEVICES_REQUEST = "RegistrationService.svc/RemoveAllTrustedDevices"

internal class RemoveAllTrustedDevicesRequest(private val apiService: GvpApi) : GvpRequest<UniApiActionExecuted>() {

  override fun getEndpoint(): String =
    REMOVE_ALL_TRUSTED_DEVICES_REQUEST

  override suspend fun fetchResponse(): Response<BaseResponse<UniApiActionExecuted>> = apiService.removeAllTrustedDevices(get())
}
