/*
 * Loads the favourite live channels from the favourite channels repository on the injected
 * dispatcher and unwraps the repository's Result into a plain list, so callers never see an error.
 */
package app.livechannel

import app.livechannels.FavouriteChannelsRepository
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.LiveChannel
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import kotlin.coroutines.CoroutineContext

class GetFavouriteLiveChannelsUseCaseImpl(
    private val favouriteChannelsRepository: FavouriteChannelsRepository,
    private val dispatcher: CoroutineContext,
) : GetLiveChannelsUseCase, KoinComponent {

    /**
     * withContext runs the repository call on the given dispatcher, and the block's last value,
     * result, becomes the return value.
     */
    override suspend fun invoke(): List<LiveChannel> = withContext(dispatcher) {
        var result: List<LiveChannel> = emptyList()
        when (val response = favouriteChannelsRepository.loadLiveChannels()) {
            is Result.Success -> result = response.value
            // On failure the empty list is returned.
            is Result.Failure -> {
                val exception = response.error
            }
        }
        result
    }
}
