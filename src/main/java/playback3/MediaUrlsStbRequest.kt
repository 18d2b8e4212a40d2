/*
 * Request for stream media URLs of one movie. addMovieAndMediaIds fills queryParams before
 * fetchResponse sends the result of get() to PlaybackService.
 */
package playback3

import app.network.GvpRequest
import app.network.PlaybackService
import app.util.QueryParams
import com.melvero.mca.gvpclient.model.MediaUrl
import com.melvero.mca.gvpclient.model.common.BaseResponse
import java.io.UnsupportedEncodingException
import retrofit2.Response

internal class MediaUrlsStbRequest (
    private val uniApiRetrofitService: PlaybackService
): GvpRequest<List<MediaUrl>>() {

    @Throws(UnsupportedEncodingException::class)
    override suspend fun fetchResponse(): Response<BaseResponse<List<MediaUrl>>> {
        return uniApiRetrofitService.getMediaUrlsStb(get())
    }

    /**
     * Returns a fixed relative service path.
     */
    override fun getEndpoint(): String {
        return path
    }

    /**
     * movieId is stored as a decimal string.
     */
    fun addMovieAndMediaIds(movieId: Long, mediaIds: List<Long>) {
        queryParams["movieId"] = movieId.toString()
        // The mediaIds list is joined into a single query value.
        queryParams["mediaIds"] = QueryParams.joinItemsOptionalSort(mediaIds, false)
    }

    private val path = "PlaybackService.svc/GetMediaUrlsStb"
}
