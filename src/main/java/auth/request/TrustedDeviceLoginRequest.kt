/*
 * Posts to LoginTrustedDevice and expects a UniapiAccessToken. Unlike the other login requests, it
 * fills in its device identity inside the constructor, so a new instance is ready for
 * fetchResponse without any setter call.
 */
package auth.request

import app.SessionFacade
import app.network.GvpRequest
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.uniapi.UniapiAccessToken
import java.io.UnsupportedEncodingException
import retrofit2.Response

class TrustedDeviceLoginRequest(
    private val service: AuthenticationService
) : GvpRequest<UniapiAccessToken>() {

    private val url = "AuthenticationService.svc/LoginTrustedDevice"

    /**
     * queryParams belongs to the base class, which is built before this init block runs, so the
     * map already exists here. Values are read from SessionFacade only once, at construction time.
     */
    init {
        putDeviceIdentity()
    }

    override fun getEndpoint(): String = url

    @Throws(UnsupportedEncodingException::class)
    override suspend fun fetchResponse(): Response<BaseResponse<UniapiAccessToken>> =
        service.loginTrustedDevice(post())

    private fun putDeviceIdentity() {
        queryParams["deviceType"] = SessionFacade.deviceTypeAsString()
        queryParams["instanceId"] = SessionFacade.getInstanceId()
        queryParams["deviceId"] = SessionFacade.getDeviceId()
    }
}
