/*
 * Contract for choosing one video's index from a list of videos.
 */
package player.usecases

import com.melvero.mca.gvpclient.model.interfaces.Video

interface DefaultVideoSelector {
    fun selectVideoIndex(videos: List<Video>): Int
}
