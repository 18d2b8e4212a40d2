package app.network

import b00.t_2
import com.melvero.mca.gvpclient.model.ChallengeCode
import com.melvero.mca.gvpclient.model.Field
import com.melvero.mca.gvpclient.model.TrustedDevices
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.uniapi.UniApiActionExecuted

interface RegistrationService {

    @e00.f_2("RegistrationService.svc/ChangePinLink")
    suspend fun changePinLink(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<Boolean>>

    @e00.f_2("RegistrationService.svc/RemoveTrustedDevice")
    suspend fun removeTrustedDevice(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<Boolean>>

    @e00.f_2("RegistrationService.svc/ModifyTrustedDevice")
    suspend fun modifyTrustedDevice(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<Boolean>>

    @e00.f_2("RegistrationService.svc/GetRegistrationFields")
    suspend fun getRegistrationFields(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<List<Field>>>

    /**
     * Declared with e00.e_2, e00.o_2 and e00.d_2 instead of e00.f_2 and e00.u_2. Change these
     * together if the call changes.
     */
    @e00.e_2
    @e00.o_2("RegistrationService.svc/ChangePassword")
    suspend fun changePassword(
        @e00.d_2 params: Map<String, String>
    ): t_2<BaseResponse<Boolean>>

    /**
     * Returns a ChallengeCode, while RegisterTrustedDevice below returns only a Boolean.
     */
    @e00.f_2("RegistrationService.svc/RegisterTrustedDeviceChallenge")
    suspend fun registerTrustedDeviceChallenge(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<ChallengeCode>>

    @e00.f_2("RegistrationService.svc/SetMinimumAgeRating")
    suspend fun setMinimumAgeRating(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<Boolean>>

    /**
     * Returns UniApiActionExecuted, unlike the Boolean result of RemoveTrustedDevice.
     */
    @e00.f_2("RegistrationService.svc/RemoveAllTrustedDevices")
    suspend fun removeAllTrustedDevices(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<UniApiActionExecuted>>

    @e00.f_2("RegistrationService.svc/GetAllTrustedDevices")
    suspend fun getAllTrustedDevices(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<TrustedDevices>>

    @e00.f_2("RegistrationService.svc/RegisterTrustedDevice")
    suspend fun registerTrustedDevice(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<Boolean>>
}
