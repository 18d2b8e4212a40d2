package time

import app.error.ApiException
import app.network.GvpApi
import app.network.GvpRequest
import app.tuple.Result
import com.melvero.mca.gvpclient.model.common.BaseResponse
import retrofit2.Response

/**
 * The server's time (TimeService.svc/GetTime), asked for in the time zone set on it.
 */
class TimeRepository(private val service: GvpApi) : GvpRequest<Long>() {

    override fun getEndpoint(): String = "TimeService.svc/GetTime"

    fun setTimeZone(timeZone: String) {
        queryParams["timeZone"] = timeZone
    }

    suspend fun fetchTime(): Result<ApiException, BaseResponse<Long>> = getData()

    override suspend fun fetchResponse(): Response<BaseResponse<Long>> = service.getTime(get())
}
