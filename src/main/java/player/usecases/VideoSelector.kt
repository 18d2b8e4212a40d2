/*
 * Contract implemented by the bandwidth-limited selector to pick one video's index from a list.
 */
package player.usecases

import com.melvero.mca.gvpclient.model.interfaces.Video

interface VideoSelector {
    fun selectVideoIndex(videos: List<Video>): Int
}
