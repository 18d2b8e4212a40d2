package app.network

import b00.t_2
import com.melvero.mca.gvpclient.model.InstanceSettings
import com.melvero.mca.gvpclient.model.common.BaseResponse

interface ConfigurationService {

    /**
     * Takes the same single params map as the other services and returns InstanceSettings.
     */
    @e00.f_2("ConfigurationService.svc/GetInstanceSettings")
    suspend fun getInstanceSettings(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<InstanceSettings>>
}
