package app.network

import b00.t_2
import com.melvero.mca.gvpclient.model.Interest
import com.melvero.mca.gvpclient.model.common.BaseResponse

interface InterestService {

    @e00.f_2("InterestService.svc/GetUserInterests")
    suspend fun getUserInterests(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<List<Interest>>>

    @e00.f_2("InterestService.svc/GetInstanceInterests")
    suspend fun getInstanceInterests(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<List<Interest>>>

    /**
     * Returns a Boolean, while the two getters above return List<Interest>.
     */
    @e00.f_2("InterestService.svc/ManageUserInterests")
    suspend fun manageUserInterests(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<Boolean>>
}
