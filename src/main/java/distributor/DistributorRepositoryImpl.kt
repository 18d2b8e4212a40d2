/*
 * Caches live channels as distributors keyed by lowercased call letter and reads them back.
 * initDistributor fills the store from the network only while it is empty, so calling reset first
 * forces a fresh load.
 */
package distributor

import app.datasource.LiveChannelSource
import app.tuple.Result
import cache.local.DistributorStore
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.entities.DistributorEntity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent

class DistributorRepositoryImpl(
    private val liveChannelsNetworkDataSource: LiveChannelSource,
    private val localDataSource: DistributorStore,
    private val ioDispatcher: CoroutineContext
) : DistributorRepository, KoinComponent {

    override fun getDistributor(callLetter: String?): DistributorEntity? {
        // A null call letter returns null without touching the store; lowercasing matches the keys
        // written by cacheChannels, so lookups ignore case.
        callLetter ?: return null
        return localDataSource.getDistributor(callLetter.lowercase())
    }

    override suspend fun initDistributor() = withContext(ioDispatcher) {
        if (localDataSource.getDistributors().isEmpty()) {
            // A failed fetch leaves the store empty, so the next initDistributor call tries the
            // network again.
            when (val response = liveChannelsNetworkDataSource.getAllLiveChannels()) {
                is Result.Success -> cacheChannels(response.value)
                is Result.Failure -> logError(response.error)
            }
        }
    }

    private fun logError(cause: Throwable) {
        // Only the message is read; nothing is reported.
        cause.message
    }

    private fun cacheChannels(channels: List<LiveChannel>) {
        channels.forEach { channel ->
            val callLetter = channel.callLetter.lowercase()
            // Channels whose call letter is empty are skipped and never stored.
            if (callLetter.isNotEmpty()) {
                val distributor = DistributorEntity(
                    id = channel.id,
                    title = channel.channelTitle,
                    callLetter = callLetter,
                    channelImageUrl = channel.channelImageUrl)

                localDataSource.putDistributor(callLetter, distributor)
            }
        }
    }

    override fun reset() {
        localDataSource.clear()
    }
}
