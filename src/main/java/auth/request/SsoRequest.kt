/*
 * GETs BuildSSORequest and expects a String payload; with no parameter setters, fetchResponse
 * simply hands get() to service.buildSsoRequest.
 */
package auth.request

import app.network.GvpApi
import app.network.GvpRequest
import com.melvero.mca.gvpclient.model.common.BaseResponse
import java.io.UnsupportedEncodingException
import retrofit2.Response

class SsoRequest(
    private val service: GvpApi
) : GvpRequest<String>() {

    private val url = "AuthenticationService.svc/BuildSSORequest"

    override fun getEndpoint(): String = url

    @Throws(UnsupportedEncodingException::class)
    override suspend fun fetchResponse(): Response<BaseResponse<String>> =
        service.buildSsoRequest(get())
}
