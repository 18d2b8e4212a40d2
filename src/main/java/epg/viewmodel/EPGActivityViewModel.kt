/*
 * Drives a program-guide screen by keeping a list of guide items, reloading the channels and their
 * schedules, and publishing the results through LiveData and a StateFlow. Repository flows,
 * recording callbacks, cast updates and a clock ticker all feed the same path. Each path loads
 * schedules for channel ids, swaps the results into the in-place item list, trims and pads each
 * channel's programs up to the newest fetched end time, and republishes the list. The current
 * browse time is kept between the rounded present and that end time. Scroll positions decide which
 * channels are fetched and tracked.
 */
package epg.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.analytics4.formatDuration
import app.breadcrumb.Breadcrumb
import epg3.EpgEvent
import epg4.EpgChannelsUseCase
import epg4.ScheduleRefresher
import epg4.SchedulesByTimestampUseCase
import epg3.EpgUiState
import epg3.EpgDestination
import app.error.ApiException
import app.extensions.DateUtils
import app.extensions.NavEvent
import app.extensions.plus
import app.livechannel.GetAndUpdateLiveChannelsOrderUseCase
import app.live.LivePlayableItemBuilder
import app.login.InitNavigator
import app.login.NavigationEvent
import app.login.NavigationEventProvider
import app.playback4.isBlackedOut
import home.zone.PlaySource
import app.preferences4.LoadProfilePreferencesUseCase
import app.recycler.ScheduleFilter
import io.reactivex.disposables.Disposable
import app.time.ContentCache
import app.tuple.Result
import app.usecase.user.GetLocalUserUseCase
import app.usecases.RefreshLiveStreamsUseCase
import app.util.ProgressState
import app.SessionFacade
import recording.RecordingCallback
import recording.RecordingRepository
import cast.CastEventNotifier
import playback.access.AccessChecker
import playback.access.ItemSender

import ar.onvideo.R

import app.epg4.EpgAnalyticsTracker
import category.ContentCategory
import app.epg3.EpgItem
import app.epg3.LiveChannelItemEpg as LiveChannelEpgItem

import epg2.EPGRepository
import epg2.EpgState
import epg2.PersonalLiveChannelsState
import epg2.PersonalOrderState

import home.zone2.HomeZoneStateUseCase

import viewmodel.BaseViewModel

import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay
import com.melvero.mca.go.send2tv.toSend2tvMediaType
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.EPGType
import com.melvero.mca.gvpclient.model.app.LineUpItemType
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.isOnNowOrUpcomingProgram
import com.melvero.mca.gvpclient.model.app.isOnNowProgram
import com.melvero.mca.gvpclient.model.app.logPids
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import com.melvero.mca.gvpclient.model.type.HomeZoneResult
import com.melvero.mca.gvpclient.model.type.MediaType

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import kotlin.math.max
import kotlin.math.min

internal class EPGActivityViewModel(
    private val getHomeZoneStateUseCase: HomeZoneStateUseCase,
    private val analytics: EpgAnalyticsTracker,
    private val recordingRepository: RecordingRepository,
    private val epgRepository: EPGRepository,
    private val getEPGChannelsUseCase: EpgChannelsUseCase,
    private val updateLiveScheduleAtStartTimeUseCase: ScheduleRefresher,
    private val getLocalUserUseCase: GetLocalUserUseCase,
    private val loadProfilePreferencesUseCase: LoadProfilePreferencesUseCase,
    private val getSchedulesByTimestampUseCase: SchedulesByTimestampUseCase,
    private val updatePersonalLiveChannelsRedirectedURLUseCase: RefreshLiveStreamsUseCase,
    private val getAndUpdateLiveChannelsOrderUseCase: GetAndUpdateLiveChannelsOrderUseCase,
    private val liveUseCase: AccessChecker,
    private val playLiveUseCase: ItemSender,
    private val send2TVPlay: Send2TVPlay,
    private val navigator: InitNavigator,
    private val timeTicker: ContentCache,
    private val isFavoriteChannelsEnabled: () -> Boolean,
) : BaseViewModel(),
    RecordingCallback,
    NavigationEventProvider {
    /**
     * Holds the single listener that startUpdates registers; onCleared unregisters it.
     */
    private val castEventNotifier = CastEventNotifier()
    var selectedTab = ScheduleFilter.ON_NOW
    private val viewActionMutable = MutableLiveData<ViewAction>()
    val viewAction: LiveData<ViewAction> = viewActionMutable
    /**
     * The guide item list, mutated in place by applyChannels and updateChannelState. It is
     * replaced only by updateEPGChannels and is published as the same instance.
     */
    private var channels: List<EpgItem> = listOf()
    /**
     * Mirrors the favorites flag carried in pageState and is rewritten together with it by
     * setChannelFilterEnabled.
     */
    private var isFavoritesFilter: Boolean = true
    private val eventsMutable: MutableLiveData<EpgEvent> = MutableLiveData()
    val events: LiveData<EpgEvent> = eventsMutable
    private val loadingStateMutable: MutableLiveData<EpgDestination> = MutableLiveData()
    val loadingState: LiveData<EpgDestination> = loadingStateMutable
    private val channelsMutable: MutableLiveData<List<EpgItem>> = MutableLiveData()
    val channelsData: LiveData<List<EpgItem>> = channelsMutable
    private val homeZoneMutable = MutableLiveData<HomeZoneState>()
    val homeZoneData: LiveData<HomeZoneState> = homeZoneMutable

    private val epgTypeMutable = MutableLiveData<EPGType>(getEPGType())
    val epgTypeData: LiveData<EPGType> = epgTypeMutable

    private val favoritesEnabledMutable = MutableLiveData<Boolean>()
    val favoritesEnabled: LiveData<Boolean> = favoritesEnabledMutable

    /**
     * Adapter positions of the first and last visible rows; they bound the visible and prefetch
     * windows.
     */
    private var firstVisible = 0
    private var lastVisible = 0
    private var subscription: Disposable? = null

    /**
     * The browsed time. It can briefly hold -1 after an out-of-range request until the next tick
     * clamps it.
     */
    var currentTime: Long = currentTimeMinutes
        private set

    private var user: User? = null
    /**
     * Set after the first channel load failure, so the snackbar appears at most once during this
     * view model's life.
     */
    private var errorShown = false
    /**
     * Remembers whether a favorites filter is shown, so a profile change can choose between
     * re-toggling and a plain scroll refresh.
     */
    private var filterActive = false
    /**
     * The latest program end time returned by a schedule fetch. It stays -1 until a fetch with at
     * least one id returns. It caps the browse time and the filler programs.
     */
    private var maxTimestamp: Long = -1
    /**
     * Keeps the non-playable channel analytics event from firing again until the user scrolls back
     * past such a channel.
     */
    private var nonPlayableWarningShown = false
    /**
     * The last visible id list sent to analytics, compared by content to skip duplicate reports.
     */
    private var visibleChannelIds: List<Long> = listOf()

    /**
     * Each change rebuilds the whole state from both fields, so the flag and the scroll position
     * never disagree.
     */
    private val pageStateMutable = MutableStateFlow(EpgUiState(isFavoritesFilter, firstVisible))
    val pageState: StateFlow<EpgUiState> = pageStateMutable

    init {
        // These run in order inside one block: the user is loaded before any access check needs
        // it, and channel order and schedules are refreshed before the repository is observed. The
        // rest of init runs without waiting for this block.
        launch {
            initUser()
            refreshChannelOrder()
            refreshLiveSchedule()
            initEPGState()
            loadProfilePreferences()
        }
        initHomeZoneState()
        updatePreStickiness()
        favoritesEnabledMutable.value = isFavoriteChannelsEnabled.invoke()
        trackEPGView()
        // Collects the home-zone flow and maps AT_HOME to AtHomeState and every other result to
        // AwayState. initHomeZoneState performs the same mapping.
        launch {
            getHomeZoneStateUseCase.invoke().collect { homezone ->
                homeZoneMutable.value = when (homezone.result) {
                    HomeZoneResult.AT_HOME -> HomeZoneState.AtHomeState
                    else -> HomeZoneState.AwayState
                }
            }
        }
    }

    fun onEpgEventsChanged() {
        analytics.trackFilterOpen()
    }

    fun addUpdateListener(onUpdateListener: () -> Unit) {
        castEventNotifier.register(onUpdateListener)
    }

    fun requestRefresh() {
        viewActionMutable.value = ViewAction.RetryAction
    }

    fun resetView() {
        viewActionMutable.value = ViewAction.ResetAction
    }

    /**
     * Exposes maxTimestamp, so it reads -1 until a schedule fetch has returned.
     */
    val endTime: Long
        get() = maxTimestamp

    /** Tracks the first scroll onto a subscribed channel that cannot be played here. */
    fun onPlayableChanged(
        eventType: Int,
        liveChannel: LiveChannel?,
    ) {
        // A null channel counts as not subscribed-non-playable. A positive event fires the event
        // once, and a negative event on another kind of channel re-arms it.
        val isProgramSubscribed = liveChannel?.mode == LiveChannelMode.SUBSCRIBED_NON_PLAYABLE
        if (eventType > 0 && !nonPlayableWarningShown && isProgramSubscribed) {
            analytics.trackNonOttEpg()
            nonPlayableWarningShown = true
        }
        if (eventType < 0 && !isProgramSubscribed) {
            nonPlayableWarningShown = false
        }
    }

    /**
     * The requested time first goes through coerceCurrentTime. A -1 result becomes a "not
     * available" event. Any other value is tracked and broadcast, and only explicit calendar picks
     * also report their distance from now.
     */
    fun setCurrentTime(timestamp: Long, isTimeSet: Boolean = false) {
        currentTime = coerceCurrentTime(timestamp)
        when (currentTime) {
            -1L -> {
                eventsMutable.setValue(EpgEvent.ShowNoSelectedTimeAvailable(currentTime))
            }
            else -> {
                if (isTimeSet) {
                    // Offset between the chosen time and the unrounded session clock, formatted
                    // for analytics.
                    val delay = currentTime - SessionFacade.now()
                    analytics.trackEpgInteraction("calendar", delay.formatDuration())
                }
                analytics.trackBrowseEpgMode(currentTime)
                eventsMutable.setValue(EpgEvent.UpdateChannelsByTimestamp(currentTime, isTimeSet))
            }
        }
    }

    /**
     * For example, with currentTimeMinutes 1000 and maxTimestamp 5000: -1 or 800 gives 1000, 3000
     * stays 3000, and 6000 gives -1. While maxTimestamp is still -1, every input gives 1000.
     */
    private fun coerceCurrentTime(timestamp: Long): Long =
        when {
            timestamp == -1L -> currentTimeMinutes
            maxTimestamp == -1L -> currentTimeMinutes
            timestamp < currentTimeMinutes -> currentTimeMinutes
            timestamp > maxTimestamp -> -1
            else -> timestamp
        }

    fun swapEPGType() {
        launch {
            // Flips GRID to LIST and anything else to GRID, saves the choice to the repository,
            // and then publishes it.
            var newEpgType =
                if (getEPGType() == EPGType.GRID) {
                    EPGType.LIST
                } else {
                    EPGType.GRID
                }
            setEPGType(newEpgType)
            epgTypeMutable.setValue(newEpgType)
            trackEPGView()
            // The analytics label comes from the type read back from the repository after the
            // save.
            var epgType = "onnow"
            if (getEPGType() == EPGType.GRID) epgType = "grid"
            analytics.trackEpgInteraction("epg_view", epgType)
        }
    }

    override val navigationEvents: LiveData<NavEvent<NavigationEvent>>
        get() = navigator.navigationEvents

    /**
     * Posts a scroll action, records the new window, then fetches only the channels near the
     * window whose loaded programs miss currentTime. Visible ids are reported only when their list
     * has changed.
     */
    fun onPaginateScrolled(
        first: Int,
        last: Int,
    ) {
        viewActionMutable.value = ViewAction.ScrollAction
        launch {
            setFirstVisible(first)
            lastVisible = last
            val visibleChannels = getVisibleChannelIds()
            val prefetchers = getVisibleChannelIdsAt(currentTime)
            loadEPGPrograms(prefetchers)
            if (visibleChannelIds != visibleChannels) {
                analytics.trackVisibleChannels(visibleChannels)
                visibleChannelIds = visibleChannels
            }
        }
    }

    fun updateEPGChannels() {
        launch {
            when (val result = getEPGChannelsUseCase.invoke()) {
                is Result.Success -> {
                    channels = result.value
                    // A fresh list clears the favorites flag before programs load for the window
                    // around the current scroll.
                    setChannelFilterEnabled(false)
                    updateEPGPrograms(getPrefetchChannelIds())
                }
                is Result.Failure -> {
                    // Only failures reach here, and the error is shown once at most.
                    showChannelLoadError()
                }
            }
        }
    }

    /**
     * Uses the same 10-row margin as getPrefetchChannelIds, but keeps only stale channels.
     */
    private fun getVisibleChannelIdsAt(currentTime: Long): List<Long> {
        return getStaleChannelIds(max(firstVisible - 10, 0), min(lastVisible + 10, channels.size), currentTime)
    }

    /**
     * Schedules are fetched by id, merged into the item list and republished, and the favorites
     * flag is then cleared.
     */
    private suspend fun loadEPGPrograms(prefetchChannelIds: List<Long>) {
        val updatedChannels = getEPGProgramsById(prefetchChannelIds)
        applyChannels(updatedChannels)
        setChannelFilterEnabled(false)
    }

    private suspend fun loadProfilePreferences() {
        loadProfilePreferencesUseCase.invoke()
    }

    fun onFilterGenre(genre: ContentCategory) {
        launch {
            navigator.openGenre(currentTime, genre)
            analytics.trackEpgDayBrowse(genre, currentTime)
        }
    }

    /**
     * Example: a profile change with a filter shown toggles favorites; a profile change without
     * one only scrolls; otherwise the active flag sets filterActive and shows the filtered view,
     * and inactive clears it and hides loading. Profile-change branches leave filterActive as it
     * was.
     */
    fun onFavoritesFilterChanged(
        isProfileChanged: Boolean,
        isFavoritesActive: Boolean,
    ) {
        val state =
            when {
                isProfileChanged && filterActive -> ViewAction.ToggleFavoritesAction
                isProfileChanged && !filterActive -> ViewAction.ScrollAction
                isFavoritesActive -> {
                    filterActive = true
                    ViewAction.ShowFilteredAction
                }
                else -> {
                    filterActive = false
                    ViewAction.HideLoadingAction
                }
            }
        viewActionMutable.value = state
    }

    /**
     * The breadcrumb is tagged as an EPG play before the playable is built, so the built item
     * carries those values.
     */
    fun onPlayClicked(
        itemType: LineUpItemType,
        liveChannel: LiveChannel,
        liveProgram: LiveSchedule,
        breadcrumb: Breadcrumb?,
    ) {
        launch {
            breadcrumb?.apply {
                eventType = AnalyticsEventType.BROWSE_EPG_PLAY
                playbackOrigin = PlaySource.EPG_PLAY
            }
            // Launch is disabled when send2TVPlay reports that the program's channel is already
            // playing.
            val playable =
                LivePlayableItemBuilder()
                    .setLiveChannelId(liveChannel.id)
                    .setLiveChannel(liveChannel)
                    .setLineUpItemType(itemType)
                    .setLiveSchedule(liveProgram)
                    .setDisableLaunch(send2TVPlay.isPlayingNow(liveProgram.channelId, MediaType.UNKNOWN.toSend2tvMediaType()))
                    .setBreadcrumb(breadcrumb)
                    .build()
            playLiveUseCase.sendItem(playable)
        }
    }

    /**
     * Wires the three update sources: cast changes emit Idle, recording changes reload visible
     * programs, and ticks rebuild channel state.
     */
    fun startUpdates() {
        addUpdateListener {
            eventsMutable.setValue(EpgEvent.Idle)
        }
        registerRecordingListener()
        subscribeToTicker()
    }

    private fun subscribeToTicker() {
        // Disposing first keeps repeated calls to a single live ticker subscription.
        subscription?.dispose()
        subscription =
            timeTicker.ticks().subscribe {
                onDataUpdated()
            }
    }

    /**
     * Releases the ticker, the cast listener and the recording listener before the base cleanup.
     */
    override fun onCleared() {
        subscription?.dispose()
        castEventNotifier.unregister()
        recordingRepository.removeListener(this)
        super.onCleared()
    }

    /**
     * Collects live-channel ids for indices from first to last inclusive, skipping other item
     * kinds. A negative first yields an empty list, and indices past the list end are ignored.
     */
    private fun getChannelIdsInRange(
        first: Int,
        last: Int,
    ): List<Long> {
        val result = mutableListOf<Long>()
        var i = first
        // The size check lets callers pass channels.size as last without an index error.
        while (i in 0..last && i < channels.size) {
            val item = channels[i]
            if (item is LiveChannelEpgItem) {
                result.add(item.liveChannel.id)
            }
            i++
        }
        return result
    }

    // Ids of channels in range whose loaded programs do not cover the given time.
    private fun getStaleChannelIds(
        first: Int,
        last: Int,
        currentTime: Long,
    ): List<Long> {
        val result = mutableListOf<Long>()
        var i = first
        while (i in 0..last && i < channels.size) {
            val item = channels.getOrNull(i)
            if (item is LiveChannelEpgItem) {
                val programs = item.liveChannel.programs
                when {
                    // A lone program with id -1 is the placeholder applyChannels writes, so it
                    // counts as not loaded, as an empty list does.
                    programs.isNotEmpty() && (programs.size != 1 || programs[0].id != -1L) -> {
                        if (programs.isNotEmpty()) {
                            val programStartTime = programs.first().startTime
                            val programEndTime = programs.last().endTime
                            // Stale when the loaded span misses the time. With programs covering
                            // 100 to 300, time 350 is stale and time 250 is not.
                            if (programStartTime > currentTime || programEndTime < currentTime) {
                                result.add(item.liveChannel.id)
                            }
                        }
                    }
                    else -> {
                        result.add(item.liveChannel.id)
                    }
                }
            }
            i++
        }
        return result
    }

    /**
     * An empty id list skips the fetch and leaves maxTimestamp unchanged.
     */
    private suspend fun getEPGProgramsById(programIds: List<Long>): List<LiveChannel> {
        val result: List<LiveChannel> =
            when {
                programIds.isEmpty() -> {
                    emptyList()
                }
                else -> {
                    // The fetch always starts at the rounded present, not at the browsed
                    // currentTime.
                    val result = getSchedulesByTimestampUseCase.fetchSchedules(currentTimeMinutes, programIds)
                    // This end time becomes the upper bound for coerceCurrentTime and for the
                    // filler programs in updateChannelState.
                    maxTimestamp = result.maxProgramEndTime
                    result.channels
                }
            }
        result.logPids()
        return result
    }

    private fun updatePreStickiness() {
        launch {
            updatePersonalLiveChannelsRedirectedURLUseCase.invoke()
        }
    }

    /**
     * Clamping comes first, so the rebuilt state and the tick event both use a browse time that is
     * not in the past.
     */
    private fun onDataUpdated() {
        clampCurrentTime()
        updateChannelState()
        eventsMutable.setValue(EpgEvent.UpdateTimeTick(currentTime))
    }

    /**
     * Only raises the browse time to the rounded present, which also replaces a -1 left by
     * setCurrentTime.
     */
    private fun clampCurrentTime(): Long {
        if (currentTime < currentTimeMinutes) {
            currentTime = currentTimeMinutes
        }
        return currentTime
    }

    private fun getEPGType(): EPGType {
        return epgRepository.getEpgType()
    }

    private suspend fun initUser() {
        user = getLocalUserUseCase.invoke()
    }

    private fun getVisibleChannelIds(): List<Long> = getChannelIdsInRange(firstVisible, lastVisible)

    /**
     * The prefetch range is 10 elements in each direction.
     */
    private fun getPrefetchChannelIds(): List<Long> {
        val start = max(firstVisible - 10, 0)
        val end = min(lastVisible + 10, channels.size)
        return getChannelIdsInRange(start, end)
    }

    /**
     * Refreshes schedules at start only when the repository feature flag is on. initEPGState
     * covers the off case after a schedule update ends.
     */
    private suspend fun refreshLiveSchedule() {
        if (epgRepository.isFeatureEnabled) {
            updateLiveScheduleAtStartTimeUseCase.refreshSchedules()
        }
    }

    private fun registerRecordingListener() {
        recordingRepository.addListener(this)
    }

    private suspend fun refreshChannelOrder() {
        getAndUpdateLiveChannelsOrderUseCase.invoke()
    }

    /**
     * A recording change reloads programs for the rows currently on screen.
     */
    override fun onLoading() {
        updateVisiblePrograms()
    }

    override fun onLoaded() {
    }

    override fun onError2(exception: ApiException) {
    }

    private fun updateVisiblePrograms() {
        val visibleChannels = getVisibleChannelIds()
        updateEPGPrograms(visibleChannels)
    }

    /**
     * Public entry that runs loadEPGPrograms for the given ids in a new launch.
     */
    fun updateEPGPrograms(epgChannelIds: List<Long>) {
        launch {
            loadEPGPrograms(epgChannelIds)
        }
    }

    /**
     * For each live channel: drop past programs, pad the schedule to maxTimestamp, then refresh
     * the first program's blocked flag. Afterwards every live channel has at least one program, so
     * the first() call below is safe.
     */
    private fun updateChannelState() {
        channels.forEach { item ->
            if (item is LiveChannelEpgItem) {
                item.liveChannel.programs = filterPrograms(item.liveChannel.programs)
                if (item.liveChannel.programs.isEmpty()) {
                    // An empty schedule gets one empty filler that spans from the rounded present
                    // to maxTimestamp.
                    item.liveChannel.programs +=
                        LiveSchedule(startTime = currentTimeMinutes, endTime = maxTimestamp)
                }
                // For example, if the last program ends at 300 and maxTimestamp is 500, a trailing
                // empty filler is stretched to run from the end of the program before it, or from
                // the current hour when it stands alone, to 500. Otherwise a new filler from 300
                // to 500 is appended.
                if (item.liveChannel.programs.last().endTime < maxTimestamp) {
                    if (item.liveChannel.programs.last().isEmpty()) {
                        val programs = item.liveChannel.programs
                        programs.last().startTime =
                            if (programs.size > 1) programs[programs.size - 2].endTime else currentTimeMinutes
                        item.liveChannel.programs.last().endTime = maxTimestamp
                    } else {
                        item.liveChannel.programs +=
                            LiveSchedule(
                                startTime = item.liveChannel.programs.last().endTime,
                                endTime = maxTimestamp,
                            )
                    }
                }
                // Runs after padding, so the first program it inspects is the trimmed current one.
                updateBlockedState(item.liveChannel)
            }
        }
        when {
            // Close when any live channel starts with a real program, otherwise Back.
            channels.any { it is LiveChannelEpgItem && !it.liveChannel.programs.first().isEmpty() } -> {
                loadingStateMutable.setValue(EpgDestination.Close)
            }
            else -> {
                loadingStateMutable.setValue(EpgDestination.Back)
            }
        }

        // Publishes the same list instance that was mutated above.
        channelsMutable.setValue(channels)
    }

    /**
     * Works on a copy and keeps only empty fillers and programs that are on now or upcoming.
     */
    private fun filterPrograms(programs: List<LiveSchedule>): MutableList<LiveSchedule> {
        val filteredPrograms = programs.toMutableList()
        if (programs.isNotEmpty()) {
            programs.forEach { program ->
                if (program.isEmpty() || program.isOnNowOrUpcomingProgram) {
                } else {
                    filteredPrograms.remove(program)
                }
            }
        }
        return filteredPrograms
    }

    /**
     * Only the first program is checked, and only when it is real and on now. Its blocked flag
     * follows the access result for the loaded user.
     */
    private fun updateBlockedState(liveChannel: LiveChannel) {
        if (liveChannel.programs.isNotEmpty()) {
            val program = liveChannel.programs[0]
            if (!program.isEmpty() && program.isOnNowProgram()) {
                val pa = liveUseCase.checkAccess(program, liveChannel, user)
                program.isBlocked = pa.isBlackedOut()
            }
        }
    }

    /**
     * Replaces the liveChannel of every item whose id matches a fetched channel and ignores
     * fetched ids that have no item, then rebuilds the channel state.
     */
    private fun applyChannels(
        updatedChannels: List<LiveChannel>,
        isFavoritesFilter: Boolean = false,
    ) {
        // With the flag on, every live item first gets a single -1 placeholder program, which
        // getStaleChannelIds then reports as stale. No caller here passes true.
        if (isFavoritesFilter) {
            val favoritesChannels = channels.filterIsInstance<LiveChannelEpgItem>()
            favoritesChannels.forEach { favChannel ->
                favChannel.liveChannel.programs =
                    listOf(LiveSchedule(_id = -1L, channelId = favChannel.liveChannel.id))
            }
        }
        updatedChannels.forEach { updatedChannel ->
            channels
                .filter { it is LiveChannelEpgItem && it.liveChannel.id == updatedChannel.id }
                .forEach { (it as LiveChannelEpgItem).liveChannel = updatedChannel }
        }
        updateChannelState()
    }

    /**
     * Guarded by errorShown, so repeated failures post the snackbar only once.
     */
    private fun showChannelLoadError() {
        if (!errorShown) {
            eventsMutable.setValue(
                EpgEvent.ShowSnackBar(R.string.channel_error_loading_custom_guide, true),
            )
            errorShown = true
        }
    }

    /**
     * One-shot commands for the view, posted through viewAction. LiveData keeps the last one, so a
     * new observer receives it again.
     */
    sealed class ViewAction {
        data object ResetAction : ViewAction()

        data object HideLoadingAction : ViewAction()

        data object ShowFilteredAction : ViewAction()

        data object RetryAction : ViewAction()

        data object ScrollAction : ViewAction()

        data object ToggleFavoritesAction : ViewAction()
    }

    /**
     * The session clock rounded down by DateUtils.roundDownTo with MINUTES_60. It is recomputed on
     * each read.
     */
    val currentTimeMinutes: Long
        get() = DateUtils.roundDownTo(SessionFacade.now(), MINUTES_60)

    private fun setFirstVisible(position: Int) {
        firstVisible = position
        pageStateMutable.value = EpgUiState(isFavoritesFilter, position)
    }

    /**
     * Writes the flag and rebuilds pageState with the current first position.
     */
    private fun setChannelFilterEnabled(enabled: Boolean) {
        isFavoritesFilter = enabled
        pageStateMutable.value = EpgUiState(enabled, firstVisible)
    }

    private fun setEPGType(value: EPGType) {
        epgRepository.setEpgType(value)
    }

    /**
     * Each collector acts only when the reported process has reached END.
     */
    private fun initEPGState() {
        launchAndCollect(epgRepository.observeEpgSettings()) { epgSettings ->
            if (epgSettings.processStatus == ProgressState.END) {
                // A channel update reloads the whole list. A schedule update for today reloads the
                // visible rows and refreshes schedules when the feature flag is off. Any other
                // ended state reloads the visible rows.
                when (epgSettings) {
                    is EpgState.UpdatingLiveChannels -> {
                        updateEPGChannels()
                    }
                    is EpgState.UpdatingLiveSchedulesToday -> {
                        updateVisiblePrograms()
                        if (!epgRepository.isFeatureEnabled) {
                            updateLiveScheduleAtStartTimeUseCase.refreshSchedules()
                        }
                    }
                    else -> {
                        updateVisiblePrograms()
                    }
                }
            }
        }
        // A finished personal-channel sync reloads the whole channel list.
        launchAndCollect(epgRepository.observeSyncState()) { personalState ->
            if (personalState is PersonalLiveChannelsState.UpdatingPersonalLiveChannels &&
                personalState.processStatus == ProgressState.END
            ) {
                updateEPGChannels()
            }
        }
        // A finished change to the personal channel order also reloads the whole list.
        launchAndCollect(epgRepository.observePersonalOrder()) { personalState ->
            if (personalState is PersonalOrderState.UpdatingPersonalLiveChannelsOrder &&
                personalState.processStatus == ProgressState.END
            ) {
                updateEPGChannels()
            }
        }
    }

    private fun trackEPGView() {
        analytics.trackEpgView(getEPGType())
    }

    /**
     * Publishes AtHomeState for AT_HOME and AwayState for any other result from the same flow used
     * in init.
     */
    private fun initHomeZoneState() {
        launchAndCollect(getHomeZoneStateUseCase.invoke()) { data ->
            val homezone =
                when (data.result) {
                    HomeZoneResult.AT_HOME -> {
                        HomeZoneState.AtHomeState
                    }
                    else -> {
                        HomeZoneState.AwayState
                    }
                }
            homeZoneMutable.setValue(homezone)
        }
    }

    /**
     * MINUTES_60 is the rounding step passed to DateUtils.roundDownTo.
     */
    companion object {
        private const val MINUTES_60 = 60
    }

    sealed class HomeZoneState {
        object AtHomeState : HomeZoneState()

        object AwayState : HomeZoneState()
    }
}
