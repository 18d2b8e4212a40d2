/*
 * Fetches the trusted devices as one TrustedDevices payload through getAllTrustedDevices(get()).
 * The class sets no query parameters of its own.
 */
package registration2

import app.network.GvpApi
import app.network.GvpRequest
import com.melvero.mca.gvpclient.model.TrustedDevices
import com.melvero.mca.gvpclient.model.common.BaseResponse
import retrofit2.Response

private const val GET_TRUSTED_DEVICES_REQUEST = "RegistrationService.svc/GetAllTrustedDevices"

internal class GetTrustedDevicesRequest(private val apiService: GvpApi) : GvpRequest<TrustedDevices>() {

  override fun getEndpoint(): String =
    GET_TRUSTED_DEVICES_REQUEST

  override suspend fun fetchResponse(): Response<BaseResponse<TrustedDevices>> = apiService.getAllTrustedDevices(get())
}
