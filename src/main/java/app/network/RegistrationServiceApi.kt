/*
 * Declares a Retrofit GET call that confirms a trusted-device registration challenge, sending
 * every map entry as a query parameter and returning a Boolean inside BaseResponse.
 */
package app.network

import retrofit2.Response
import com.melvero.mca.gvpclient.model.common.BaseResponse
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface RegistrationServiceApi {
    @GET("WebOnlyRegistrationService.svc/ConfirmRegisterTrustedDeviceChallenge")
    suspend fun confirmRegisterTrustedDeviceChallenge(@QueryMap params: Map<String, String>): Response<BaseResponse<Boolean>>
}
