/*
 * Posts to BuildOIDCAuthRequest and expects a BuildOidcAuthResponse. putCustomPartition fills the
 * inherited queryParams from session state and the caller's partition, and is meant to run before
 * fetchResponse hands post() to the service.
 */
package auth.request

import app.SessionFacade
import app.network.GvpApi
import app.network.GvpRequest
import com.melvero.mca.gvpclient.model.BuildOidcAuthResponse
import com.melvero.mca.gvpclient.model.common.BaseResponse
import java.io.UnsupportedEncodingException
import retrofit2.Response

class BuildOidcAuthRequest(
    private val service: GvpApi
) : GvpRequest<BuildOidcAuthResponse>() {

    private val url = "AuthenticationService.svc/BuildOIDCAuthRequest"

    override fun getEndpoint(): String = url

    @Throws(UnsupportedEncodingException::class)
    override suspend fun fetchResponse(): Response<BaseResponse<BuildOidcAuthResponse>> =
        service.buildOidcAuthRequest(post())

    /**
     * deviceId and an empty acrValues are always set, while customPartition is added only when the
     * argument is non-null, so a null leaves any earlier customPartition entry in place.
     */
    fun putCustomPartition(customPartition: String?) {
        queryParams["deviceId"] = SessionFacade.getDeviceId()
        queryParams["acrValues"] = ""
        customPartition?.let { queryParams["customPartition"] = it }
    }
}
