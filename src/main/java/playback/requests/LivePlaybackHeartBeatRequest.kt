/*
 * Sends a live-channel playback heartbeat to PlaybackService. The caller adds headers, then sets
 * the stream params, then calls fetchResponse. That call hands the collected headers and the
 * result of get() to playbackHeartBeatLive and returns the raw Response with a Boolean payload.
 */
package playback.requests

import app.network.GvpRequest
import app.network.PlaybackService
import com.melvero.mca.gvpclient.model.common.BaseResponse
import java.io.UnsupportedEncodingException
import retrofit2.Response

/**
 * Live heartbeat. Headers and query parameters are kept on this instance until fetchResponse().
 */
class LivePlaybackHeartBeatRequest(private val uniApiRetrofitService: PlaybackService) : GvpRequest<Boolean>() {
    private val requestName = "PlaybackHeartBeatLive"
    /**
     * requestName is declared above, so it is already initialized when this is evaluated. If the
     * two declarations were swapped, getRequestName() would return null here and the path would
     * end in "null".
     */
    private val path = "PlaybackService.svc/${getRequestName()}"

    override fun getEndpoint() = path

    fun getRequestName() = requestName

    /**
     * putAll overwrites any header whose name is already present, so the last value given for a
     * name wins.
     */
    fun addHeaders(dynamicHeader: Map<String, String>) {
        getHeaders().putAll(dynamicHeader)
    }

    /**
     * All eight values are required and non-null, and each is written under a query key of the
     * same name.
     */
    fun setLiveStreamParams(
        subscriptionId: String,
        channelId: String,
        programName: String,
        programId: String,
        channelCallLetter: String,
        liveStreamId: String,
        liveStreamQualityName: String,
        playbackHeartBeat: String
    ) {
        queryParams["subscriptionId"] = subscriptionId
        queryParams["channelId"] = channelId
        queryParams["programName"] = programName
        queryParams["programId"] = programId
        queryParams["channelCallLetter"] = channelCallLetter
        queryParams["liveStreamId"] = liveStreamId
        queryParams["liveStreamQualityName"] = liveStreamQualityName
        queryParams["playbackHeartBeat"] = playbackHeartBeat
        // This literal has the same value as MEDIA_TYPE_LIVE.
        queryParams["mediaType"] = "live"
    }

    /**
     * Headers are sent explicitly, while the query values come from the base class's get().
     */
    @Throws(UnsupportedEncodingException::class)
    override suspend fun fetchResponse(): Response<BaseResponse<Boolean>> {
        return uniApiRetrofitService.playbackHeartBeatLive(
            headers = getHeaders(),
            params = this.get()
        )
    }

    companion object {
        const val MEDIA_TYPE_LIVE = "live"
    }
}
