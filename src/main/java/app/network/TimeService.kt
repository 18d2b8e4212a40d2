package app.network

import b00.t_2
import com.melvero.mca.gvpclient.model.common.BaseResponse

interface TimeService {

    /**
     * The time comes back as a bare Long wrapped in BaseResponse.
     */
    @e00.f_2("TimeService.svc/GetTime")
    suspend fun getTime(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<Long>>
}
