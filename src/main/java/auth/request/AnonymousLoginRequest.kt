/*
 * Builds an anonymous login call that posts to LoginAnonymous and expects an AccessToken.
 * putDeviceInfo writes into the inherited queryParams map, so it has to run before fetchResponse
 * for those values to be present when post() is called.
 */
package auth.request

import app.SessionFacade
import app.network.GvpRequest
import com.melvero.mca.gvpclient.model.AccessToken
import com.melvero.mca.gvpclient.model.common.BaseResponse
import java.io.UnsupportedEncodingException
import retrofit2.Response

class AnonymousLoginRequest(
    private val service: AuthenticationService
) : GvpRequest<AccessToken>() {

    private val url = "AuthenticationService.svc/LoginAnonymous"

    override fun getEndpoint(): String = url

    @Throws(UnsupportedEncodingException::class)
    override suspend fun fetchResponse(): Response<BaseResponse<AccessToken>> =
        service.loginAnonymous(post())

    /**
     * Calling this again overwrites the same two keys rather than adding duplicates.
     */
    fun putDeviceInfo() {
        queryParams["deviceType"] = SessionFacade.deviceTypeAsString()
        queryParams["instanceId"] = SessionFacade.getInstanceId()
    }
}
