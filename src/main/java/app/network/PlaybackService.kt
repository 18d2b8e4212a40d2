package app.network

import b00.t_2
import com.melvero.mca.gvpclient.model.ItemResumeData
import com.melvero.mca.gvpclient.model.MediaUrl
import com.melvero.mca.gvpclient.model.Playback
import com.melvero.mca.gvpclient.model.ResumeData
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse

interface PlaybackService {

    @e00.f_2("PlaybackService.svc/SetItemResumeData")
    suspend fun setItemResumeData(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<Boolean>>

    @e00.f_2("PlaybackService.svc/SetMovieResumeData")
    suspend fun setMovieResumeData(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<Boolean>>

    /**
     * Resume data is paginated here, whereas getMovieResumeData returns a single ResumeData.
     */
    @e00.f_2("PlaybackService.svc/GetUserResumeData")
    suspend fun getUserResumeData(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<BasePaginatedContent<ResumeData>>>

    @e00.f_2("PlaybackService.svc/GetMediaUrlsStb")
    suspend fun getMediaUrlsStb(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<List<MediaUrl>>>

    @e00.f_2("PlaybackService.svc/GetUserItemsResumeData")
    suspend fun getUserItemsResumeData(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<BasePaginatedContent<ItemResumeData>>>

    /**
     * Heartbeat calls take a headers map separate from params, and neither argument is nullable.
     */
    @e00.f_2("PlaybackService.svc/PlaybackHeartBeatLive")
    suspend fun playbackHeartBeatLive(
        @e00.j_2 headers: Map<String, String>,
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<Boolean>>

    @e00.f_2("PlaybackService.svc/PlaybackHeartBeatVod")
    suspend fun playbackHeartBeatVod(
        @e00.j_2 headers: Map<String, String>,
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<Boolean>>

    @e00.f_2("PlaybackService.svc/GetMovieResumeData")
    suspend fun getMovieResumeData(
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<ResumeData>>

    /**
     * Unlike the live and VOD heartbeats, this one returns a Playback rather than a Boolean.
     */
    @e00.f_2("PlaybackService.svc/PlaybackHeartBeatRecording")
    suspend fun playbackHeartBeatRecording(
            @e00.j_2 headers: Map<String, String>,
        @e00.u_2 params: Map<String, String>
    ): t_2<BaseResponse<Playback>>
}
