/*
 * Sends the VOD, live and recording playback heartbeats and fetches media URLs. Each method fills
 * one request object with the session, headers or ids, and its own parameters before calling
 * getData. map and toEither then turn the response into an Either, so an ApiException reaches the
 * caller as Left. getMediaUrls builds its request around the Koin-provided GvpApi instead of
 * resolving the request type, and it sends no dynamic headers.
 */
package app.datasource

import app.error.ApiException
import app.network.GvpApi
import app.res.Session
import app.tuple.toEither
import arrow.core.Either
import com.melvero.mca.gvpclient.model.MediaUrl
import org.koin.core.KoinComponent
import playback.requests.LivePlaybackHeartBeatRequest
import playback.requests.RecordingPlaybackHeartBeatRequest
import playback.requests.VodPlaybackHeartBeatRequest
import playback3.MediaUrlsStbRequest

/**
 * [PlaybackNetworkDataSource] over UniAPI's PlaybackService: each call takes a new request from
 * Koin, signs it with the given session and returns the response's content.
 */
class PlaybackNetworkDataSourceImpl : PlaybackNetworkDataSource, KoinComponent {

    /**
     * The Boolean returned is the heartbeat response's content, passed through without any check
     * of its value.
     */
    override suspend fun startVodPlayback(
        session: Session,
        movieId: String,
        mediaId: String,
        subscriptionId: String,
        playbackHeartbeat: String,
        resumeTime: Int,
        dynamicHeaderMap: Map<String, String>
    ): Either<ApiException, Boolean> = getKoin().get<VodPlaybackHeartBeatRequest>().run {
        // The session, headers and VOD parameters are all set on the request before getData sends
        // it.
        setSession(session)
        addHeaders(dynamicHeaderMap)
        setVodParams(movieId, mediaId, subscriptionId, playbackHeartbeat, resumeTime)
        getData().map { it.content }.toEither()
    }

    /**
     * gvpSession plays the part that session plays elsewhere. The eight stream values go to
     * setLiveStreamParams by position, so their order must match that method's parameters.
     */
    override suspend fun startLivePlayback(
        gvpSession: Session,
        subscriptionId: String,
        channelId: String,
        programName: String,
        programId: String,
        channelCallLetter: String,
        liveStreamId: String,
        liveStreamQualityName: String,
        playbackHeartBeat: String,
        dynamicHeaderMap: Map<String, String>
    ): Either<ApiException, Boolean> = getKoin().get<LivePlaybackHeartBeatRequest>().run {
        setSession(gvpSession)
        addHeaders(dynamicHeaderMap)
        setLiveStreamParams(
            subscriptionId, channelId, programName, programId, channelCallLetter, liveStreamId,
            liveStreamQualityName, playbackHeartBeat
        )
        getData().map { it.content }.toEither()
    }

    /**
     * Right may hold null, because the response content is nullable here.
     */
    override suspend fun getMediaUrls(
        session: Session,
        mediaIds: List<Long>,
        contentId: Long
    ): Either<ApiException, List<MediaUrl>?> =
        MediaUrlsStbRequest(getKoin().get<GvpApi>()).run {
            setSession(session)
            addMovieAndMediaIds(contentId, mediaIds)
            getData().map { it.content }.toEither()
        }

    /** The recording heartbeat answers with the playback it allows: any answer is a yes. */
    override suspend fun startRecordingPlayback(
        session: Session,
        recordingId: String,
        playbackHeartBeat: String,
        resumeTime: Int,
        subtitleCode: String,
        audioCode: String,
        dynamicHeaderMap: Map<String, String>
    ): Either<ApiException, Boolean> = getKoin().get<RecordingPlaybackHeartBeatRequest>().run {
        setSession(session)
        addHeaders(dynamicHeaderMap)
        setRecordingParams(recordingId, playbackHeartBeat, resumeTime, subtitleCode, audioCode)
        // Unlike the VOD and live calls, the content is never read. Only whether getData succeeded
        // decides between Right(true) and Left.
        getData().map { true }.toEither()
    }
}
