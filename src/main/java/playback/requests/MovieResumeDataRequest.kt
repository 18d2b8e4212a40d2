/*
 * Builds the GetMovieResumeData call: the caller sets the movie id, and fetchResponse passes get()
 * to getMovieResumeData, returning the ResumeData wrapped in BaseResponse.
 */
package playback.requests

import app.network.GvpRequest
import app.network.PlaybackService
import com.melvero.mca.gvpclient.model.ResumeData
import com.melvero.mca.gvpclient.model.common.BaseResponse
import java.io.UnsupportedEncodingException
import retrofit2.Response

class MovieResumeDataRequest(private val uniApiRetrofitService: PlaybackService) : GvpRequest<ResumeData>() {
    private val requestName = "GetMovieResumeData"
    private val path = "PlaybackService.svc/${getRequestName()}"

    override fun getEndpoint() = path

    fun getRequestName() = requestName

    /**
     * The id is sent in decimal, so 42L becomes "42".
     */
    fun setMovieId(movieId: Long) {
        queryParams["movieId"] = movieId.toString()
    }

    /**
     * No headers are passed to the service for this call, only query params.
     */
    @Throws(UnsupportedEncodingException::class)
    override suspend fun fetchResponse(): Response<BaseResponse<ResumeData>> {
        return uniApiRetrofitService.getMovieResumeData(
            params = this.get()
        )
    }
}
