/*
 * Sends a VOD playback heartbeat. The caller may add headers, then calls setVodParams, then
 * fetchResponse, which sends the headers and get() to playbackHeartBeatVod and returns a Boolean
 * payload.
 */
package playback.requests

import app.network.GvpRequest
import app.network.PlaybackService
import com.melvero.mca.gvpclient.model.common.BaseResponse
import java.io.UnsupportedEncodingException
import retrofit2.Response

class VodPlaybackHeartBeatRequest(private val uniApiRetrofitService: PlaybackService) : GvpRequest<Boolean>() {
    private val requestName = "PlaybackHeartBeatVod"
    private val path = "PlaybackService.svc/${getRequestName()}"

    override fun getEndpoint() = path

    fun getRequestName() = requestName

    fun addHeaders(dynamicHeader: Map<String, String>) {
        getHeaders().putAll(dynamicHeader)
    }

    /**
     * All four id and token strings are required, and playbackTime is optional.
     */
    fun setVodParams(
        movieId: String, mediaId: String, subscriptionId: String, playbackHeartBeat: String, playbackTime: Int
    ) {
        queryParams["movieId"] = movieId
        queryParams["mediaId"] = mediaId
        queryParams["subscriptionId"] = subscriptionId
        queryParams["playbackHeartBeat"] = playbackHeartBeat
        // The media type for VOD is the constant "movie", not "vod".
        queryParams["mediaType"] = MEDIA_TYPE_VOD
        // Any value of -1 or lower leaves playbackTime out; 0 is sent as "0", and 300 is sent as
        // "300".
        if (playbackTime > -1) {
            queryParams["playbackTime"] = playbackTime.toString()
        }
    }

    @Throws(UnsupportedEncodingException::class)
    override suspend fun fetchResponse(): Response<BaseResponse<Boolean>> {
        return uniApiRetrofitService.playbackHeartBeatVod(
            headers = getHeaders(),
            params = this.get()
        )
    }

    companion object {
        const val MEDIA_TYPE_VOD = "movie"
    }
}
