/*
 * Rewrites stream URLs so each chosen video carries a quality- and profile-specific value in one
 * query parameter, but only when a unique-profile switch is on. Videos whose URL contains the
 * configured parameter name are picked out. They are then reduced to the mobile-optimal and
 * Wi-Fi-optimal choices of two injected selectors, or kept whole when all mobile streams are
 * wanted. The chosen Video objects have their url overwritten in place and are returned in
 * descending quality order. Configuration comes through lambdas that are read on each call, and
 * getFirstVideo and getMedia pick one video by the current connection type.
 */
package app.extensions

import app.log2.PayTvLogger
import com.melvero.mca.gvpclient.model.Media
import com.melvero.mca.gvpclient.model.config.UniqueProfileType
import com.melvero.mca.gvpclient.model.interfaces.Video
import com.melvero.mca.gvpclient.model.type.QualityType
import app.connectivity.ConnectionStateMonitor
import okhttp3.HttpUrl.Companion.toHttpUrl
import player.usecases.DefaultVideoSelector
import player.usecases.VideoSelector

/**
 * The filter name serves both as the substring searched for in URLs and as the query parameter
 * name that gets rewritten.
 */
class UniqueProfileVideoSelector(
    private val connectionStateMonitor: ConnectionStateMonitor,
    private val isUniqueProfileEnabled: () -> Boolean,
    private val tcdnFilterName: () -> String,
    private val tcdnCatchUpSubSD: () -> String,
    private val tcdnCatchUpSD: () -> String,
    private val tcdnCatchUpHD: () -> String,
    private val tcdnVoDSubSD: () -> String,
    private val tcdnVoDSD: () -> String,
    private val tcdnVoDHD: () -> String,
    private val tcdnLiveSubSD: () -> String,
    private val tcdnLiveSD: () -> String,
    private val tcdnLiveHD: () -> String,
    private val getVideoIndexOptimalForMobileUseCase: VideoSelector,
    private val getVideoIndexOptimalForWifiUseCase: DefaultVideoSelector
) : VideoListHelper {

    /**
     * Keeps only videos whose URL contains the filter name; a null URL counts as no match.
     */
    private fun <T : Video> filterByTcdnName(videosList: List<T>): List<T> =
        videosList.filter { it.url?.contains(tcdnFilterName.invoke()) ?: false }

    /**
     * Quality of the video the mobile selector picks; a negative index means no pick and gives
     * UNKNOWN.
     */
    private fun getMobileQuality(videoList: List<Video>): QualityType {
        val index = getVideoIndexOptimalForMobileUseCase.selectVideoIndex(videoList)
        return if (index >= 0) {
            videoList[index].qualityType
        } else
            QualityType.UNKNOWN
    }

    /**
     * Same as getMobileQuality but uses the Wi-Fi selector.
     */
    private fun getWifiQuality(videoList: List<Video>): QualityType {
        val index = getVideoIndexOptimalForWifiUseCase.selectVideoIndex(videoList)
        return if (index >= 0) {
            videoList[index].qualityType
        } else
            QualityType.UNKNOWN
    }

    /**
     * The selector runs on the filtered list, not the input, and the first filtered video with the
     * picked quality wins when several share it.
     */
    private fun <T : Video> findMobileVideo(videosList: List<T>): T? {
        val tcdnList = filterByTcdnName(videosList)
        return tcdnList.find {
            it.qualityType == getMobileQuality(
                tcdnList
            )
        }
    }

    /**
     * LD maps to the SubSD lambda and SD to the SD one, while every other quality, UNKNOWN
     * included, maps to the HD one.
     */
    private fun resolveTcdnName(video: Video, uniqueProfileType: UniqueProfileType) =
        when (uniqueProfileType) {
            UniqueProfileType.CATCHUP -> when (video.qualityType) {
                QualityType.LD -> tcdnCatchUpSubSD.invoke()
                QualityType.SD -> tcdnCatchUpSD.invoke()
                else -> tcdnCatchUpHD.invoke()
            }

            UniqueProfileType.VOD -> when (video.qualityType) {
                QualityType.LD -> tcdnVoDSubSD.invoke()
                QualityType.SD -> tcdnVoDSD.invoke()
                else -> tcdnVoDHD.invoke()
            }

            UniqueProfileType.LIVE -> when (video.qualityType) {
                QualityType.LD -> tcdnLiveSubSD.invoke()
                QualityType.SD -> tcdnLiveSD.invoke()
                else -> tcdnLiveHD.invoke()
            }
        }

    /**
     * Wi-Fi counterpart of findMobileVideo, matching on the Wi-Fi selector's picked quality.
     */
    private fun <T : Video> findWifiVideo(videosList: List<T>): T? {
        val tcdnList = filterByTcdnName(videosList)
        return tcdnList.find {
            it.qualityType == getWifiQuality(
                tcdnList
            )
        }
    }

    // Replaces the TCDN query parameter of each url with the one matching profile type and quality
    private fun applyUniqueProfileUrls(
        optimalVideoList: List<Video>,
        uniqueProfileType: UniqueProfileType
    ) {
        // Each Video's url is reassigned in place, so the same objects in the caller's input list
        // change too.
        optimalVideoList.map { optimalVideo ->
            try {
                PayTvLogger.logd("Original url from video: ${optimalVideo.url}")
                // Removing then adding leaves exactly one value for the name, placed at the end of
                // the query; e.g. with name p, ?p=old&a=1 becomes ?a=1&p=<resolved value>.
                optimalVideo.url = optimalVideo.url.toHttpUrl().newBuilder()
                    .apply {
                        removeAllQueryParameters(tcdnFilterName.invoke())
                        addQueryParameter(
                            tcdnFilterName.invoke(),
                            resolveTcdnName(optimalVideo, uniqueProfileType)
                        )
                    }.build().toUri().toString()
            } catch (illegalArgumentException: IllegalArgumentException) {
                // toHttpUrl throws IllegalArgumentException for an unparseable URL; that video
                // keeps its original url, and the remaining videos are still processed.
                PayTvLogger.loge("Could not apply unique profile: $illegalArgumentException")
            }
        }
    }

    /**
     * True only when the switch is on and at least one URL contains the filter name; an empty list
     * gives false.
     */
    override fun hasVideos(videosList: List<Video>): Boolean = isUniqueProfileEnabled.invoke().run {
        if (this) {
            videosList.filter { it?.url?.contains(tcdnFilterName.invoke()) ?: false }
                .isNotEmpty()
        } else
            false
    }

    /**
     * Returns the connection-based pick only if it is a Media; otherwise, or when nothing is
     * picked, null.
     */
    override fun getMedia(videosList: List<Video>): Media? {
        val optimalVideo: Video? = getFirstVideo(videosList)
        return when (optimalVideo) {
            is Media -> optimalVideo
            else -> null
        }
    }

    override fun <T : Video> getUniqueProfileVideos(
        videosList: List<T>,
        uniqueProfileType: UniqueProfileType,
        addTotalMobileStreams: Boolean
    ): List<T> {
        PayTvLogger.logd("getUniqueProfileVideos")
        // When the switch is off, the input list is returned untouched and no URL is rewritten.
        return when (isUniqueProfileEnabled.invoke()) {
            true -> {
                // With addTotalMobileStreams, every filtered video is kept; otherwise at most two
                // are kept, e.g. mobile SD and Wi-Fi HD give both, while both SD give only the
                // mobile one.
                val optimalVideosList = if (addTotalMobileStreams) {
                    filterByTcdnName(videosList)
                } else {
                    ArrayList<T>().apply {
                        val selectedMobileVideo = findMobileVideo(videosList)
                        val selectedWiFiVideo = findWifiVideo(videosList)
                        selectedMobileVideo?.apply { add(this) }
                        // If only the mobile pick is null, its null quality differs from the Wi-Fi
                        // quality, so the Wi-Fi pick is still added.
                        if (selectedWiFiVideo?.qualityType != selectedMobileVideo?.qualityType) {
                            selectedWiFiVideo?.apply { add(this) }
                        }
                    }
                }

                // With nothing selected, the original list comes back without rewritten URLs;
                // otherwise URLs are rewritten first, and sortedWith returns a new list.
                when (optimalVideosList.isNotEmpty()) {
                    true -> {
                        applyUniqueProfileUrls(optimalVideosList, uniqueProfileType)
                        optimalVideosList.sortedWith(QualityComparator())
                    }
                    false -> videosList
                }
            }

            false -> videosList
        }
    }

    /**
     * Uses the mobile selector while a mobile connection is reported and the Wi-Fi one otherwise;
     * an empty list or a negative index yields null.
     */
    override fun getFirstVideo(videosList: List<Video>) =
        if (videosList.isNotEmpty()) {
            if (connectionStateMonitor.isMobileConnected()) {
                val index = getVideoIndexOptimalForMobileUseCase.selectVideoIndex(videosList)
                PayTvLogger.logd("MCA: Get first media mobile: $index")
                if (index >= 0) videosList[index] else null
            } else {
                val index = getVideoIndexOptimalForWifiUseCase.selectVideoIndex(videosList)
                PayTvLogger.logd("MCA: Get first media wifi: $index")
                if (index >= 0) videosList[index] else null
            }
        } else {
            null
        }

    /**
     * Swapping the arguments in compareValues gives descending order of QualityType's natural
     * ordering.
     */
    private class QualityComparator : Comparator<Video>{
        override fun compare(a: Video, b: Video) = compareValues(b.qualityType, a.qualityType)
    }
}
