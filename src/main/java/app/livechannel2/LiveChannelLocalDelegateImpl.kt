package app.livechannel2

import app.log2.PayTvLogger as AppLogger
import app.profiles.ProfileRepository
import app.res.ResultListener
import app.user.UserRepository
import app.util.QueryParams
import app.util.launchToCallbackOnMain
import cache.local.LiveChannelRepository
import cache.local.Marker
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.LiveChannelStatus
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.PersonalLiveChannelContents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.inject
import kotlin.coroutines.CoroutineContext

/**
 * Local storage-based implementation of LiveChannelLocalDataSource.
 * 
 * This class implements the LiveChannelLocalDataSource interface using a local
 * channel repository as the backing data store. It provides channel management
 * functionality including filtering and personal channel management.
 */
internal class LiveChannelLocalDelegateImpl(
    private val ioDispatcher: CoroutineContext
) : LiveChannelLocalDataSource, KoinComponent {
    
    /**
     * Dependencies are resolved lazily through Koin's inject delegate, so each one is looked up on
     * first access rather than when the object is constructed.
     */
    private val channelRepository: LiveChannelRepository by inject()
    private val localStore: Marker by inject()
    /**
     * Per-profile store used for favourites, profile deletion and the channel check in
     * deleteChannel; its calls take a profile identifier rather than working on the shared
     * repository.
     */
    private val lastPlayedStore: cache.local.LiveChannelLocalDataSource by inject()
    private val userProvider: ProfileRepository by inject()
    private val userRepository: UserRepository by inject()

    /**
     * Runs a refresh on the IO context and then returns true unconditionally, so the result does
     * not show whether any channels exist after the refresh.
     */
    override suspend fun hasChannels(): Boolean {
        withContext(ioDispatcher) {
            channelRepository.refreshChannels()
        }
        return true
    }

    override suspend fun getAllChannels(): List<LiveChannel> {
        return withContext(ioDispatcher) {
            channelRepository.getChannelList()
        }
    }

    /**
     * Callback form of getChannelIds: the suspend call runs in the given scope, and
     * launchToCallbackOnMain delivers its result through the listener.
     */
    override fun getChannelIdsCallback(callback: ResultListener<List<Long>>, scope: CoroutineScope) {
        launchToCallbackOnMain({ getChannelIds() }, callback, scope)
    }

    /**
     * The ids and the adult flag are passed straight to the repository, and no filtering happens
     * in this class.
     */
    override suspend fun selectLiveChannelListById(channelIds: List<Long>, isAdult: Boolean): List<LiveChannel> {
        return withContext(ioDispatcher) {
            channelRepository.getChannelsByIds(channelIds, isAdult)
        }
    }

    /**
     * True when the repository's favourite id list is empty; clearChannelsCallback reports this
     * value.
     */
    suspend fun isPersonalChannelsEmpty(): Boolean {
        return withContext(ioDispatcher) {
            channelRepository.getFavoriteChannelIds().isEmpty()
        }
    }

    /**
     * When loadUser returns no user, the repository receives a null offer.
     */
    suspend fun selectLiveChannelIdsByUserCommercialOffer(): List<Long> {
        return withContext(ioDispatcher) {
            channelRepository.getChannelIdsByOffer(userRepository.loadUser()?.commercialOffer)
        }
    }

    /**
     * Delegates to the per-profile store's refresh for the given profile id on the IO context.
     */
    override suspend fun deleteChannelsForProfile(profileId: String) {
        withContext(ioDispatcher) {
            lastPlayedStore.refreshLiveChannels(profileId)
        }
    }

    /**
     * Reports the result of isPersonalChannelsEmpty to the listener.
     */
    override fun clearChannelsCallback(callback: ResultListener<Boolean>, scope: CoroutineScope) {
        launchToCallbackOnMain({ isPersonalChannelsEmpty() }, callback, scope)
    }

    override fun selectLiveChannelByIdCallback(channelId: Long, isAdult: Boolean, callback: ResultListener<LiveChannel?>, scope: CoroutineScope) {
        launchToCallbackOnMain({ selectLiveChannelById(channelId, isAdult) }, callback, scope)
    }

    override suspend fun getChannelsByMode(mode: LiveChannelMode): List<LiveChannel> {
        return withContext(ioDispatcher) {
            channelRepository.getChannelsByMode(mode)
        }
    }

    /**
     * Saves one channel through the list-based save and counts it as a success when the returned
     * list is non-empty.
     */
    override suspend fun saveChannel(channel: LiveChannel, epgDate: Long): Boolean {
        return withContext(ioDispatcher) {
            channelRepository.saveChannelsWithEpgVersion(listOf(channel), epgDate).isNotEmpty()
        }
    }

    /**
     * Intersects the stored favourite ids with the requested ids and keeps the stored order. For
     * example, stored [1, 2, 3] and requested [2, 4] give [2]. An empty request returns all stored
     * ids unchanged rather than an empty list.
     */
    override suspend fun filterExistingChannelIds(channelIds: List<Long>): List<Long> {
        AppLogger.d("params: ${channelIds.size} <$channelIds>")
        // getChannelIds switches to the IO context itself, so this method needs no withContext of
        // its own.
        var allChannelIds: List<Long> = getChannelIds()
        AppLogger.d("saved: ${allChannelIds.size} <$allChannelIds>")
        if (channelIds.isNotEmpty()) {
            allChannelIds = allChannelIds.toMutableList().apply { retainAll(channelIds) }
        }
        return allChannelIds
    }

    override suspend fun saveChannels(channels: List<LiveChannel>, epgDate: Long): List<LiveChannel> {
        AppLogger.d(channels.toString())
        return withContext(ioDispatcher) {
            channelRepository.saveChannelsWithEpgVersion(channels, epgDate)
        }
    }

    override suspend fun getChannelsByStatus(status: LiveChannelStatus): List<LiveChannel> {
        return withContext(ioDispatcher) {
            channelRepository.getChannelsByStatusAsync(status)
        }
    }

    /**
     * The adult flag is passed through to the repository together with the id, and null is
     * returned as the repository gives it.
     */
    override suspend fun selectLiveChannelById(channelId: Long, isAdult: Boolean): LiveChannel? {
        return withContext(ioDispatcher) {
            channelRepository.getChannelWithPrograms(channelId, isAdult)
        }
    }

    override suspend fun updateChannelOrder(channelId: Long, order: Int) {
        withContext(ioDispatcher) {
            channelRepository.updateChannelOrder(channelId, order)
        }
    }

    /**
     * Returns true once the clear call completes; an exception from the repository propagates
     * instead of producing false.
     */
    override suspend fun clearAllChannels(): Boolean {
        withContext(ioDispatcher) {
            channelRepository.clearChannels()
        }
        return true
    }

    override suspend fun getChannelIds(): List<Long> {
        return withContext(ioDispatcher) {
            channelRepository.getFavoriteChannelIds()
        }
    }

    /**
     * Each entry is parsed into a channel id and stored with its list position as its order. For
     * example, ["x", "y"] in the most viewed list gives orders 0 and 1 with status MOST_VIEWED. A
     * null list is skipped, and editorial entries are numbered from 0 on their own.
     */
    override suspend fun savePersonalContents(contents: PersonalLiveChannelContents): Boolean {
        withContext(ioDispatcher) {
            // Save most viewed channels
            contents.mostViewedChannelIdsList?.map { QueryParams.parsePid(it) }?.mapIndexed { index, channelId ->
                channelRepository.updateChannelStatus(channelId, LiveChannelStatus.MOST_VIEWED, index)
            }

            // Save editorial channels
            contents.editorialChannelIdsList?.map { QueryParams.parsePid(it) }?.mapIndexed { index, channelId ->
                channelRepository.updateChannelStatus(channelId, LiveChannelStatus.EDITORIAL, index)
            }
        }
        // Returns true whenever both lists were processed without throwing.
        return true
    }

    /**
     * The Boolean comes from the per-profile store's hasChannel check for the current profile
     * name.
     */
    override suspend fun deleteChannel(channelId: Long): Boolean {
        return withContext(ioDispatcher) {
            lastPlayedStore.hasChannel(channelId, userProvider.getProfileName())
        }
    }

    override suspend fun selectLiveChannelsByIdsAndTime(channelIds: List<Long>, startTime: Long, endTime: Long): List<LiveChannel> {
        return withContext(ioDispatcher) {
            channelRepository.getChannelsInTimeRange(channelIds, startTime, endTime)
        }
    }

    /**
     * Does the same intersection as filterExistingChannelIds, but against the ids for the user's
     * commercial offer. For example, offer ids [5, 6] and request [6] give [6], and an empty
     * request returns all offer ids. The method only computes and returns this intersection.
     */
    override suspend fun deleteChannelsByIds(channelIds: List<Long>): List<Long> {
        AppLogger.d("params: ${channelIds.size} <$channelIds>")
        // This helper already runs on the IO context and loads the user before querying.
        var allChannelIds: List<Long> = selectLiveChannelIdsByUserCommercialOffer()
        AppLogger.d("saved: ${allChannelIds.size} <$allChannelIds>")
        if (channelIds.isNotEmpty()) {
            AppLogger.d("saved.size: ${allChannelIds.size}")
            allChannelIds = allChannelIds.toMutableList().apply { retainAll(channelIds) }
        }
        return allChannelIds
    }

    /**
     * The visible channels are what the repository's getAllChannels returns, while getAllChannels
     * in this class uses getChannelList.
     */
    override suspend fun getVisibleChannels(): List<LiveChannel> {
        return withContext(ioDispatcher) {
            channelRepository.getAllChannels()
        }
    }

    /**
     * Reads from the per-profile store for the current profile name and, unlike the other reads
     * here, does not switch to the IO context.
     */
    override suspend fun getFavoriteChannels(): List<LiveChannel> {
        return lastPlayedStore.getLiveChannels(userProvider.getProfileName())
    }

    /**
     * Uses the repository's non-async status query, while getChannelsByStatus uses the async one.
     */
    override suspend fun getChannelsByLiveStatus(status: LiveChannelStatus): List<LiveChannel> {
        return withContext(ioDispatcher) {
            channelRepository.getChannelsByStatus(status)
        }
    }
}
