/*
 * Fetches a redirected URL for the movie media of a VOD that is not catchup, and stores it on that
 * media object with a timestamp and a cache time. The async entry point launches the suspending
 * invoke in the caller's scope. Invoke skips catchup items, resolves the media through the video
 * info helper, skips media that is already redirected, and only then queries the redirection
 * repository. Failures are only logged and leave the media unchanged.
 */
package app.usecases

import app.SessionFacade
import app.extensions.VideoListHelper
import app.log2.PayTvLogger
import app.media.isRedirected
import app.playback.getMediaForQuality
import redirection.RedirectionData
import redirection.RedirectionURLRepository
import app.tuple.Result
import com.melvero.mca.go.common.usecases.BaseUseCase
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.type.CommercializationType
import com.melvero.mca.gvpclient.model.type.MediaType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Use case to get a redirected URL for a VOD.
 * the redirection URL is obtained from the redirection service.
 * Updates the media of the given [PlayableItem] with the Redirection info obtained.
 */
internal class VodRedirectedUrlUseCaseImpl(
        private val redirectionURLRepository: RedirectionURLRepository,
        private val videoInfoProvider: VideoListHelper
) : BaseUseCase(), VodRedirectedUrlUseCase {

    /**
     * True unless the item's commercialization type is one of the three catchup types held in the
     * companion object.
     */
    private fun isNotCatchup(playableItem: PlayableItem) =
            !catchupTypes.contains(playableItem.commercializationType)

    override fun updateRedirectedUrlAsync(playableItem: PlayableItem, scope: CoroutineScope) {
        // Fire-and-forget: this returns at once, and the update runs inside the given scope and is
        // cancelled with it.
        scope.launch { invoke(playableItem) }
    }

    suspend operator fun invoke(playableItem: PlayableItem) {
        PayTvLogger.d { "VodRedirectedUseCaseImpl: VOD ${playableItem.title} type: ${playableItem.commercializationType}" }
        if (isNotCatchup(playableItem)) {
            // Only the movie-quality media is used; if the helper finds none, nothing happens.
            val media = videoInfoProvider.getMedia(playableItem.getMediaForQuality(MediaType.MOVIE)) ?: return

            // Media that is already redirected keeps its stored link, so no request is made again.
            if (media.isRedirected) {
                PayTvLogger.d { "Redirection: Using stored redirected link ${media.urlRedirected}" }
                return
            }

            val redirectedUrlsFilter = listOf(RedirectionData(media.url, media.id))
            redirectionURLRepository.getRedirectedUrls(redirectedUrlsFilter).forEach { result ->
                when (result) {
                    is Result.Failure -> result.error.run { PayTvLogger.d { toString() } }
                    is Result.Success -> {
                        result.value.let {
                            // The timestamp comes from the session's last request time, not from
                            // the clock at this line.
                            val timeStampLastUnixRequest = SessionFacade.lastRequestTimestamp()
                            PayTvLogger.d { "Update redirectedUrl for ${playableItem.title} redirected url: $it" }
                            media.urlRedirected = it
                            media.urlRedirected.timestamp = timeStampLastUnixRequest
                            media.urlRedirected.cacheTime = it.cacheTime
                        }
                    }
                }
            }
        }
    }

    companion object {
        private val catchupTypes = arrayOf(
                CommercializationType.TRANSPARENT_CATCHUP,
                CommercializationType.EXTERNAL_CATCHUP,
                CommercializationType.NETWORK_CATCHUP)
    }
}
