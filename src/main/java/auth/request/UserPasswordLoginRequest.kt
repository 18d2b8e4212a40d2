/*
 * Posts to LoginUserPassword and expects a UniapiAccessToken. putCredentials must run before
 * fetchResponse so the device details and credentials are in queryParams.
 */
package auth.request

import app.SessionFacade
import app.network.GvpRequest
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.uniapi.UniapiAccessToken
import java.io.UnsupportedEncodingException
import retrofit2.Response

class UserPasswordLoginRequest(
    private val service: AuthenticationService
) : GvpRequest<UniapiAccessToken>() {

    private val url = "AuthenticationService.svc/LoginUserPassword"

    override fun getEndpoint(): String = url

    @Throws(UnsupportedEncodingException::class)
    override suspend fun fetchResponse(): Response<BaseResponse<UniapiAccessToken>> =
        service.loginUserPassword(post())

    /**
     * Username and password are stored as given, next to the device type and instance id. No
     * deviceId is added, unlike the trusted-device login.
     */
    fun putCredentials(username: String, password: String) {
        queryParams["deviceType"] = SessionFacade.deviceTypeAsString()
        queryParams["instanceId"] = SessionFacade.getInstanceId()
        queryParams["userName"] = username
        queryParams["password"] = password
    }
}
