/*
 * Declares Retrofit calls to RegistrationService.svc for the PIN link, password, minimum age
 * rating, registration fields and trusted-device management. Every call except changePassword is a
 * GET with its arguments in one query map. Each returns a Retrofit Response around BaseResponse.
 * For most actions the payload is a Boolean, and dedicated model types are used where more comes
 * back.
 */
package app.network

import retrofit2.Response
import com.melvero.mca.gvpclient.model.ChallengeCode
import com.melvero.mca.gvpclient.model.Field
import com.melvero.mca.gvpclient.model.TrustedDevices
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.uniapi.UniApiActionExecuted

interface RegistrationService {

    @retrofit2.http.GET("RegistrationService.svc/ChangePinLink")
    suspend fun changePinLink(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<Boolean>>

    @retrofit2.http.GET("RegistrationService.svc/RemoveTrustedDevice")
    suspend fun removeTrustedDevice(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<Boolean>>

    @retrofit2.http.GET("RegistrationService.svc/ModifyTrustedDevice")
    suspend fun modifyTrustedDevice(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<Boolean>>

    /**
     * Returns a List of Field models; it is the only call here whose payload is a list.
     */
    @retrofit2.http.GET("RegistrationService.svc/GetRegistrationFields")
    suspend fun getRegistrationFields(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<List<Field>>>

    /**
     * Declared with retrofit2.http.FormUrlEncoded, retrofit2.http.POST and retrofit2.http.FieldMap instead of retrofit2.http.GET and retrofit2.http.QueryMap. Change these
     * together if the call changes.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("RegistrationService.svc/ChangePassword")
    suspend fun changePassword(
        @retrofit2.http.FieldMap params: Map<String, String>
    ): Response<BaseResponse<Boolean>>

    /**
     * Returns a ChallengeCode rather than the Boolean that registerTrustedDevice returns.
     */
    @retrofit2.http.GET("RegistrationService.svc/RegisterTrustedDeviceChallenge")
    suspend fun registerTrustedDeviceChallenge(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<ChallengeCode>>

    @retrofit2.http.GET("RegistrationService.svc/SetMinimumAgeRating")
    suspend fun setMinimumAgeRating(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<Boolean>>

    /**
     * Returns UniApiActionExecuted, unlike removeTrustedDevice, which answers with a Boolean.
     */
    @retrofit2.http.GET("RegistrationService.svc/RemoveAllTrustedDevices")
    suspend fun removeAllTrustedDevices(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<UniApiActionExecuted>>

    /**
     * The payload is one TrustedDevices object rather than a list.
     */
    @retrofit2.http.GET("RegistrationService.svc/GetAllTrustedDevices")
    suspend fun getAllTrustedDevices(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<TrustedDevices>>

    @retrofit2.http.GET("RegistrationService.svc/RegisterTrustedDevice")
    suspend fun registerTrustedDevice(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<Boolean>>
}
