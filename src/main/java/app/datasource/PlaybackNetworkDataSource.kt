/*
 * Declares the network calls that start VOD, live and recording playback and that look up media
 * URLs. Each call suspends and returns an Either whose left side is an ApiException. The start
 * calls report a Boolean on success, and every call takes the caller's Session.
 */
package app.datasource

import com.melvero.mca.gvpclient.model.MediaUrl
import app.res.Session
import app.error.ApiException
import arrow.core.Either

interface PlaybackNetworkDataSource {

    suspend fun startVodPlayback(
        session: Session,
        movieId: String,
        mediaId: String,
        subscriptionId: String,
        playbackHeartbeat: String,
        resumeTime: Int, dynamicHeaderMap: Map<String, String>
    ): Either<ApiException, Boolean>

    suspend fun startLivePlayback(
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
    ): Either<ApiException, Boolean>

    /**
     * The right side is itself nullable, separate from the ApiException case, so callers must
     * handle a success that carries no list.
     */
    suspend fun getMediaUrls(
        session: Session,
        mediaIds: List<Long>,
        contentId: Long
    ): Either<ApiException, List<MediaUrl>?>

    suspend fun startRecordingPlayback(
        session: Session,
        recordingId: String,
        playbackHeartBeat: String,
        resumeTime: Int,
        subtitleCode: String,
        audioCode: String,
        dynamicHeaderMap: Map<String, String>
    ): Either<ApiException, Boolean>
}
