package registration2

import app.SessionFacade
import app.network.GvpApi
import app.network.GvpRequest
import com.melvero.mca.gvpclient.model.common.BaseResponse
import java.util.Locale
import retrofit2.Response

private const val GET_REGISTRATION_FIELDS_REQUEST = "RegistrationService.svc/GetRegistrationFields"

/**
 * The payload is typed Any, so callers must inspect it themselves.
 */
internal class GetRegistrationFieldsRequest(private val apiService: GvpApi) : GvpRequest<Any>() {

  override fun getEndpoint(): String =
    GET_REGISTRATION_FIELDS_REQUEST

  override suspend fun fetchResponse(): Response<BaseResponse<Any>> = apiService.getRegistrationFields(get())

  fun addDeviceParams() {
    queryParams["deviceType"] = SessionFacade.getDeviceType()
    queryParams["instanceId"] = SessionFacade.getCensusId()
    // Sends the literal "false", which lowercase() leaves unchanged under any locale; the flag
    // marks a registration, not a user modification.
    queryParams["forModifyUser"] = false.toString().lowercase(Locale.getDefault())
  }
}
