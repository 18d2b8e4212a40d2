/*
 * Declares three Retrofit GET calls to EpgService.svc. Each takes its whole query string from one
 * caller-built map and returns its payload wrapped in BaseResponse inside a Retrofit Response, so
 * the HTTP status stays visible to the caller.
 */
package app.network

import retrofit2.Response
import com.melvero.mca.gvpclient.model.RestartTVUrl
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.uniapi.UniApiPersonalLiveChannelContents

interface EpgService {

    @retrofit2.http.GET("EpgService.svc/GetPersonalLiveChannelContents")
    suspend fun getPersonalLiveChannelContents(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<UniApiPersonalLiveChannelContents>>

    /**
     * The version comes back as a bare Long rather than a model object.
     */
    @retrofit2.http.GET("EpgService.svc/GetEpgVersion")
    suspend fun getEpgVersion(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<Long>>

    @retrofit2.http.GET("EpgService.svc/GetLiveChannelRestartTVUrl")
    suspend fun getLiveChannelRestartTvUrl(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<RestartTVUrl>>
}
