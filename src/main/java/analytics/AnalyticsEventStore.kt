package analytics

import app.error.ApiException
import app.network.GvpApi
import app.network.GvpRequest
import app.tuple.Result
import com.google.gson.Gson
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.param.AnalyticsEvent
import retrofit2.Response

/**
 * Sends a batch of analytics events (EventService.svc/AddEventBatch) as the eventData form field,
 * the events written as JSON.
 */
class AnalyticsEventStore(private val service: GvpApi) : GvpRequest<Void>() {

    override fun getEndpoint(): String = "EventService.svc/AddEventBatch"

    fun addEvents(events: List<AnalyticsEvent>) {
        queryParams["eventData"] = Gson().toJson(events)
    }

    suspend fun sendBatch(): Result<ApiException, BaseResponse<Void>> = getData()

    override suspend fun fetchResponse(): Response<BaseResponse<Void>> = service.addEventBatch(post())
}
