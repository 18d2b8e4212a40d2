/*
 * Returns whatever index indexOfBestQuality gives for the videos, with no bandwidth flag or
 * quality cap involved, and logs the input list at debug level before returning.
 */
package player.usecases

import app.display.indexOfBestQuality
import app.log2.PayTvLogger
import com.melvero.mca.go.common.usecases.BaseUseCase
import com.melvero.mca.gvpclient.model.interfaces.Video

class DefaultVideoSelectorImpl : BaseUseCase(), DefaultVideoSelector {
    override fun selectVideoIndex(videos: List<Video>): Int {
        val index = videos.indexOfBestQuality()
        val logger = PayTvLogger.instance
        logger.debug { "VIDEO_SELECTOR: indexOfBestQuality - $videos" }
        return index
    }
}
