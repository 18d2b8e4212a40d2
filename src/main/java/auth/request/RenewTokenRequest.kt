/*
 * GETs the Renew endpoint and expects a UniapiAccessToken. It adds no query parameters of its own,
 * so fetchResponse passes whatever get() builds straight to service.renew.
 */
package auth.request

import app.network.GvpApi
import app.network.GvpRequest
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.uniapi.UniapiAccessToken
import java.io.UnsupportedEncodingException
import retrofit2.Response

class RenewTokenRequest(
    private val service: GvpApi
) : GvpRequest<UniapiAccessToken>() {

    private val url = "AuthenticationService.svc/Renew"

    override fun getEndpoint(): String = url

    @Throws(UnsupportedEncodingException::class)
    override suspend fun fetchResponse(): Response<BaseResponse<UniapiAccessToken>> =
        service.renew(get())
}
