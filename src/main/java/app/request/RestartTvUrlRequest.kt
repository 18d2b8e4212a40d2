/*
 * Asks the GVP EPG service for the url that restarts a live channel over a time window.
 * setRequestParams fills queryParams, and execute runs GvpRequest.getData, returning an
 * ApiException or the response as an Either.
 */
package app.request

import app.error.ApiException
import app.network.GvpApi
import app.network.GvpRequest
import app.tuple.toEither
import arrow.core.Either
import com.melvero.mca.gvpclient.model.RestartTVUrl
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.type.QualityType
import com.melvero.mca.gvpclient.model.type.StreamType
import retrofit2.Response

/**
 * The url a live channel restarts from over a time window (EpgService.svc/GetLiveChannelRestartTVUrl).
 */
class RestartTvUrlRequest(private val service: GvpApi) : GvpRequest<RestartTVUrl>() {

    override fun getEndpoint(): String = "EpgService.svc/GetLiveChannelRestartTVUrl"

    fun setRequestParams(liveChannelId: Long, startTime: Long, endTime: Long, streamingType: StreamType?, quality: QualityType?) {
        queryParams["liveChannelId"] = liveChannelId.toString()
        // Start and end go out as the decimal text of the given Longs; no unit conversion is done
        // here.
        queryParams["startTime"] = startTime.toString()
        queryParams["endTime"] = endTime.toString()
        // A null stream type or quality adds no parameter, so a value from an earlier call stays;
        // otherwise the enum's value is sent.
        streamingType?.let { queryParams["streamType"] = it.value.toString() }
        quality?.let { queryParams["quality"] = it.value.toString() }
    }

    suspend fun execute(): Either<ApiException, BaseResponse<RestartTVUrl>> = getData().toEither()

    override suspend fun fetchResponse(): Response<BaseResponse<RestartTVUrl>> = service.getLiveChannelRestartTvUrl(get())
}
