package app.network

import b00.t_2
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.config.FutSettings
import com.melvero.mca.gvpclient.model.config.KeyValues

interface InstanceParameterService {

    /**
     * Both calls take the same params map, and only the path and the response model differ.
     */
    @e00.f_2("InstanceParameterService.svc/GetKeyValues")
    suspend fun getKeyValues(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<KeyValues>>

    @e00.f_2("InstanceParameterService.svc/GetFutSettings")
    suspend fun getFutSettings(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<FutSettings>>
}
