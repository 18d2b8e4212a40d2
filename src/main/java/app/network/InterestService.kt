/*
 * Declares three Retrofit GET calls to InterestService.svc: two return interest lists, for the
 * user and for the instance, and one manages the user's interests.
 */
package app.network

import retrofit2.Response
import com.melvero.mca.gvpclient.model.Interest
import com.melvero.mca.gvpclient.model.common.BaseResponse

interface InterestService {

    @retrofit2.http.GET("InterestService.svc/GetUserInterests")
    suspend fun getUserInterests(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<List<Interest>>>

    @retrofit2.http.GET("InterestService.svc/GetInstanceInterests")
    suspend fun getInstanceInterests(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<List<Interest>>>

    /**
     * Sent as GET like the reads, so its arguments travel in the query map, and the reply is just
     * a Boolean.
     */
    @retrofit2.http.GET("InterestService.svc/ManageUserInterests")
    suspend fun manageUserInterests(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<Boolean>>
}
