/*
 * Fetches a channel's live streams from the repository and returns the one at the requested
 * position.
 */
package player.usecases

import com.melvero.mca.go.common.usecases.BaseUseCase
import com.melvero.mca.gvpclient.model.app.LiveStream
import livestream.repository.LiveStreamRepository

class GetSelectedLiveStreamByIndexUseCaseImpl(private val liveStreamRepository: LiveStreamRepository) :
    BaseUseCase(), GetSelectedLiveStreamByIndexUseCase {
    override suspend operator fun invoke(
        channelId: Long,
        selectedStreamIndex: Int,
    ): LiveStream? {
        val liveStreams = liveStreamRepository.getLiveStreams(channelId)
        // Out-of-range positions give null instead of throwing. For example, with 3 streams, -1
        // and 3 return null, while 0 to 2 return a stream.
        return if (selectedStreamIndex < 0 || liveStreams.size <= selectedStreamIndex) {
            null
        } else {
            liveStreams[selectedStreamIndex]
        }
    }
}
