/*
 * Stores a movie's resume position. setMovieResume fills the query params, and fetchResponse sends
 * get() to setMovieResumeData, returning a Boolean payload.
 */
package playback.requests

import app.network.GvpRequest
import app.network.PlaybackService
import com.melvero.mca.gvpclient.model.common.BaseResponse
import java.io.UnsupportedEncodingException
import retrofit2.Response

class SetMovieResumeDataRequest(private val uniApiRetrofitService: PlaybackService) : GvpRequest<Boolean>() {
    private val requestName = "SetMovieResumeData"
    private val path = "PlaybackService.svc/${getRequestName()}"

    override fun getEndpoint() = path

    fun getRequestName() = requestName

    /**
     * Unlike SetItemResumeDataRequest, all four values are required here. The subtitle is sent as
     * a numeric id written in decimal, not as a code.
     */
    fun setMovieResume(movieId: String, time: Int, subtitleId: Long, audioCode: String) {
        queryParams["movieId"] = movieId
        queryParams["time"] = time.toString()
        queryParams["subtitleId"] = subtitleId.toString()
        queryParams["audioCode"] = audioCode
    }

    @Throws(UnsupportedEncodingException::class)
    override suspend fun fetchResponse(): Response<BaseResponse<Boolean>> {
        return uniApiRetrofitService.setMovieResumeData(
            params = this.get()
        )
    }
}
