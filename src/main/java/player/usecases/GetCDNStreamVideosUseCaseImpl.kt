/*
 * Fetches a channel's live streams from the repository and sets the license value on each DASH AVC
 * stream before returning the same list.
 */
package player.usecases

import app.playback3.PlaybackSettings
import com.melvero.mca.gvpclient.model.interfaces.Video
import com.melvero.mca.gvpclient.model.type.StreamType
import com.melvero.mca.go.common.usecases.BaseUseCase
import livestream.repository.LiveStreamRepository

class GetCDNStreamVideosUseCaseImpl(
    private val liveStreamRepository: LiveStreamRepository,
) : BaseUseCase(), ChannelVideosUseCase {

    override suspend fun getChannelVideos(channelId: Long): List<Video> {
        val liveStreams = liveStreamRepository.getLiveStreams(channelId)

        // The items are mutated in place, so any other holder of these stream objects sees the new
        // licenseServerUrl. Streams of any other type keep their value.
        liveStreams.forEach {
            if (it.streamingType == StreamType.DASHAVC) {
                it.licenseServerUrl = PlaybackSettings.getDrmSystem()
            }
        }

        return liveStreams
    }
}
