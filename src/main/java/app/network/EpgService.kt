package app.network

import b00.t_2
import com.melvero.mca.gvpclient.model.RestartTVUrl
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.uniapi.UniApiPersonalLiveChannelContents

interface EpgService {

    /**
     * Returns a single UniApi model, not a list like PersonalChannelService.
     */
    @e00.f_2("EpgService.svc/GetPersonalLiveChannelContents")
    suspend fun getPersonalLiveChannelContents(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<UniApiPersonalLiveChannelContents>>

    /**
     * The version comes back as a Long inside BaseResponse, in the same shape as
     * TimeService.getTime.
     */
    @e00.f_2("EpgService.svc/GetEpgVersion")
    suspend fun getEpgVersion(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<Long>>

    @e00.f_2("EpgService.svc/GetLiveChannelRestartTVUrl")
    suspend fun getLiveChannelRestartTvUrl(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<RestartTVUrl>>
}
