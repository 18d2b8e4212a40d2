/*
 * Downloads live program schedules for a time range, saves them, and reports progress both through
 * broadcastEvent and as EpgState values on the EPG state machine. A refresh starts in
 * updateTodaySchedulesSuspend or updateSchedulesAtStartTime, which call updateSchedulesWithEvent.
 * That calls updateSchedulesForTimeRange, which walks the range one day at a time. Each day goes
 * to updateSchedulesOnTimeSlot, which splits the channels into chunks and runs
 * updateLiveSchedulesByChannelIdS for each chunk. The channel list and EPG version are read from
 * the state machine before each update. Single-channel lookups try the local cache first and the
 * network second.
 */
package repository.schedule

import app.debug.KoinProvider
import app.error.ApiException
import catalog.search2.QuadezoConstants
import app.livechannel2.LiveChannelLocalDataSource
import app.schedule.LiveScheduleCache
import app.schedule.LiveScheduleRepository as RemoteLiveScheduleRepository
import app.util.ProgressState
import app.util.launchToCallbackOnMain
import app.res.ResultListener
import org.koin.core.get
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import app.di3.CoroutineModule
import app.di3.EpgModule
import epg2.EpgState
import epg2.EpgStateMachine
import epg2.EpgTimeSlots
import epg2.broadcastEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import org.koin.core.KoinComponent
import kotlin.coroutines.CoroutineContext

/**
 * Implements the remote schedule interface and LiveScheduleCache by delegating to instances
 * resolved from Koin when the object is constructed.
 */
class LiveScheduleRepositoryImpl(
    private val liveChannelRepository: LiveChannelLocalDataSource,
    private val epgUtilsConfiguration: EpgTimeSlots,
    private val epgStateMachine: EpgStateMachine,
    private val getCurrentTimestampInSeconds: () -> Long,
    private val downloadByCommercialOffer:() -> Boolean,
    private val epgScope: CoroutineScope,
    private val ioDispatcher: CoroutineContext
) : LiveScheduleRepository, RemoteLiveScheduleRepository by KoinProvider.getKoin().get(qualifier = EpgModule.getLiveScheduleNetworkDelegate()), LiveScheduleCache by KoinProvider.getKoin().get(qualifier = EpgModule.getLiveScheduleLocalDelegate()), KoinComponent
{

    // Reads the latest program time across the locally stored channel ids and delivers it to the
    // listener through launchToCallbackOnMain.
    override fun fetchEndTime(listener: ResultListener<Long>, scope: CoroutineScope) = launchToCallbackOnMain({
        get<cache.local.LiveScheduleRepository>().getMaxProgramTime(liveChannelRepository.getChannelIds())
    }, listener, scope)

    fun updateLiveSchedulesByChannelIdS(
        channelIds: List<Long>,
        startTime: Long,
        endTime: Long,
        epgVersion: Long,
        cacheKey: String,
        downloadByCommercialOffer: Boolean
    ): Flow<Boolean> {
        // This flag is shared by the catch, onCompletion and flatMapLatest stages. The cache
        // timestamp is written only if the flag is still true when onCompletion runs.
        var success = true

        return getSchedulesFlow(channelIds, startTime, endTime, epgVersion)
            .catch {
                // Any upstream failure clears the flag and is rethrown as ApiException, so the
                // timestamp is skipped and the error reaches the caller.
                success = false
                throw ApiException("Exception in updateLiveSchedulesByChannelIdS")
            }
            .onCompletion {
                if (success) {
                    updateCacheTimestamp(cacheKey, getCurrentTimestampInSeconds())
                }
            }
            .flatMapLatest { result ->
                if (result.isEmpty()) {
                    // An empty download counts as a failure, but it is still passed on and saved.
                    success = false
                }

                // In commercial-offer mode, only schedules for channels already held locally are
                // kept.
                val filteredList = if (downloadByCommercialOffer) {
                    val customerChannelIds = liveChannelRepository.getChannelIds()
                    result.filter { it.channelId in customerChannelIds }
                } else {
                    result
                }

                val saveResult = saveSchedules(filteredList, epgVersion)
                // The result of saveSchedules becomes the single Boolean this step emits.
                flowOf(saveResult).flowOn(getKoin().get<CoroutineContext>(CoroutineModule.ioContextQualifier))
            }
    }


    suspend fun updateSchedulesForTimeRange(
        startTime: Long,
        endTime: Long,
        epgVersion: Long
    ): Flow<Boolean> = flow {
        val startSlotMillis = getCurrentTimestampInSeconds()

        // A negative bound produces an empty flow: nothing is emitted and no error is raised.
        if (startTime <= -1L || endTime <= -1L) return@flow

        var currentTime = startTime

        while (true) {
            val nextDayTime = epgUtilsConfiguration.startOfDayAfter(currentTime)
            emitAll(updateSchedulesOnTimeSlot(currentTime, nextDayTime, epgVersion))
            currentTime = nextDayTime

            // The loop stops at endTime, or once it passes slotTimePeriod counted from when the
            // call began. For example, a range covering three days, with a slot period of two days
            // from now, downloads two day slots.
            if (currentTime >= endTime || currentTime >= epgUtilsConfiguration.slotTimePeriod + startSlotMillis) break
        }
    }.flowOn(getKoin().get<CoroutineContext>(CoroutineModule.ioContextQualifier))

    private suspend fun updateSchedulesOnTimeSlot(
        startTime: Long,
        endTime: Long,
        epgVersion: Long
    ): Flow<Boolean> {

        val channelIds = epgStateMachine.getState().channels.map { it.id }

        // Without commercial-offer mode, only channel ids already stored locally are kept.
        // Otherwise the ids returned by deleteChannelsByIds are used.
        val validIds = if (!downloadByCommercialOffer()) {
            liveChannelRepository.filterExistingChannelIds(channelIds)
        } else {
            liveChannelRepository.deleteChannelsByIds(channelIds)
        }

        if (validIds.isEmpty()) {
            // The error is raised only when this flow is collected. updateSchedulesWithEvent then
            // turns it into ERROR followed by END.
            return flow { throw ApiException("No valid channels") }
        }

        // Chunks of CHANNELS_CHUNK_SIZE ids become separate flows, and flattenMerge collects them
        // concurrently.
        return validIds.chunked(QuadezoConstants.CHANNELS_CHUNK_SIZE).asFlow()
            .map { ids ->
                // The cache key covers every channel of the slot, not just this chunk
                val cacheKey = buildCacheKey(channelIds, epgVersion, startTime, endTime)
                // A chunk downloads only when isCacheFresh returns true for the key. Otherwise it
                // contributes one false.
                val flow = if (isCacheFresh(cacheKey)) {
                    updateLiveSchedulesByChannelIdS(
                        ids,
                        startTime,
                        endTime,
                        epgVersion,
                        cacheKey,
                        downloadByCommercialOffer()
                    )
                } else {
                    flowOf(false)
                }

                flow.onCompletion { }
            }
            .flattenMerge()
    }

    // Emits START first and then one PROGRESS for every Boolean from the update, whether true or
    // false. It emits ERROR if the update throws, and always emits END, even after ERROR. For
    // example, two day slots that each yield three Booleans give START, six PROGRESS, END.
    private suspend fun updateSchedulesWithEvent(
        startTime: Long,
        endTime: Long,
        event: String,
        epgVersion: Long
    ): Flow<ProgressState> = flow {
        broadcastEvent(event, ProgressState.START)
        emit(ProgressState.START)

        updateSchedulesForTimeRange(startTime, endTime, epgVersion)
            .catch {
                broadcastEvent(event, ProgressState.ERROR)
                emit(ProgressState.ERROR)
            }
            .onCompletion {
                broadcastEvent(event, ProgressState.END)
                emit(ProgressState.END)
            }
            .collect {
                broadcastEvent(event, ProgressState.PROGRESS)
                emit(ProgressState.PROGRESS)
            }
    }

    // The local lookup runs on the IO context. The network is asked only when the local lookup
    // returns null.
    override suspend fun getLiveSchedule(channelId: Long): LiveSchedule? {
        // Intentar obtener del caché local
        val cached = withContext(getKoin().get<CoroutineContext>(CoroutineModule.ioContextQualifier)) {
            getCurrentProgram(channelId)
        }
        if (cached != null) return cached

        //Obtener de la red
        val currentTime = getCurrentTimestampInSeconds()
        val result = getCurrentSchedule(channelId, currentTime)

        // A network failure gives null instead of an exception.
        return when (result) {
            is Result.Success -> result.value
            is Result.Failure -> null
        }
    }

    override suspend fun updateTodaySchedulesSuspend(event: String) {
        val state = epgStateMachine.getState()
        // Channels and version are captured once, so every progress state reports the values from
        // the start of the update.
        val (channels, epgVersion) = state.channels to state.version
        val (startTime, endTime) = epgUtilsConfiguration.getCurrentWindow()

        updateSchedulesWithEvent(startTime, endTime, event, epgVersion)
            .catch {
                // Errors that escape the progress flow are broadcast as ERROR, and no further
                // state is set.
                broadcastEvent(event, ProgressState.ERROR)
            }
            .collect { progress ->
                epgStateMachine.setState(EpgState.UpdatingLiveSchedulesToday(channels, epgVersion, progress))
            }
    }

    // The work is launched in epgScope on ioDispatcher, so this function returns before the update
    // finishes.
    override suspend fun updateSchedulesAtStartTime(timestamp: Long) {
        epgScope.launch(ioDispatcher) {
            if (timestamp <= -1L) return@launch

            val (startTime, endTime) = epgUtilsConfiguration.getSlotWindow(timestamp)
            val state = epgStateMachine.getState()
            val (channels, epgVersion) = state.channels to state.version

            updateSchedulesWithEvent(
                startTime,
                endTime,
                "com.melvero.mca.gvpclient.repositories.schedule.epg.schedules",
                epgVersion
            )
                .catch {
                    broadcastEvent(
                        "com.melvero.mca.gvpclient.repositories.schedule.epg.schedules",
                        ProgressState.ERROR
                    )
                }
                .collect { progress ->
                    if (progress == ProgressState.END) {
                        // END moves the machine to Updated. Every other progress value becomes an
                        // UpdatingLiveSchedulesAtStartTime state.
                        epgStateMachine.setState(EpgState.Updated(channels, epgVersion))
                    } else {
                        epgStateMachine.setState(EpgState.UpdatingLiveSchedulesAtStartTime(channels, epgVersion, progress))
                    }
                }
        }
    }
}
