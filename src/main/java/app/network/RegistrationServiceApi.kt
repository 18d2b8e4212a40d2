package app.network

import b00.t_2
import com.melvero.mca.gvpclient.model.common.BaseResponse
import e00.f_2
import e00.u_2

interface RegistrationServiceApi {
    /**
     * This path sits under WebOnlyRegistrationService, not UserService. All of its parameters
     * travel in the map.
     */
    @f_2("WebOnlyRegistrationService.svc/ConfirmRegisterTrustedDeviceChallenge")
    suspend fun confirmRegisterTrustedDeviceChallenge(@u_2 params: Map<String, String>): t_2<BaseResponse<Boolean>>
}
