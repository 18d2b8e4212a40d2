/*
 * Loads a user's tagged live channels, choosing between ids cached in a versioned local store and
 * a network tag request. loadLiveChannels returns an empty success when the gate lambda says no.
 * Otherwise checkUserTimestamps compares the stored version with the TAGS user timestamp and
 * routes to a network fetch, to the cached ids, or to the cached ids with a network fallback. A
 * network fetch keeps only tags whose value is true, stores their item ids with the timestamp, and
 * then resolves the ids to channels through the EPG source. Subclasses choose the tag type through
 * getTagType.
 */
package app.livechannels

import app.error.ApiException
import app.quadezo.EpgSource
import app.tuple.Result
import app.tuple.toResult
import app.user.UserRepository
import app.user.EpisodeResult
import app.usecase.user.UserTimestampUseCase
import cache.local.VersionedIdStore
import com.melvero.mca.gvpclient.model.UserTimestampType
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.app.orderChannelsByIds
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.TagType
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import kotlin.coroutines.CoroutineContext

abstract class BaseChannelsRepositoryImpl(
    private val localDataSource: VersionedIdStore,
    private val userRepository: UserRepository,
    private val liveChannelRepository: EpgSource,
    private val userTimestampUseCase: UserTimestampUseCase,
    private val mustCheckUserTimestamps: () -> Boolean,
    private val ioDispatcher: CoroutineContext,
) : ChannelsRepository, KoinComponent {

    /**
     * When the gate returns false, nothing is read or fetched and callers get an empty list rather
     * than a failure.
     */
    override suspend fun loadLiveChannels(): Result<ApiException, List<LiveChannel>> =
        if (mustCheckUserTimestamps()) {
            checkUserTimestamps()
        } else {
            Result.success(emptyList())
        }

    private suspend fun checkUserTimestamps() =
        when (val result = userTimestampUseCase.checkUserTimestampByType(
            localDataSource.getVersion(), UserTimestampType.TAGS)
        ) {
            is EpisodeResult.Updated -> fetchChannelsForTimestamp(result.timestamp)
            // A failed timestamp check reuses the cached ids and only goes to the network if they
            // resolve to no channels.
            EpisodeResult.ErrorResult -> userTimestampErrorChanged()
            is EpisodeResult.Unchanged -> userTimestampNotChanged(result.timestamp)
        }

    /**
     * The result follows the order of channelIds, not the order in which the source returns
     * channels.
     */
    private suspend fun getLiveChannelsByIds(channelIds: List<Long>) =
        liveChannelRepository.selectLiveChannelListById(channelIds)
            .orderChannelsByIds(channelIds)

    private suspend fun fetchChannelsForTimestamp(timestamp: Long) = getNetworkChannels(timestamp)

    /**
     * Se hace una petición de tags filtradas por el [TagType] y por los liveChannels. Se actualiza
     * el valor timestamp con el valor que se ha recuperado junto con la lista de ids.
     */
    private suspend fun getNetworkChannels(timestamp: Long): Result<ApiException, List<LiveChannel>> =
        withContext(ioDispatcher) {
            // Tags are requested for a single tag type and only for LCH items.
            when (val result =
                userRepository.getItemTags(arrayOf(getTagType()), arrayOf(ItemType.LCH)).toResult()) {
                is Result.Failure -> Result.failure(result.error)
                is Result.Success -> {
                    // Only tags whose value is true count: tags for ids 5 (true) and 7 (false)
                    // store and look up just [5].
                    result.value.filter { it.value }
                        .map { it.itemId }
                        .also {
                            // The ids are stored before the channel lookup, so the store takes the
                            // new timestamp even if none of the ids resolve to channels.
                            localDataSource.put(timestamp, it)
                        }.let {
                            Result.success(getLiveChannelsByIds(it))
                        }
                }
            }
        }

    private suspend fun userTimestampErrorChanged() =
        getLiveChannelsByIds(localDataSource.getIds())
            .run {
                if (isNotEmpty()) {
                    Result.success(this)
                } else {
                    // With no usable cache after an error, the fresh ids are stored under version
                    // 0.
                    getNetworkChannels(0)
                }
            }

    private suspend fun userTimestampNotChanged(timestamp: Long) =
        getLiveChannelsByIds(localDataSource.getIds())
            .run {
                if (isNotEmpty()) {
                    // Cached channels are returned only while the store reports itself valid;
                    // otherwise the tags are refetched and stored under the unchanged timestamp.
                    if (localDataSource.isValid()) {
                        log()
                        Result.success(this)
                    } else {
                        getNetworkChannels(timestamp)
                    }
                } else {
                    getNetworkChannels(timestamp)
                }
            }

    /**
     * Returns the [TagType] used to fetch the item tags of the implementation.
     */
    protected abstract fun getTagType(): TagType

    override fun reset() {
        // The repository keeps no state of its own, so resetting delegates entirely to the store.
        localDataSource.reset()
    }
}
