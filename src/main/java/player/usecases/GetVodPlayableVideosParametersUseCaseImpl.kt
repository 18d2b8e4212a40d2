/*
 * Turns a list of VOD videos into playback parameters. It runs on the use case's dispatcher and
 * needs a successful GVP session, whose access token is handed to the mapper to build video
 * sources. The sources are then paired with analytics metadata and the MOVIE playback type. A
 * session failure is passed straight back, and an empty source list becomes an ApiException
 * failure.
 */
package player.usecases

import app.connectivity.ConnectionStateMonitor
import app.error.ApiException
import app.extensions.listToCompactString
import app.log2.PayTvLogger
import app.playback.VideoSourceMapper
import app.playback.YouboraDataBuilder
import app.playback2.PlaybackType
import analytics.AnalyticsTracker.getPlaySessionId
import app.tuple.Result
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.interfaces.Video
import com.melvero.mca.gvpclient.model.type.MediaType
import com.melvero.mca.go.common.usecases.BaseUseCase
import kotlinx.coroutines.withContext
import playback4.ContentMetadata

class GetVodPlayableVideosParametersUseCaseImpl(
    private val connectionStateMonitor: ConnectionStateMonitor,
    private val vodPlayerUtils: VideoSourceMapper,
) : BaseUseCase(), PlaybackResolutionUseCase {

    override suspend operator fun invoke(
        videos: List<Video>,
        playableItem: PlayableItem,
        user: User?,
        playbackOrigin: String
    ): Result<ApiException, PlayVideoParameters> {
        // return@withContext below leaves this block early with a failure, so the mapping and
        // metadata steps are skipped.
        return withContext(dispatcher) {
            PayTvLogger.i("GetVodPlayableVideosParametersUseCase", "Resolving VOD playback sources")

            when (val gvpSession = getGVPSession()) {
                is Result.Success -> {
                    val token = gvpSession.value.accessToken.token
                    val videoSources = vodPlayerUtils.toVideoSources(
                        videoList = videos,
                        token = token,
                        playableItem = playableItem,
                        user = user
                    )

                    // For example, if none of the given videos maps to a source, the result is a
                    // failure with "No video sources" and createVodParameters is never called.
                    if (videoSources.isEmpty()) {
                        PayTvLogger.e("GetVodPlayableVideosParametersUseCase", "No video sources")
                        return@withContext Result.failure(
                            ApiException(
                                "No video sources"
                            )
                        )
                    }

                    // A missing user is reported as ID -1 in the metadata.
                    val userId = user?.id ?: -1L
                    // A null or empty group list yields an empty string; only a non-empty list is
                    // compacted into a string.
                    val formattedUserGroups = user?.userGroups
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { user?.userGroups.listToCompactString() }
                        .orEmpty()

                    // PlaybackType.MOVIE is passed for every item, while the metadata inside may
                    // be null for items that are not movies.
                    Result.success(
                        PlayVideoParameters(
                            videoSources,
                            createVodParameters(
                                userId = userId,
                                playableItem = playableItem,
                                userGroups = formattedUserGroups,
                                playbackOrigin = playbackOrigin
                            ),
                            PlaybackType.MOVIE,
                        )
                    )
                }

                is Result.Failure -> gvpSession
            }
        }
    }

    /**
     * Builds the analytics metadata only for movies, passing the item ID as text, whether the
     * connection is mobile at call time, the current play session ID, the groups and the origin;
     * any other media type yields null.
     */
    private fun createVodParameters(
        userId: Long,
        playableItem: PlayableItem,
        userGroups: String,
        playbackOrigin: String
    ): ContentMetadata? {
        // Inside this block `this` is the item ID string, which is passed as the builder's first
        // argument.
        return with(playableItem.id.toString()) {
            if (playableItem.mediaType == MediaType.MOVIE) {
                YouboraDataBuilder.buildVodData(
                    this,
                    userId,
                    playableItem,
                    connectionStateMonitor.isMobileConnected(),
                    getPlaySessionId().toString(),
                    userGroups,
                    playbackOrigin
                )
            } else {
                null
            }
        }
    }
}
