/*
 * Keeps the locally stored EPG in step with the server's EPG version and refreshes the live
 * streams, schedules and personal channel data that depend on it. syncEPG launches syncEPGSuspend
 * on the IO scope. That method compares the stored version with the fetched one and either
 * refreshes in place through updateEPG or first clears old data through resetEPG. The epgVersion,
 * isStale and isInitialized fields are shared state written by these paths. The personal-channel
 * and order updates consult state machines so that a request is dropped while the same kind of
 * update is already running.
 */
package epg2

import com.melvero.mca.gvpclient.model.app.EPGType
import app.epg.delegates.ChannelVideoSource
import app.epg.delegates.EpgLocalRepositoryDelegate
import app.di3.CoroutineModule
import app.di3.EpgModule
import cache.local.EpgTypeStore
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livestream.repository.LiveStreamRepository
import app.util.ProgressState
import app.tuple.Result
import repository.schedule.LiveScheduleRepository
import app.SessionFacade
import app.quadezo.EpgSource
import org.koin.core.KoinComponent
import app.debug.KoinProvider

/**
 * Both delegates are looked up once, when the instance is built, using the named qualifiers from
 * EpgModule, so every delegated call goes to those two objects.
 */
class EPGRepository(
        private val ioDispatcher: CoroutineContext,
        private val epgSessionLocalDataSource : EpgTypeStore
) : ChannelVideoSource by
        KoinProvider.getKoin().get<ChannelVideoSource>(
                ChannelVideoSource::class, EpgModule.getEpgNetworkDelegate(), null
        ), EpgLocalRepositoryDelegate by
        KoinProvider.getKoin().get<EpgLocalRepositoryDelegate>(
                EpgLocalRepositoryDelegate::class, EpgModule.getEpgLocalDelegate(), null), KoinComponent {

    var epgVersion : Long = 0
        private set
    private var syncJob    : CoroutineScope? = null
    var isStale            : Boolean = false
        private set
    private var isInitialized : Boolean = false

    /**
     * LazyThreadSafetyMode.NONE does no locking, so a first access from two threads at once may
     * resolve the dependency twice.
     */
    private val epgDataSource : EpgSource by lazy(LazyThreadSafetyMode.NONE)
    { getKoin().get<EpgSource>(EpgSource::class, null, null) }

    private val personalChannelSource : LiveStreamRepository by lazy(LazyThreadSafetyMode.NONE)
    { getKoin().get<LiveStreamRepository>(LiveStreamRepository::class, null, null) }

    private val personalLiveChannelSource : LiveScheduleRepository by lazy(LazyThreadSafetyMode.NONE)
    { getKoin().get<LiveScheduleRepository>(LiveScheduleRepository::class, null, null) }

    private val epgConfigSource : EpgStateMachine by lazy(LazyThreadSafetyMode.NONE)
    { getKoin().get<EpgStateMachine>(EpgStateMachine::class, null, null) }

    /**
     * Read once at construction, which forces epgConfigSource to resolve right away; later changes
     * to isEnded are not reflected here.
     */
    val isFeatureEnabled : Boolean = epgConfigSource.isEnded

    private val syncStateSource : PersonalLiveChannelsStateMachine by lazy(LazyThreadSafetyMode.NONE)
    { getKoin().get<PersonalLiveChannelsStateMachine>(PersonalLiveChannelsStateMachine::class, null, null) }

    private val orderStateSource : PersonalOrderStateMachine by lazy(LazyThreadSafetyMode.NONE)
    { getKoin().get<PersonalOrderStateMachine>(PersonalOrderStateMachine::class, null, null) }

    /**
     * cleanEPGSuspend must run before epgVersion is reassigned, so that it receives the old
     * version whose data is being discarded.
     */
    private suspend fun resetEPG(newEPGVersion : Long) {
        isInitialized = false
        isStale = false
        cleanEPGSuspend(epgVersion)
        epgVersion = newEPGVersion
        val startTime = System.currentTimeMillis()
        updateEPG()
        val duration = System.currentTimeMillis() - startTime
    }

    /**
     * refreshLiveStreams finishes before the two parallel refreshes start, and withContext returns
     * only after both async children complete.
     */
    private suspend fun updateEPG() {
        isStale = epgDataSource.isEpgUpToDate(epgVersion).not()
        isInitialized = true
        personalChannelSource.refreshLiveStreams()
        withContext(ioDispatcher)
        {
            async {  personalLiveChannelSource.refreshSchedule() }
            async {  personalChannelSource.preStickinessPersonalLiveChannels() }
        }
    }

    /**
     * Clears the in-memory session, the EPG and last-played data, and the stored EPG type, so
     * getEpgType falls back to the session default afterwards.
     */
    fun clearEpg() {
        reset()
        cleanEPG()
        cleanLastPlayedChannels()
        epgSessionLocalDataSource.reset()
    }

    fun setEpgType(epgType : EPGType) { epgSessionLocalDataSource.epgType = epgType }

    fun syncEPG() {
        // Cancels the scope kept from the previous call before a new sync is launched.
        syncJob?.cancel()
        getKoin()
            .get<CoroutineScope>(CoroutineScope::class, CoroutineModule.ioScopeName, null)
            .also { coroutineScope ->
                coroutineScope.launch { syncEPGSuspend() }
                syncJob = coroutineScope
            }
    }

    /**
     * Seeds epgVersion from currentEpgVersion so the fetched version is compared with what is
     * stored.
     */
    suspend fun syncEPGSuspend() {
        epgVersion = currentEpgVersion
        when(val e = fetchEpgVersion()) {
            is Result.Failure -> {
                // On a failed version fetch, stored data is left untouched and the state machine
                // is moved to idle.
                epgConfigSource.consumeAction(EpgState.IdleEpgState)
            }
            is Result.Success -> {
                val newEpgVersion = e.value
                isEpgStale()
                // For example, stored 5 and fetched 5 with a non-stale EPG refreshes in place,
                // while a fetched 6 goes to resetEPG, which cleans version 5 before switching to
                // 6.
                if (newEpgVersion == epgVersion && isEpgStale().not()) {
                    epgVersion = newEpgVersion
                    val startTime = System.currentTimeMillis()
                    updateEPG()
                    val duration = System.currentTimeMillis() - startTime
                } else resetEPG(newEpgVersion)
            }
        }
    }

    suspend fun updatePersonalLiveChannels() = withContext(ioDispatcher) {
        val epgState     = epgConfigSource.getState()
        val execJobState = syncStateSource.state
        val isUpdating =
            execJobState is PersonalLiveChannelsState.UpdatingPersonalLiveChannels &&
                    epgState.processStatus == ProgressState.START
        // The refresh is skipped only when both conditions hold: the sync machine is in its
        // updating state and the EPG process status is START.
        if (isUpdating) return@withContext
        epgDataSource.refreshEpg(currentEpgVersion)
    }

    suspend fun updatePersonalOrder(channelIds : List<String>) = withContext(ioDispatcher) {
        val epgState = epgConfigSource.getState()
        val execJobState = orderStateSource.state
        val isUpdating =
            execJobState is PersonalOrderState.UpdatingPersonalLiveChannelsOrder &&
                    epgState.processStatus == ProgressState.START
        // Uses the same guard as updatePersonalLiveChannels, but checks the order state machine
        // instead of the sync machine.
        if (isUpdating) return@withContext
        epgDataSource.updateChannelOrder(channelIds, currentEpgVersion)
    }

    fun observeSyncState() = syncStateSource.observeState()
    fun observePersonalOrder() = orderStateSource.observeState()
    fun observeEpgSettings() = epgConfigSource.observeState()

    /**
     * When no type is stored, the default follows the session's grid flag and is not written back
     * to the store.
     */
    fun getEpgType() = epgSessionLocalDataSource.epgType
        ?: if (SessionFacade.isGridEpgEnabled()) EPGType.GRID
        else EPGType.LIST
}
