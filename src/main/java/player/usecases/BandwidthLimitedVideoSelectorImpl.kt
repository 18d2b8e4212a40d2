/*
 * Picks the index of the video to play from a list. When the bandwidth-limit flag returns true,
 * the target quality comes from the injected quality provider; otherwise it comes from
 * TrackUtils.findBestQuality over the same list. The list is then searched for the lowest quality
 * at or above that target, and that quality is mapped back to a position in the caller's original,
 * unsorted list.
 */
package player.usecases

import app.log2.PayTvLogger
import app.network2.BandwidthLimitFlag
import app.playback.TrackUtils
import com.melvero.mca.go.common.usecases.BaseUseCase
import com.melvero.mca.gvpclient.model.interfaces.Video
import com.melvero.mca.gvpclient.model.type.QualityType

class BandwidthLimitedVideoSelectorImpl(
    private val getOn3GNetworkBandwidthLimitEnabledUseCase: BandwidthLimitFlag,
    private val on3GNetworkBandwidthLimitQualityType: () -> QualityType,
) : BaseUseCase(), VideoSelector {
    override fun selectVideoIndex(videos: List<Video>): Int {
        val limitedQualityType =
            if (getOn3GNetworkBandwidthLimitEnabledUseCase()) {
                on3GNetworkBandwidthLimitQualityType()
            } else {
                TrackUtils.findBestQuality(videos)
            }
        val index = videos.findVideoIndexByQuality(limitedQualityType)
        val logger = PayTvLogger.instance
        logger.debug { "selectVideoIndex - $videos" }
        return index
    }

    // Returns -1 when no video reaches the quality, -2 when the list is empty
    private fun List<Video>.findVideoIndexByQuality(qualityType: QualityType): Int {
        // Sorting ascending by QualityType's natural order makes firstOrNull yield the lowest
        // quality that still reaches the target. For example, list order [Q3, Q1, Q2] with Q1 < Q2
        // < Q3 and target Q2 sorts to [Q1, Q2, Q3], picks Q2, and returns index 2.
        val targetQualityType =
            sortedWith(QualityTypeComparator())
            .firstOrNull { it.qualityType >= qualityType }
        return targetQualityType?.let { targetVideo ->
            forEachIndexed { index, video ->
                if (video.qualityType == targetVideo.qualityType) {
                    return index
                }
            }
            -1
        } ?: run {
            if (isEmpty()) {
                -2
            } else {
                -1
            }
        }
    }

    private class QualityTypeComparator : Comparator<Video> {
        override fun compare(
            firstVideo: Video?,
            secondVideo: Video?,
        ): Int = compareValues(firstVideo!!.qualityType, secondVideo!!.qualityType)
    }

    companion object
}
