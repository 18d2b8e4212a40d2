/*
 * Describes a GET call to the GetAmazonToken endpoint that expects an AmazonToken payload; it sets
 * no query parameters, so getEndpoint and fetchResponse make up the whole request.
 */
package auth.request

import app.network.GvpApi
import app.network.GvpRequest
import com.melvero.mca.gvpclient.model.AmazonToken
import com.melvero.mca.gvpclient.model.common.BaseResponse
import java.io.UnsupportedEncodingException
import retrofit2.Response

class AmazonTokenRequest(
    private val service: GvpApi
) : GvpRequest<AmazonToken>() {

    private val url = "AuthenticationService.svc/GetAmazonToken"

    override fun getEndpoint(): String = url

    @Throws(UnsupportedEncodingException::class)
    override suspend fun fetchResponse(): Response<BaseResponse<AmazonToken>> =
        service.getAmazonToken(get())
}
