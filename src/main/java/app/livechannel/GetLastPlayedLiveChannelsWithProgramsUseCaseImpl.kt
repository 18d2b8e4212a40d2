/*
 * Reads the favourite channels from the local data source and keeps only their ids. It then
 * reselects those channels by id with the flag true, and both steps run on the injected
 * dispatcher.
 */
package app.livechannel

import app.livechannel2.LiveChannelLocalDataSource
import com.melvero.mca.gvpclient.model.app.LiveChannel
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import kotlin.coroutines.CoroutineContext

class GetLastPlayedLiveChannelsWithProgramsUseCaseImpl(
    private val liveChannelRepository: LiveChannelLocalDataSource,
    private val dispatcher: CoroutineContext,
) : GetLastPlayedLiveChannelsUseCase, KoinComponent {

    override suspend fun invoke(): List<LiveChannel> = withContext(dispatcher) {
        // A null favourite list becomes an empty id list rather than an error.
        val liveChannelsIds = liveChannelRepository.getFavoriteChannels()
            ?.map { it.id }
            ?: emptyList()
        // A null selection result yields an empty list.
        liveChannelRepository.selectLiveChannelListById(liveChannelsIds, true)
            ?: emptyList()
    }
}
