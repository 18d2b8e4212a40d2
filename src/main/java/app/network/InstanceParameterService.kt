/*
 * Declares two Retrofit GET calls to InstanceParameterService.svc, returning KeyValues and
 * FutSettings. Both take the full query string as one map and wrap their results in BaseResponse.
 */
package app.network

import retrofit2.Response
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.config.FutSettings
import com.melvero.mca.gvpclient.model.config.KeyValues

interface InstanceParameterService {

    @retrofit2.http.GET("InstanceParameterService.svc/GetKeyValues")
    suspend fun getKeyValues(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<KeyValues>>

    @retrofit2.http.GET("InstanceParameterService.svc/GetFutSettings")
    suspend fun getFutSettings(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<FutSettings>>
}
