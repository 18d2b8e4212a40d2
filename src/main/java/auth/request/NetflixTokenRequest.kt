/*
 * GETs a NetflixToken from GetNetflixToken. putTokenParameters places the channel, error URL and
 * expiry in queryParams and is meant to run before fetchResponse.
 */
package auth.request

import app.network.GvpApi
import app.network.GvpRequest
import com.melvero.mca.gvpclient.model.NetflixToken
import com.melvero.mca.gvpclient.model.common.BaseResponse
import java.io.UnsupportedEncodingException
import retrofit2.Response

class NetflixTokenRequest(
    private val service: GvpApi
) : GvpRequest<NetflixToken>() {

    private val channel = "Mobile"
    private val url = "AuthenticationService.svc/GetNetflixToken"

    override fun getEndpoint(): String = url

    @Throws(UnsupportedEncodingException::class)
    override suspend fun fetchResponse(): Response<BaseResponse<NetflixToken>> =
        service.getNetflixToken(get())

    /**
     * A null tokenErrorUrl is sent as an empty string, so the key is always present.
     * expirationTime is written in plain decimal form with no unit conversion, so 3600L becomes
     * "3600".
     */
    fun putTokenParameters(tokenErrorUrl: String?, expirationTime: Long) {
        queryParams["channel"] = channel
        queryParams["tokenErrorUrl"] = tokenErrorUrl ?: ""
        queryParams["expirationTime"] = expirationTime.toString()
    }
}
