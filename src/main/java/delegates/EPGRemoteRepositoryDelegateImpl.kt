/*
 * Resolves restart-TV stream URLs for a channel's live videos and reads a version value for the
 * EPG through the session. resolveVideos fetches the user profile and then requests one URL per
 * video concurrently on an IO dispatcher looked up from Koin. getLiveChannelRestartTVUrl builds a
 * DASH Widevine LiveStream from each returned URL. All steps carry failures as
 * Either<ApiException, …>, and the first Left stops the rest of that chain. reset cancels the
 * injected scope, and fetchEpgVersion first checks for a local session.
 */
package delegates

import arrow.core.Either
import arrow.core.extensions.either.applicative.applicative
import arrow.core.fix
import arrow.core.flatMap
import arrow.data.fix
import arrow.data.k
import arrow.core.left
import arrow.core.right
import app.auth.AuthRepository
import com.melvero.mca.gvpclient.model.RestartTVUrl
import com.melvero.mca.gvpclient.model.app.LiveStream
import com.melvero.mca.gvpclient.model.interfaces.Video
import com.melvero.mca.gvpclient.model.type.DrmType
import com.melvero.mca.gvpclient.model.type.QualityType
import com.melvero.mca.gvpclient.model.type.StreamProviderType
import com.melvero.mca.gvpclient.model.type.StreamType
import com.melvero.mca.gvpclient.model.type.isDash
import app.datasource.RestartTvSource
import app.di3.CoroutineModule
import app.error.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import app.log2.PayTvLogger as Logger
import org.koin.core.KoinComponent
import app.res.Session
import app.epg.delegates.ChannelVideoSource
import app.tuple.Result
import app.tuple.toEither
import app.tuple.toResult
import session.usecases.SessionSupplier
import kotlin.coroutines.CoroutineContext

class EPGRemoteRepositoryDelegateImpl(private val authenticationRepository: AuthRepository,
                                      private val getLocalSessionUseCase: SessionSupplier,
                                      private val epgNetworkDataSource: RestartTvSource,
                                      private val epgScope: CoroutineScope) : ChannelVideoSource, KoinComponent {

    /**
     * If the session fetch fails, its error is returned as is and the data source is never asked;
     * otherwise the session is passed to getSubscriptionId and that result is returned.
     */
    private suspend fun getEPGVersionFromSession(): Either<ApiException, Long> =
        authenticationRepository.fetchSession().toEither().flatMap { session ->
            epgNetworkDataSource.getSubscriptionId(session)
        }

    /**
     * Returns a new LiveStream built from the input stream's identity and the fetched URL, or a
     * Left if the stream isn't DASH or the request fails.
     */
    private suspend fun getLiveChannelRestartTVUrl(
            stream: LiveStream,
            gvpSession: Session,
            liveChannelId: Long,
            startTime: Long,
            endTime: Long,
            licenseServerUrlWidevine: String
    ): Either<ApiException, LiveStream> {
        Logger.d("getLiveChannelRestartTVUrl: [stream=$stream]")

        val streamType = stream.streamingType
        // Non-DASH streams fail here and are not requested.
        if (!streamType.isDash()) return ApiException("Stream type is not dash").left()
        // The input's stream and quality types are sent with the request, so the server is asked
        // for the matching variant.
        val quality = stream.qualityType

        return getLiveChannelRestartTVUrlRequest(gvpSession, liveChannelId, startTime, endTime, streamType, quality)
            .flatMap { restartTvUrl ->
                if (restartTvUrl.url.isNotEmpty()) {
                    // Only id, channelId, epgVersion and qualityType come from the input;
                    // provider, streaming type, DRM type and license URL are fixed, so every
                    // result is DASH AVC with Widevine.
                    val liveStream = LiveStream().apply {
                        id = stream.id
                        channelId = stream.channelId
                        epgVersion = stream.epgVersion
                        provider = StreamProviderType.FABRIX
                        streamingType = StreamType.DASHAVC
                        drmType = DrmType.DASH_WIDEVINE
                        this.licenseServerUrl = licenseServerUrlWidevine
                        qualityType = stream.qualityType
                        url = restartTvUrl.url
                    }
                    Logger.d("getLiveChannelRestartTVUrl: success for [liveStream=$liveStream]")
                    liveStream.right()
                } else {
                    ApiException("No restarttv url for stream=$liveChannelId").left()
                }
            }
    }

    /**
     * Wraps the data source call and turns a null or empty URL into a Left, so callers only ever
     * see a Right holding a non-empty URL.
     */
    suspend fun getLiveChannelRestartTVUrlRequest(
            gvpSession: Session,
            liveChannelId: Long,
            startTime: Long,
            endTime: Long,
            streamType: StreamType,
            quality: QualityType
    ): Either<ApiException, RestartTVUrl> =
        epgNetworkDataSource.getRestartTvUrl(
                session = gvpSession,
                liveChannelId = liveChannelId,
                startTime = startTime,
                endTime = endTime,
                streamType = streamType,
                qualityType = quality
        ).flatMap { restartTVUrl ->
            Logger.d("restartTVUrl: [url=$restartTVUrl]")
            if (restartTVUrl != null && restartTVUrl.url.isNotEmpty()) {
                restartTVUrl.right()
            } else {
                ApiException("Restart TV URL is null or empty").left()
            }
        }

    /**
     * Returns an empty list when there is no user profile or when any video fails, and otherwise
     * one resolved stream per input video.
     */
    override suspend fun resolveVideos(liveChannelId: Long,
                                                        startTime: Long,
                                                        endTime: Long,
                                                        videos: List<Video>,
                                                        licenseServerUrlWidevine: String): List<Video> {
        Logger.d("getLiveChannelRestartTVUrlList: [liveChannelId = $liveChannelId, startTime=$startTime, endTime=$endTime, videoList=$videos")
        // The dispatcher is looked up from Koin on each call, not injected.
        return withContext(getKoin().get<CoroutineContext>(CoroutineModule.ioDispatcher)) {
            val gvpSession = authenticationRepository.fetchUserProfile() ?: return@withContext emptyList()
            // Each async runs as a child of the withContext scope, so all requests run
            // concurrently and withContext waits for them; every element must be a LiveStream for
            // the cast to succeed.
            val result = videos.map { video ->
                async {
                    getLiveChannelRestartTVUrl(
                            stream = video as LiveStream,
                            gvpSession = gvpSession,
                            liveChannelId = liveChannelId,
                            startTime = startTime,
                            endTime = endTime,
                            licenseServerUrlWidevine = licenseServerUrlWidevine
                    )
                }
            }

            // A single failed stream turns the whole result into an empty list.
            val onResult: List<Video> = result.awaitAll().k()
                    .traverse(Either.applicative<ApiException>()) { it }.fix()
                    .fold({ emptyList() }, { it.fix() })
            // Results are sorted with the highest quality type first, following QualityType's own
            // ordering.
            onResult.sortedByDescending { it.qualityType }
        }
    }

    override fun reset() {
        Logger.d("reset")
        // This cancels the job in the injected scope's context, which cancels that scope's running
        // children; coroutines started in it later are cancelled at once.
        epgScope.coroutineContext.cancel()
    }

    override suspend fun fetchEpgVersion(): Result<ApiException, Long> {
        Logger.d("getEPGVersion")
        return withContext(getKoin().get<CoroutineContext>(CoroutineModule.ioDispatcher)) {
            // With no local session, a DATA_ERROR Left is returned and no network call is made.
            if (getLocalSessionUseCase.invoke() == null) {
                Logger.d("getEPGVersion: no local session")
                return@withContext Either.left(ApiException("DATA_ERROR"))
            }
            Logger.d("getEPGVersion: fetching from session")
            // The Either returned here is converted to a Result after withContext finishes.
            getEPGVersionFromSession()
        }.toResult()
    }
}
