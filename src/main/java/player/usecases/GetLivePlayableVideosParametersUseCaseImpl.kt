/*
 * Assembles the parameters for playing a live channel. After a null check it switches to
 * dispatcher and fetches the GVP session. It then turns each playable video into a VideoSource
 * keyed by its URL, and attaches Youbora content metadata built from the channel, user and
 * connection state. The session's access token goes into every source's DRM data, so nothing is
 * built when the session lookup fails; that failure is returned as is. A successful result is
 * always tagged PlaybackType.LIVE.
 */
package player.usecases

import analytics.AnalyticsTracker
import com.melvero.mca.go.common.usecases.BaseUseCase
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.interfaces.Video
import com.melvero.mca.gvpclient.model.type.CommercializationType
import app.connectivity.ConnectionStateMonitor
import app.error.ApiException
import app.extensions.listToCompactString
import kotlinx.coroutines.withContext
import app.log2.PayTvLogger
import app.media.CustomDataSource
import playback4.ContentMetadata
import app.playback.MediaUrlResolver
import app.playback.TrackUtils
import app.playback.YouboraDataBuilder
import app.playback.toPlayerDrmType
import app.playback.toPlayerStreamType
import app.playback2.PlaybackType
import app.playback2.VideoSource
import app.SessionFacade
import app.tuple.Result

class GetLivePlayableVideosParametersUseCaseImpl(
        private val connectionStateMonitor: ConnectionStateMonitor,
        private val mediaUrlPlaceholderUtils: MediaUrlResolver
) : BaseUseCase(), LivePlayableVideosUseCase {

    /**
     * Wraps YouboraDataBuilder.buildLiveData, adding whether the device is on a mobile connection
     * at call time and the current play session id as a string.
     */
    private fun buildYouboraData(
            userId: Long,
            liveChannel: LiveChannel,
            commercializationType: CommercializationType,
            userGroups: String,
            playbackOrigin: String?
    ): ContentMetadata {
        return YouboraDataBuilder.buildLiveData(
                liveChannel,
                userId,
                connectionStateMonitor.isMobileConnected(),
                AnalyticsTracker.getPlaySessionId().toString(),
                commercializationType,
                userGroups,
                playbackOrigin
        )
    }

    override suspend fun fetchPlayableParameters(
            playableVideos: List<Video>,
            liveChannel: LiveChannel?,
            commercializationType: CommercializationType,
            user: User?,
            playbackOrigin: String?
    ): Result<ApiException, PlayVideoParameters> {

        // Checked before the context switch, so a missing channel fails without any session
        // request.
        if (liveChannel == null) return Result.failure(ApiException("liveChannel is null"))

        return withContext(dispatcher) {
            PayTvLogger.d(tag = "LOG_DRM", message = { "YouboaData, user: ${user?.id}" })
            when (val session = getGVPSession()) {
                is Result.Success -> {

                    val accessToken = session.value.accessToken.token
                    // Entries follow the order of playableVideos; if two videos resolve to the
                    // same URL, the later one replaces the earlier but keeps its slot.
                    val videoSources = linkedMapOf<String, VideoSource>()
                    // Every source gets the same delay: the session's target latency for
                    // latency-key channels, otherwise -1.
                    val latencyValue = if (liveChannel.isLatencyKey) {
                        SessionFacade.getTargetLatency()
                    } else {
                        -1
                    }
                    playableVideos.forEach { video ->
                        val url = user?.let { mediaUrlPlaceholderUtils.resolve(video.url, it) }
                                ?: video.url
                        // The session access token is sent to the license server in the
                        // X-Authentication header.
                        val customDataSource = CustomDataSource(
                                drmType = video.drm.toPlayerDrmType(),
                                licenseServerUrl = video.licenseServerUrl,
                                headerName = "X-Authentication",
                                customData = accessToken
                        )
                        PayTvLogger.d(tag = "LOG_DRM", message = { "Quality: ${video.qualityType}" })
                        videoSources[url] = VideoSource(
                                drmData = customDataSource,
                                streamingType = video.streamingType.toPlayerStreamType(),
                                quality = TrackUtils.mapQuality(video.qualityType),
                                presentationDelay = latencyValue
                        )
                    }

                    // Without a user, Youbora gets id -1 and an empty group string.
                    val userId = user?.id ?: -1L
                    val userGroups = if (!user?.userGroups.isNullOrEmpty()) user?.userGroups.listToCompactString() else ""
                    val youboraData = buildYouboraData(userId, liveChannel, commercializationType, userGroups, playbackOrigin)
                    Result.success(PlayVideoParameters(videoSources, youboraData, PlaybackType.LIVE))
                }
                // A failed session lookup is passed on unchanged
                is Result.Failure -> session
            }

        }

    }
}
