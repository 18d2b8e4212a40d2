/*
 * Contract for choosing videos: pickBest suspends and may return null, while filterByProfile
 * returns the caller's own Video subtype.
 */
package app.video

import com.melvero.mca.gvpclient.model.config.UniqueProfileType
import com.melvero.mca.gvpclient.model.interfaces.Video

interface VideoSelector {

    suspend fun pickBest(streams: List<Video>): Video?

    fun <T : Video> filterByProfile(videos: List<T>, uniqueProfileType: UniqueProfileType): List<T>
}
