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
            // Joins the redirected URL up to its first slash with each original from its first
            // slash. For example, "b.host/x" and "a.host/img/1.jpg" give "b.host/img/1.jpg". Every
            // thumbnail is rewritten. Both URLs need a slash, or subSequence throws.
            val newStart = redirectedUrl.subSequence(0, redirectedUrl.indexOf("/"))
            val sufix = it.url.subSequence(it.url.indexOf("/"), it.url.length)
            it.urlRedirected = newStart.toString() + sufix.toString()
        }
    }

}
