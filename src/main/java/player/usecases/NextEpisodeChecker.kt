/*
 * Decides whether to offer the next episode. The answer is true only when the current item is a
 * series, binge watching is enabled, the item is not the last entry in the session's options, and
 * the pending item can be played. A pending item can be played when the device is online, or else
 * when it has been downloaded.
 */
package player.usecases

import app.connectivity.ConnectionStateMonitor
import app.downloads2.CatalogItemModel
import app.extensions.isNotNull
import app.log2.PayTvLogger
import app.playback.isDownloaded
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.go.common.usecases.BaseUseCase
import app.player.state.PlayerSession

class NextEpisodeChecker(
    private val connectionStateMonitor: ConnectionStateMonitor,
    private val isBingeWatchingEnabled: () -> Boolean,
) : BaseUseCase(), BingeWatchingChecker {
    override suspend fun shouldShowNextEpisode(playerSession: PlayerSession): Boolean {
        val shouldShowNextEpisode = playerSession.playableItem?.takeIf { it.isSeries }?.let {
            // The && short-circuits, so the episode position is looked up only when binge watching
            // is enabled.
            if (isBingeWatchingEnabled() && !isLastEpisode(playerSession.options, it)) {
                return@let isNextEpisodeAvailable(playerSession.pendingItem)
            } else {
                false
            }
        } ?: false

        PayTvLogger.d("NextEpisodeChecker", "shouldShowNextEpisode: $shouldShowNextEpisode")

        return shouldShowNextEpisode
    }

    private fun isLastEpisode(episodeList: List<CatalogItemModel>, playableItem: PlayableItem?): Boolean {
        val index = episodeList.indexOfFirst { it.catalogItem.id == playableItem?.id }

        PayTvLogger.d("NextEpisodeChecker", "Current episode index: $index, Total episodes: ${episodeList.size}")

        // For example, with 5 episodes the last is at index 4. An item missing from a non-empty
        // list gives -1 and counts as not last. An empty list gives -1 == -1 and counts as last.
        return index == episodeList.size - 1
    }

    private fun isNextEpisodeAvailable(nextEpisodePlayableItem: PlayableItem?): Boolean {
        // When the device is offline, or no pending item exists, the answer falls back to the
        // downloaded check, and a null item gives false.
        val isAvailable = if (nextEpisodePlayableItem.isNotNull() && connectionStateMonitor.isConnected()) {
            true
        } else {
            nextEpisodePlayableItem?.isDownloaded() ?: false
        }

        PayTvLogger.d("NextEpisodeChecker", "isNextEpisodeAvailable: $isAvailable")

        return isAvailable
    }
}
