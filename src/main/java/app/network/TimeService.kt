/*
 * Declares one Retrofit GET call to TimeService.svc/GetTime whose payload is a bare Long.
 */
package app.network

import retrofit2.Response
import com.melvero.mca.gvpclient.model.common.BaseResponse

interface TimeService {

    @retrofit2.http.GET("TimeService.svc/GetTime")
    suspend fun getTime(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<Long>>
}
