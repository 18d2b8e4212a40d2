/*
 * Builds the favourite channel list in two steps, both on the injected dispatcher. The favourites
 * are loaded from the favourite channels repository, and only their ids are kept. Those ids are
 * then looked up again in the local data source with the flag true. The caller gets back the
 * channel objects that this second lookup returns.
 */
package app.livechannel

import app.livechannel2.LiveChannelLocalDataSource
import app.livechannels.FavouriteChannelsRepository
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.LiveChannel
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import kotlin.coroutines.CoroutineContext

class GetFavouriteLiveChannelsWithProgramsUseCaseImpl(
    private val favouriteChannelsRepository: FavouriteChannelsRepository,
    private val liveChannelRepository: LiveChannelLocalDataSource,
    private val dispatcher: CoroutineContext,
) : GetFavouriteLiveChannelsUseCase, KoinComponent {

    override suspend fun invoke(): List<LiveChannel> = withContext(dispatcher) {
        var result: List<LiveChannel> = emptyList()
        when (val response = favouriteChannelsRepository.loadLiveChannels()) {
            is Result.Success -> result = response.value
            // On failure the lookup continues with no channel ids.
            is Result.Failure -> {
                val exception = response.error
            }
        }
        // The returned channels come from the local data source, not from the favourites response,
        // and a null lookup result falls back to an empty list.
        liveChannelRepository.selectLiveChannelListById(result.map { it.id }, true) ?: emptyList()
    }
}
