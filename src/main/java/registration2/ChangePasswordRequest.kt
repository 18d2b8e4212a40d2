/*
 * Builds a change-password call: setPasswords puts both passwords into the inherited queryParams,
 * and fetchResponse passes post() to apiService.changePassword, whose payload is a Boolean.
 */
package registration2

import app.network.GvpRequest
import app.network.RegistrationService
import com.melvero.mca.gvpclient.model.common.BaseResponse
import retrofit2.Response

private const val CHANGE_PASSWORD_REQUEST = "RegistrationService.svc/ChangePassword"

internal class ChangePasswordRequest(private val apiService: RegistrationService) : GvpRequest<Boolean>() {

  override fun getEndpoint(): String =
    CHANGE_PASSWORD_REQUEST

  override suspend fun fetchResponse(): Response<BaseResponse<Boolean>> = apiService.changePassword(post())

  /**
   * Both values are stored exactly as given, with no checks here, and a second call replaces them.
   */
  fun setPasswords(password: String, newPassword: String) {
    queryParams["currentPassword"] = password
    queryParams["newPassword"] = newPassword
  }
}
