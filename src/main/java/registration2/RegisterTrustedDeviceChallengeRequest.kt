/*
 * Asks for a ChallengeCode through registerTrustedDeviceChallenge(get()). The class adds no query
 * parameters, so the call carries only what GvpRequest itself supplies.
 */
package registration2

import app.network.GvpApi
import app.network.GvpRequest
import com.melvero.mca.gvpclient.model.ChallengeCode
import com.melvero.mca.gvpclient.model.common.BaseResponse
import retrofit2.Response

private const val REGISTER_TRUSTED_DEVICE_CHALLENGE_REQUEST = "RegistrationService.svc/RegisterTrustedDeviceChallenge"

internal class RegisterTrustedDeviceChallengeRequest(private val apiService: GvpApi) : GvpRequest<ChallengeCode>() {

  override fun getEndpoint(): String =
    REGISTER_TRUSTED_DEVICE_CHALLENGE_REQUEST

  override suspend fun fetchResponse(): Response<BaseResponse<ChallengeCode>> = apiService.registerTrustedDeviceChallenge(get())
}
