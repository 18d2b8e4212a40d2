/*
 * Serves live-channel data by forwarding most calls either to a remote source or to a local
 * source, both resolved from Koin, and runs the EPG refresh that links the two. isEpgUpToDate
 * fetches the full channel list remotely and stores it locally. It then pulls personal contents
 * and the entitlement-key channel order. Each step reports START and then END or ERROR to its own
 * injected state machine. The personal steps run one after the other inside the success branch, so
 * the channel END event is sent only after they finish. refreshEpg and the list form of
 * updateChannelOrder reuse parts of these steps outside that flow.
 */
package app.quadezo

import app.SessionFacade
import app.debug.KoinProvider
import app.di3.EpgModule
import app.error.ApiException
import app.livechannel2.LiveChannelLocalDataSource
import app.livechannel2.LiveChannelRemoteDelegate
import app.res.ResultCallback2
import app.res.ResultListener
import app.tuple.Result
import app.tuple.toResult
import app.user.UserRepository
import app.util.ProgressState
import app.util.QueryParams
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.LiveChannelStatus
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.PersonalLiveChannelContents
import epg2.EpgState
import epg2.EpgStateMachine
import epg2.PersonalLiveChannelsState
import epg2.PersonalLiveChannelsStateMachine
import epg2.PersonalOrderState
import epg2.PersonalOrderStateMachine
import epg2.broadcastEvent
import kotlinx.coroutines.CoroutineScope
import org.koin.core.KoinComponent
import org.koin.core.inject

class LiveChannelRepositoryImpl(private val userRepository: UserRepository) :
    EpgSource,
    LiveChannelRemoteDelegate,
    LiveChannelLocalDataSource,
    KoinComponent {

    /**
     * Resolved eagerly from the global Koin instance when the object is built, selected by
     * qualifier. The three state machines below are instead resolved lazily through inject on
     * first use.
     */
    private val remoteDataSource: LiveChannelRemoteDelegate =
        KoinProvider.getKoin().get(qualifier = EpgModule.getLiveChannelNetworkDelegate())
    private val localDataSource: LiveChannelLocalDataSource =
        KoinProvider.getKoin().get(qualifier = EpgModule.getLiveChannelLocalDelegate())

    private val channelsStore by inject<EpgStateMachine>()

    private val personalChannelsTracker by inject<PersonalLiveChannelsStateMachine>()

    private val personalOrderTracker by inject<PersonalOrderStateMachine>()

    /**
     * Runs only when getLoginStatus() returns 3. Otherwise nothing is fetched and no state is
     * dispatched at all. A Failure is reduced to ERROR and its exception is dropped.
     */
    private suspend fun getAndInsertPersonalLiveChannelContents(epgVersion: Long) {
        var hasError = false
        if (SessionFacade.instance.getLoginStatus() == 3) {

            // START is sent before the network call, so listeners see progress even if the call
            // suspends for a long time.
            dispatchPersonalChannelsState(epgVersion, ProgressState.START)

            when (val result = getPersonalLiveChannelContents()) {
                is Result.Failure -> {
                    hasError = true
                }
                is Result.Success -> {
                    val value = result.value
                    savePersonalContents(value)
                }
            }
            dispatchPersonalChannelsState(epgVersion, if (hasError) ProgressState.ERROR else ProgressState.END)
        }
    }

    /**
     * Unlike the contents step, this has no login check and always sends START and a closing
     * state. The order comes from userRepository.getEntitlementKeys(true) rather than from the
     * remote channel source.
     */
    private suspend fun getAndInsertPersonalLiveChannelOrder(epgVersion: Long) {
        var hasError = false
        dispatchPersonalOrderState(epgVersion, ProgressState.START)

        val entitlementKeysResult = userRepository.getEntitlementKeys(true).toResult()

        when (entitlementKeysResult) {
            is Result.Failure -> {
                hasError = true
            }

            is Result.Success -> {
                val pidOrderList = entitlementKeysResult.value

                insertPersonalLiveChannelOrder(pidOrderList)
            }
        }

        dispatchPersonalOrderState(epgVersion, if (hasError) ProgressState.ERROR else ProgressState.END)
    }

    /**
     * Turns the pid strings into channel ids and numbers them 1, 2, 3… in list order. Ids the
     * local store does not report as existing are removed first, so later channels move up. For
     * example, if pids parse to [10, 20, 30] and 20 is missing, 10 gets order 1 and 30 gets order
     * 2. A duplicated id survives retainAll and is updated twice, so its later position wins.
     */
    private suspend fun insertPersonalLiveChannelOrder(pidsOrderList: List<String>) {
        // Returns early so an empty list makes no local lookup or update.
        if (pidsOrderList.isEmpty()) {
            return
        }
        pidsOrderList
            .map(QueryParams::parsePid)
            .toMutableList()
            .also { it.retainAll(filterExistingChannelIds(it)) }
            .forEachIndexed { index, channelId -> updateChannelOrder(channelId, index + 1) }
    }

    /**
     * Wraps the progress in an UpdatingPersonalLiveChannels action tagged with the EPG version.
     */
    private fun dispatchPersonalChannelsState(epgVersion: Long, state: ProgressState) {
        personalChannelsTracker.consumeAction(
            PersonalLiveChannelsState.UpdatingPersonalLiveChannels(
                epgVersion = epgVersion,
                event = state
            )
        )
    }

    /**
     * Same pattern as above, for the channel-order state machine.
     */
    private fun dispatchPersonalOrderState(epgVersion: Long, state: ProgressState) {
        personalOrderTracker.consumeAction(
            PersonalOrderState.UpdatingPersonalLiveChannelsOrder(
                epgVersion = epgVersion,
                event = state
            )
        )
    }

    /**
     * Signals progress on two channels: a broadcast under a fixed event name, and an
     * UpdatingLiveChannels action. Only that action carries the channel list, which defaults to
     * empty for START and ERROR.
     */
    private fun dispatchChannelsState(
        epgVersion: Long,
        state: ProgressState,
        channels: List<LiveChannel> = emptyList()
    ) {
        broadcastEvent("com.melvero.mca.gvpclient.repositories.channel.channels", state)
        channelsStore.consumeAction(
            EpgState.UpdatingLiveChannels(
                epgVersion = epgVersion,
                event = state,
                liveChannels = channels
            )
        )
    }

    override fun getLiveChannelCallback(
        id: Long,
        callback: ResultCallback2<LiveChannel>,
        scope: CoroutineScope
    ) {
        remoteDataSource.getLiveChannelCallback(id, callback, scope)
    }

    /**
     * getLiveChannel, getChannelsBySubscription, getAllLiveChannels and
     * getPersonalLiveChannelContents go to the remote source. All other data calls go to the local
     * store.
     */
    override suspend fun getLiveChannel(channelId: Long): Result<ApiException, LiveChannel> =
        remoteDataSource.getLiveChannel(channelId)

    override suspend fun hasChannels(): Boolean = localDataSource.hasChannels()

    override suspend fun getAllChannels(): List<LiveChannel> =
        localDataSource.getAllChannels()

    override suspend fun getChannelsBySubscription(subscriptionId: Long) = remoteDataSource.getChannelsBySubscription(subscriptionId)

    /**
     * Returns true whenever the remote channel fetch succeeds, even if the personal contents or
     * order step ended in ERROR. Those outcomes are visible only through their own state machines.
     */
    override suspend fun isEpgUpToDate(epgVersion: Long): Boolean {
        var hasError = false
        var usedChannels: List<LiveChannel> = emptyList()

        dispatchChannelsState(epgVersion, ProgressState.START)

        when (val result = getAllLiveChannels()) {
            is Result.Failure -> {
                hasError = true
            }

            is Result.Success -> {
                val value = result.value
                // The return value of saveChannels is ignored. The END event carries the list as
                // it came from the remote source.
                saveChannels(value, epgVersion)
                usedChannels = value

                //inserting personal channels contents and order
                getAndInsertPersonalLiveChannelContents(epgVersion)
                // Runs after the contents step and after saveChannels. It filters pids against ids
                // already stored, so it relies on the channels being saved first.
                getAndInsertPersonalLiveChannelOrder(epgVersion)
            }
        }

        dispatchChannelsState(epgVersion, if (hasError) ProgressState.ERROR else ProgressState.END, usedChannels)
        return !hasError // if request succeeds, channels are updated
    }

    /**
     * Callback form that hands the callback and scope through to the local source unchanged.
     */
    override fun getChannelIdsCallback(callback: ResultListener<List<Long>>, scope: CoroutineScope) {
        localDataSource.getChannelIdsCallback(callback, scope)
    }

    override suspend fun selectLiveChannelListById(
        channelIdList: List<Long>,
        withNowAndUpcomingPrograms: Boolean
    ): List<LiveChannel> =
        localDataSource.selectLiveChannelListById(channelIdList, withNowAndUpcomingPrograms)

    override suspend fun getAllLiveChannels(): Result<ApiException, List<LiveChannel>> =
        remoteDataSource.getAllLiveChannels()

    override suspend fun deleteChannelsForProfile(profileId: String) =
        localDataSource.deleteChannelsForProfile(profileId)

    /**
     * Callback variant of selectLiveChannelById. The local source decides on which scope the
     * callback runs.
     */
    override fun selectLiveChannelByIdCallback(
        channelId: Long,
        withProgramsNowAndUpcoming: Boolean,
        callback: ResultListener<LiveChannel?>,
        scope: CoroutineScope
    ) {
        localDataSource.selectLiveChannelByIdCallback(
            channelId,
            withProgramsNowAndUpcoming,
            callback,
            scope
        )
    }

    override suspend fun getChannelsByMode(channelMode: LiveChannelMode): List<LiveChannel> =
        localDataSource.getChannelsByMode(channelMode)

    override suspend fun saveChannel(channel: LiveChannel, epgVersion: Long): Boolean =
        localDataSource.saveChannel(channel, epgVersion)

    override suspend fun filterExistingChannelIds(channels: List<Long>): List<Long> =
        localDataSource.filterExistingChannelIds(channels)

    override suspend fun saveChannels(
        channels: List<LiveChannel>,
        epgVersion: Long
    ): List<LiveChannel> =
        localDataSource.saveChannels(channels, epgVersion)

    override suspend fun getChannelsByStatus(liveChannelStatus: LiveChannelStatus): List<LiveChannel> =
        localDataSource.getChannelsByStatus(liveChannelStatus)

    override suspend fun selectLiveChannelById(
        channelId: Long,
        withProgramsNowAndUpcoming: Boolean
    ): LiveChannel? =
        localDataSource.selectLiveChannelById(channelId, withProgramsNowAndUpcoming)

    /**
     * Overload that sets a single channel's order. The list form further down drives it once per
     * kept id.
     */
    override suspend fun updateChannelOrder(id: Long, chanelOrder: Int) =
        localDataSource.updateChannelOrder(id, chanelOrder)

    /**
     * Refreshes only the personal contents under the given version. The Boolean from hasChannels
     * is not used, and neither the channel list nor the order is fetched.
     */
    override suspend fun refreshEpg(epgVersion: Long) {
        hasChannels()
        getAndInsertPersonalLiveChannelContents(epgVersion)
    }

    override suspend fun clearAllChannels(): Boolean =
        localDataSource.clearAllChannels()

    override suspend fun getChannelIds(): List<Long> =
        localDataSource.getChannelIds()

    /**
     * Applies a caller-supplied pid order instead of fetching entitlement keys. clearAllChannels
     * runs before the order is inserted, and its result is not checked. END is always sent, since
     * this path has no ERROR branch.
     */
    override suspend fun updateChannelOrder(pidsOrderList: List<String>, epgVersion: Long) {
        dispatchPersonalOrderState(epgVersion, ProgressState.START)

        clearAllChannels()

        insertPersonalLiveChannelOrder(pidsOrderList)

        dispatchPersonalOrderState(epgVersion, ProgressState.END)
    }

    /**
     * Writes the remotely fetched personal contents into the local store. The contents step in
     * isEpgUpToDate ignores the Boolean this returns.
     */
    override suspend fun savePersonalContents(personalLiveChannelContents: PersonalLiveChannelContents): Boolean =
        localDataSource.savePersonalContents(personalLiveChannelContents)

    override suspend fun getPersonalLiveChannelContents(): Result<ApiException, PersonalLiveChannelContents> =
        remoteDataSource.getPersonalLiveChannelContents()

    /**
     * Removes a single channel from the local store only. No state machine is notified.
     */
    override suspend fun deleteChannel(channelId: Long): Boolean =
        localDataSource.deleteChannel(channelId)

    override suspend fun selectLiveChannelsByIdsAndTime(
        channelIdS: List<Long>,
        startTime: Long,
        endTime: Long
    ): List<LiveChannel> =
        localDataSource.selectLiveChannelsByIdsAndTime(
            channelIdS,
            startTime,
            endTime
        )

    /**
     * Returns the list the local source reports back for the given ids.
     */
    override suspend fun deleteChannelsByIds(channels: List<Long>): List<Long> =
        localDataSource.deleteChannelsByIds(channels)

    override suspend fun getVisibleChannels(): List<LiveChannel> =
        localDataSource.getVisibleChannels()

    override suspend fun getFavoriteChannels(): List<LiveChannel> =
        localDataSource.getFavoriteChannels()

    /**
     * Callback form of clearing channels. Unlike the list form of updateChannelOrder, no order
     * state is dispatched here.
     */
    override fun clearChannelsCallback(
        callback: ResultListener<Boolean>,
        scope: CoroutineScope
    ) = localDataSource.clearChannelsCallback(callback, scope)

    /**
     * Separate from getChannelsByStatus above, though both take a LiveChannelStatus. Each forwards
     * to its own local query.
     */
    override suspend fun getChannelsByLiveStatus(liveChannelStatus: LiveChannelStatus): List<LiveChannel> =
        localDataSource.getChannelsByLiveStatus(liveChannelStatus)
}
