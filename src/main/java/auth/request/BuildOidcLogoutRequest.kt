/*
 * Posts to BuildOIDCLogoutRequest and expects a BuildOidcLogoutResponse. putCustomPartition, run
 * before fetchResponse, looks up a partition in the session's authenticator configs and writes it
 * into queryParams.
 */
package auth.request

import app.SessionCallbacks
import app.SessionFacade
import app.network.GvpApi
import app.network.GvpRequest
import com.melvero.mca.gvpclient.model.BuildOidcLogoutResponse
import com.melvero.mca.gvpclient.model.common.BaseResponse
import java.io.UnsupportedEncodingException
import retrofit2.Response

class BuildOidcLogoutRequest(
    private val service: GvpApi,
    private val preferencesConfiguration: SessionCallbacks
) : GvpRequest<BuildOidcLogoutResponse>() {

    private val url = "AuthenticationService.svc/BuildOIDCLogoutRequest"

    override fun getEndpoint(): String = url

    @Throws(UnsupportedEncodingException::class)
    override suspend fun fetchResponse(): Response<BaseResponse<BuildOidcLogoutResponse>> =
        service.buildOidcLogoutRequest(post())

    /**
     * The argument is compared with each config's platformId in string form, and the first match's
     * partition, if non-null, is sent through toInt() as a decimal string. If the configs are
     * null, nothing matches, or platformId is null, only deviceId is set.
     */
    fun putCustomPartition(platformId: String?) {
        queryParams["deviceId"] = SessionFacade.getDeviceId()
        platformId?.let {
            SessionFacade.getAuthenticatorConfigs()?.firstOrNull {
                platformId == it.platformId?.toString()
            }?.partition?.let {
                queryParams["customPartition"] = it.toInt().toString()
            }
        }
    }
}
