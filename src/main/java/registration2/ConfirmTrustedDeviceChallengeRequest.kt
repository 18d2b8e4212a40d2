/*
 * Confirms a trusted-device challenge. It goes through RegistrationServiceApi rather than the
 * GvpApi used by most sibling requests: setChallenge fills queryParams, and fetchResponse passes
 * get() to confirmRegisterTrustedDeviceChallenge for a Boolean payload.
 */
package registration2

import app.network.GvpRequest
import app.network.RegistrationServiceApi
import com.melvero.mca.gvpclient.model.common.BaseResponse
import retrofit2.Response

private const val CONFIRM_TRUSTED_DEVICE_CHALLENGE_REQUEST = "WebOnlyRegistrationService.svc/ConfirmRegisterTrustedDeviceChallenge"

internal class ConfirmTrustedDeviceChallengeRequest(private val apiService: RegistrationServiceApi) : GvpRequest<Boolean>() {

  override fun getEndpoint(): String =
    CONFIRM_TRUSTED_DEVICE_CHALLENGE_REQUEST

  override suspend fun fetchResponse(): Response<BaseResponse<Boolean>> = apiService.confirmRegisterTrustedDeviceChallenge(get())

  /**
   * Both strings are stored as given, with no check for empty values.
   */
  fun setChallenge(challenge: String, friendlyName: String) {
    queryParams["friendlyName"] = friendlyName
    queryParams["challenge"] = challenge
  }
}
