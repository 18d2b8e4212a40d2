package app.network

import b00.t_2
import com.melvero.mca.gvpclient.model.channel.PersonalChannelContents
import com.melvero.mca.gvpclient.model.common.BaseResponse

interface PersonalChannelService {

    /**
     * All parameters arrive in one map, and no individual arguments are declared.
     */
    @e00.f_2("ChannelService.svc/GetPersonalChannelContents")
    suspend fun getPersonalChannelContents(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<List<PersonalChannelContents>>>
}
