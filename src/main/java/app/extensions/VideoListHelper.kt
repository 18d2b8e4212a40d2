/*
 * Declares operations on lists of Video: a presence check, a Media lookup, a first-video lookup,
 * and a UniqueProfileType filter that keeps the element type T.
 */
package app.extensions

import com.melvero.mca.gvpclient.model.Media
import com.melvero.mca.gvpclient.model.config.UniqueProfileType
import com.melvero.mca.gvpclient.model.interfaces.Video

interface VideoListHelper {
    fun hasVideos(videosList: List<Video>): Boolean

    fun getMedia(videosList: List<Video>): Media?

    fun <T : Video> getUniqueProfileVideos(videosList: kotlin.collections.List<T>, uniqueProfileType: UniqueProfileType, addTotalMobileStreams: Boolean = false): List<T>

    fun getFirstVideo(videosList: List<Video>): Video?
}
