/*
 * Sends a recording playback heartbeat. The caller may add headers, then sets the recording
 * params, then calls fetchResponse, which sends the headers and get() to
 * playbackHeartBeatRecording and returns a Playback payload.
 */
package playback.requests

import app.network.GvpRequest
import app.network.PlaybackService
import com.melvero.mca.gvpclient.model.Playback
import com.melvero.mca.gvpclient.model.common.BaseResponse
import java.io.UnsupportedEncodingException
import retrofit2.Response

class RecordingPlaybackHeartBeatRequest(private val uniApiRetrofitService: PlaybackService) : GvpRequest<Playback>() {
    private val requestName = "PlaybackHeartBeatRecording"
    private val path = "PlaybackService.svc/${getRequestName()}"

    override fun getEndpoint() = path

    fun getRequestName() = requestName

    fun addHeaders(dynamicHeader: Map<String, String>) {
        getHeaders().putAll(dynamicHeader)
    }

    /**
     * recordingId and playbackHeartBeat are always written, and the other three values are
     * optional.
     */
    fun setRecordingParams(
        recordingId: String, playbackHeartBeat: String, playbackTime: Int, subtitleCode: String?, audioCode: String?
    ) {
        queryParams["recordingId"] = recordingId
        queryParams["playbackHeartBeat"] = playbackHeartBeat
        // Any value of -1 or lower leaves playbackTime out of the request. A value of 0 is sent as
        // "0", and 125 is sent as "125".
        if (playbackTime > -1) {
            queryParams["playbackTime"] = playbackTime.toString()
        }
        // A null subtitle or audio code means the key is not written at all, rather than being
        // sent empty.
        if (subtitleCode != null) {
            queryParams["subtitleCode"] = subtitleCode
        }
        if (audioCode != null) {
            queryParams["audioCode"] = audioCode
        }
    }

    @Throws(UnsupportedEncodingException::class)
    override suspend fun fetchResponse(): Response<BaseResponse<Playback>> {
        return uniApiRetrofitService.playbackHeartBeatRecording(
            headers = getHeaders(),
            params = this.get()
        )
    }
}
