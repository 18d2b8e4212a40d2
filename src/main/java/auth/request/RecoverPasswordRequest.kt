/*
 * Posts to RecoverPassword and expects a Boolean result. It uses the same parameter set as
 * RecoverPasswordLinkRequest but a different endpoint, and putRecoveryParameters must run before
 * fetchResponse.
 */
package auth.request

import app.SessionFacade
import app.network.GvpRequest
import com.melvero.mca.gvpclient.model.common.BaseResponse
import java.io.UnsupportedEncodingException
import retrofit2.Response

class RecoverPasswordRequest(
    private val service: AuthenticationService
) : GvpRequest<Boolean>() {

    private val url = "AuthenticationService.svc/RecoverPassword"

    override fun getEndpoint() = url

    @Throws(UnsupportedEncodingException::class)
    override suspend fun fetchResponse(): Response<BaseResponse<Boolean>> =
        service.recoverPassword(post())

    /**
     * userName goes in unchanged next to the session's device type and instance id, and calling
     * this again overwrites all three.
     */
    fun putRecoveryParameters(userName: String) {
        queryParams["deviceType"] = SessionFacade.deviceTypeAsString()
        queryParams["instanceId"] = SessionFacade.getInstanceId()
        queryParams["userName"] = userName
    }
}
