/*
 * Retrofit endpoint that posts a batch of events as a form-encoded body. Each map entry becomes
 * one form field, and the response carries no typed payload.
 */
package app.paging

import com.melvero.mca.gvpclient.model.common.BaseResponse
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface EventService {

    @POST("EventService.svc/AddEventBatch")
    @FormUrlEncoded
    suspend fun addEventBatch(@FieldMap params: Map<String, String>): Response<BaseResponse<Void>>

}
