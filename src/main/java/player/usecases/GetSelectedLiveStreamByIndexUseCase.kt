/*
 * Suspending contract that looks up one of a channel's live streams by its position.
 */
package player.usecases

import com.melvero.mca.gvpclient.model.app.LiveStream

interface GetSelectedLiveStreamByIndexUseCase {
    suspend operator fun invoke(
        channelId: Long,
        selectedStreamIndex: Int,
    ): LiveStream?
}
