/*
 * Resolves a live channel's mode in two callback steps. It loads the channel by id from the
 * EpgSource and, only when the stored mode is NONE, loads the subscribed channel ids to decide
 * between subscribed-playable and non-subscribed. The resolved mode is written back onto the
 * loaded channel object before the callback fires. Both lookups run in the caller's scope.
 */
package app.livechannel

import app.quadezo.EpgSource
import app.log2.PayTvLogger
import app.res.ResultListener
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.app.LiveChannel
import kotlinx.coroutines.CoroutineScope
import org.koin.core.KoinComponent

class LiveChannelModeProviderImpl(
    private val liveChannelRepository: EpgSource,
) : LiveChannelModeProvider, KoinComponent {
    override fun fetchMode(callback: ResultListener<LiveChannelMode>, liveChannelId: Long, scope: CoroutineScope) {
        liveChannelRepository.selectLiveChannelByIdCallback(liveChannelId, false, object: ResultListener<LiveChannel?> {
            override fun onResult(liveChannel: LiveChannel?) {
                if (liveChannel != null && liveChannel.mode == LiveChannelMode.NONE) {
                    // Mode is unknown locally, resolve it from the subscribed channel ids
                    liveChannelRepository.getChannelIdsCallback(object : ResultListener<List<Long>> {
                        override fun onResult(subscribedIds: List<Long>) {
                            if (subscribedIds.isNotEmpty()) {
                                // For id 7, ids [3, 7] give SUBSCRIBED_PLAYABLE and ids [3] give
                                // NON_SUBSCRIBED.
                                val mode = if (subscribedIds.contains(liveChannelId)) {
                                    LiveChannelMode.SUBSCRIBED_PLAYABLE
                                } else {
                                    LiveChannelMode.NON_SUBSCRIBED
                                }
                                liveChannel.mode = mode
                                PayTvLogger.d("mode=$mode")
                                callback.onResult(liveChannel.mode)
                            }
                        }
                    }, scope)
                } else {
                    // A null channel maps to NONE, and a channel whose mode is not NONE has that
                    // stored mode passed through.
                    callback.onResult(liveChannel?.mode ?: LiveChannelMode.NONE)
                }
            }
        }, scope)
    }
}
