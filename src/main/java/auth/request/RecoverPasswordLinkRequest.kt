/*
 * Posts to RecoverPasswordLink and expects a Boolean result. putRecoveryParameters fills
 * queryParams with the device type, instance id and user name before fetchResponse sends the call.
 */
package auth.request

import app.SessionFacade
import app.network.GvpRequest
import com.melvero.mca.gvpclient.model.common.BaseResponse
import java.io.UnsupportedEncodingException
import retrofit2.Response

class RecoverPasswordLinkRequest(
    private val service: AuthenticationService
) : GvpRequest<Boolean>() {

    private val url = "AuthenticationService.svc/RecoverPasswordLink"

    override fun getEndpoint() = url

    @Throws(UnsupportedEncodingException::class)
    override suspend fun fetchResponse(): Response<BaseResponse<Boolean>> =
        service.recoverPasswordLink(post())

    /**
     * userName is stored exactly as given, with no trimming or checks, and repeated calls replace
     * the same three keys.
     */
    fun putRecoveryParameters(userName: String) {
        queryParams["deviceType"] = SessionFacade.deviceTypeAsString()
        queryParams["instanceId"] = SessionFacade.getInstanceId()
        queryParams["userName"] = userName
    }
}
