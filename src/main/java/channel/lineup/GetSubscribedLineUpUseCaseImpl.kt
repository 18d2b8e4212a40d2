/*
 * Builds the subscribed channel line-up. It merges the playable and non-playable subscribed
 * channels from local storage, sorts them by dial, turns them into line-up items, and marks the
 * favourite and hidden channels on those items. Favourites always come from
 * favouriteChannelsRepository. Hidden channels come from the caller when a list is given, and from
 * hiddenChannelsRepository otherwise. The work runs on the injected dispatcher, and a failure from
 * either load is returned as the result's failure instead of a partial line-up.
 */
package channel.lineup

import app.error.ApiException
import app.livechannel2.LiveChannelLocalDataSource
import app.livechannels.ApiService
import app.livechannels.ChannelsRepository
import app.tuple.Result
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.addFavoriteLiveChannels
import com.melvero.mca.gvpclient.model.app.addHiddenLiveChannels
import com.melvero.mca.gvpclient.model.app.sortByDial
import com.melvero.mca.gvpclient.model.app.toLineUpItem
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import kotlin.coroutines.CoroutineContext

internal class GetSubscribedLineUpUseCaseImpl(
    private val liveChannelRepository: LiveChannelLocalDataSource,
    private val favouriteChannelsRepository: ChannelsRepository,
    private val hiddenChannelsRepository: ApiService,
    private val dispatcher: CoroutineContext
) : LineUpUseCase, KoinComponent {

    override suspend operator fun invoke(hiddenChannels: List<LiveChannel>?): Result<ApiException, List<LineUpItem>> =
        withContext(dispatcher) {
            val channels: MutableList<LiveChannel> = mutableListOf()
            val playableChannels = liveChannelRepository.getChannelsByMode(LiveChannelMode.SUBSCRIBED_PLAYABLE)
            val nonPlayableChannels = liveChannelRepository.getChannelsByMode(LiveChannelMode.SUBSCRIBED_NON_PLAYABLE)
            // Playable channels are added first, but sortByDial is called on the merged list
            // before conversion.
            channels.addAll(playableChannels)
            channels.addAll(nonPlayableChannels)
            channels.sortByDial()

            // Loaded even when hidden channels are passed in; if it fails, the call ends before
            // hidden channels are looked at.
            val favouriteChannelsResult = favouriteChannelsRepository.loadLiveChannels()
            return@withContext when (favouriteChannelsResult) {
                is Result.Success -> {
                    val favouriteChannels = favouriteChannelsResult.value

                    favouriteChannels.toString()

                    // Any non-null list, even an empty one, skips the hidden-channel load; only
                    // null starts the load.
                    if (hiddenChannels != null) {
                        // Use the given hidden channels instead of loading them
                        hiddenChannels.toString()
                        Result.success(channels.toLineUpItem().addFavoriteLiveChannels(favouriteChannels)
                            .addHiddenLiveChannels(hiddenChannels))
                    } else {
                        val hiddenChannelsResult = hiddenChannelsRepository.loadLiveChannels()
                        // Example: the favourites load succeeds and the hidden load fails, so the
                        // caller gets a Failure carrying the hidden-load error and no line-up.
                        return@withContext when (hiddenChannelsResult) {
                            is Result.Success -> {
                                val hiddenChannels = hiddenChannelsResult.value
                                hiddenChannels.toString()
                                Result.success(channels.toLineUpItem().addFavoriteLiveChannels(favouriteChannels).addHiddenLiveChannels(hiddenChannels))
                            }
                            is Result.Failure -> Result.failure(hiddenChannelsResult.error)
                        }
                    }
                }

                is Result.Failure -> Result.failure(favouriteChannelsResult.error)
            }
        }
}
