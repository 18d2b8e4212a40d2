/*
 * Contract for fetching the playable videos of a channel by ID.
 */
package player.usecases

import com.melvero.mca.gvpclient.model.interfaces.Video

interface ChannelVideosUseCase {
    suspend fun getChannelVideos(channelId: Long): List<Video>
}
