/*
 * Answers whether a channel id is among the favourites loaded from the favourite channels
 * repository, running the load and the check on the injected dispatcher. The Boolean comes from
 * the loaded Result's exists, given a check that matches on channel id.
 */
package app.livechannel

import app.livechannels.FavouriteChannelsRepository
import app.log2.PayTvLogger
import app.predicate.anyMatch
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import kotlin.coroutines.CoroutineContext

class IsFavouriteLiveChannelUseCaseImpl(
    private val favouriteChannelsRepository: FavouriteChannelsRepository,
    private val dispatcher: CoroutineContext,
) : IsFavouriteLiveChannelUseCase, KoinComponent {
    override suspend fun invoke(liveChannelId: Long): Boolean = withContext(dispatcher) {
        val logger = PayTvLogger
        favouriteChannelsRepository.loadLiveChannels().exists { favouriteChannels ->
            favouriteChannels.toMutableList().anyMatch {
                // Matching is by id only, so any favourite with an equal id counts.
                liveChannelId == it.id
            }
        }
    }
}
