/*
 * Declares Retrofit GET calls to PlaybackService.svc for resume data, media URLs and playback
 * heartbeats. Every call takes its query string from one map and returns a Retrofit Response
 * around BaseResponse. The three heartbeat calls also take a header map, which is sent as request
 * headers.
 */
package app.network

import retrofit2.Response
import com.melvero.mca.gvpclient.model.ItemResumeData
import com.melvero.mca.gvpclient.model.MediaUrl
import com.melvero.mca.gvpclient.model.Playback
import com.melvero.mca.gvpclient.model.ResumeData
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse

interface PlaybackService {

    /**
     * Like the other setter here, sent as GET with all of its values in the query map and answered
     * with a Boolean.
     */
    @retrofit2.http.GET("PlaybackService.svc/SetItemResumeData")
    suspend fun setItemResumeData(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<Boolean>>

    @retrofit2.http.GET("PlaybackService.svc/SetMovieResumeData")
    suspend fun setMovieResumeData(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<Boolean>>

    /**
     * The payload is a BasePaginatedContent page rather than a plain list, as is the case for
     * getUserItemsResumeData.
     */
    @retrofit2.http.GET("PlaybackService.svc/GetUserResumeData")
    suspend fun getUserResumeData(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<BasePaginatedContent<ResumeData>>>

    @retrofit2.http.GET("PlaybackService.svc/GetMediaUrlsStb")
    suspend fun getMediaUrlsStb(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<List<MediaUrl>>>

    @retrofit2.http.GET("PlaybackService.svc/GetUserItemsResumeData")
    suspend fun getUserItemsResumeData(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<BasePaginatedContent<ItemResumeData>>>

    /**
     * Headers go in a map separate from the query; both parameters are required, so pass an empty
     * map when no headers are needed.
     */
    @retrofit2.http.GET("PlaybackService.svc/PlaybackHeartBeatLive")
    suspend fun playbackHeartBeatLive(
        @retrofit2.http.HeaderMap headers: Map<String, String>,
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<Boolean>>

    @retrofit2.http.GET("PlaybackService.svc/PlaybackHeartBeatVod")
    suspend fun playbackHeartBeatVod(
        @retrofit2.http.HeaderMap headers: Map<String, String>,
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<Boolean>>

    @retrofit2.http.GET("PlaybackService.svc/GetMovieResumeData")
    suspend fun getMovieResumeData(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<ResumeData>>

    /**
     * Unlike the live and VOD heartbeats, this one returns a Playback object instead of a Boolean.
     */
    @retrofit2.http.GET("PlaybackService.svc/PlaybackHeartBeatRecording")
    suspend fun playbackHeartBeatRecording(
            @retrofit2.http.HeaderMap headers: Map<String, String>,
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<Playback>>
}
