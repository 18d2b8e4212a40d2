/*
 * Requests the registration fields as a list of Field objects. addDeviceParams adds device type
 * and instance id from SessionFacade and a forModifyUser flag, then fetchResponse sends get() to
 * getRegistrationFields.
 */
package registration2

import app.SessionFacade
import app.network.GvpApi
import app.network.GvpRequest
import com.melvero.mca.gvpclient.model.Field
import com.melvero.mca.gvpclient.model.common.BaseResponse
import java.util.Locale
import retrofit2.Response

private const val GET_REGISTRATION_FIELDS_REQUEST = "RegistrationService.svc/GetRegistrationFields"

/**
 * The payload is the list of registration fields.
 */
internal class GetRegistrationFieldsRequest(private val apiService: GvpApi) : GvpRequest<List<Field>>() {

  override fun getEndpoint(): String =
    GET_REGISTRATION_FIELDS_REQUEST

  override suspend fun fetchResponse(): Response<BaseResponse<List<Field>>> = apiService.getRegistrationFields(get())

  fun addDeviceParams() {
    queryParams["deviceType"] = SessionFacade.deviceTypeAsString()
    queryParams["instanceId"] = SessionFacade.getInstanceId()
    // false.toString() is already "false", and lowercasing it with the default locale leaves it
    // unchanged, so this parameter is always "false".
    queryParams["forModifyUser"] = false.toString().lowercase(Locale.getDefault())
  }
}
