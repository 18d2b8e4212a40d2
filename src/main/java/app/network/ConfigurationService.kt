/*
 * Sends the caller's query map as a GET to GetInstanceSettings and returns the InstanceSettings
 * payload wrapped in BaseResponse inside a Retrofit Response.
 */
package app.network

import retrofit2.Response
import com.melvero.mca.gvpclient.model.InstanceSettings
import com.melvero.mca.gvpclient.model.common.BaseResponse

interface ConfigurationService {

    @retrofit2.http.GET("ConfigurationService.svc/GetInstanceSettings")
    suspend fun getInstanceSettings(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<InstanceSettings>>
}
