package app.usecases

import app.log2.PayTvLogger
import redirection.RedirectionData
import redirection.RedirectionURLRepository
import app.tuple.Result
import com.melvero.mca.go.common.usecases.BaseUseCase
import com.melvero.mca.gvpclient.model.app.PlayableItem

internal class UpdateThumbnailRedirectedUrlUseCaseImpl(
        private val redirectionURLRepository: RedirectionURLRepository,
        private val thumbnailsLowQuality: Int,
        private val thumbnailsHighQuality: Int
) : BaseUseCase(), UpdateThumbnailRedirectedUrlUseCase {


    override suspend operator fun invoke(playableItem: PlayableItem) {

        // Get Thumbnail Low Quality, else High Quality
        val thumbnail = playableItem.thumbnails?.find {
            // Only thumbnails of the item's own media type count. If thumbnails is null, or
            // neither quality matches, no request is made.
            it.mediaType == playableItem.mediaType && it.qualityThumbnail == thumbnailsLowQuality
        } ?: playableItem.thumbnails?.find {
            it.mediaType == playableItem.mediaType && it.qualityThumbnail == thumbnailsHighQuality
        } ?: return

        // Fills the placeholder: "img_$Number$.jpg" becomes "img_1.jpg".
        val url = thumbnail.url.replace("\$Number\$", "1")
                .also {
                    PayTvLogger.d { "updateThumbnail ${playableItem.id}, with ${playableItem.thumbnails} use url: $it" }
                }
        // Update and store redirection
        val redirectedUrlsFilter = listOf(RedirectionData(url, thumbnail.id))
        redirectionURLRepository.getRedirectedUrls(redirectedUrlsFilter).forEach { result ->
            when (result) {
                is Result.Failure -> result.error.run { PayTvLogger.d { toString() } }
                is Result.Success -> {
                    result.value.let {
                        PayTvLogger.d { "Update redirectedUrl for ${thumbnail.url} redirected url: ${it.url}" }
                        rewriteThumbnailUrls(playableItem, it.url)
                    }
                }
            }
        }
    }

    private fun rewriteThumbnailUrls(item: PlayableItem, redirectedUrl: String) {
        item.thumbnails?.forEach {
            // Joins the redirected URL up to the start of its path with each original from the
            // start of its path. For example, "http://b.host/x" and "http://a.host/img/1.jpg" give
            // "http://b.host/img/1.jpg". Every thumbnail is rewritten. A URL without a path is
            // taken whole as the start.
            val newStart = redirectedUrl.subSequence(0, pathStart(redirectedUrl))
            val sufix = it.url.subSequence(pathStart(it.url), it.url.length)
            it.urlRedirected = newStart.toString() + sufix.toString()
        }
    }

    private fun pathStart(url: String): Int {
        val authorityStart = url.indexOf("://").let { if (it < 0) 0 else it + 3 }
        return url.indexOf("/", authorityStart).let { if (it < 0) url.length else it }
    }

}
