/*
 * Prepares a ChangePinLink call whose Boolean payload comes from apiService.changePinLink(get()),
 * unlike the password change, which uses post().
 */
package registration2

import app.network.GvpApi
import app.network.GvpRequest
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.type.PinType
import retrofit2.Response

private const val CHANGE_PIN_LINK_REQUEST = "RegistrationService.svc/ChangePinLink"

internal class ChangePinLinkRequest(private val apiService: GvpApi) : GvpRequest<Boolean>() {

  override fun getEndpoint(): String =
    CHANGE_PIN_LINK_REQUEST

  override suspend fun fetchResponse(): Response<BaseResponse<Boolean>> = apiService.changePinLink(get())

  /**
   * Sends pinType.value as its string form, so the parameter carries the type's value and not the
   * enum's name.
   */
  fun setPinType(pinType: PinType) {
    queryParams["pinType"] = pinType.value.toString()
  }
}
