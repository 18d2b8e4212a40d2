/*
 * Loads the home sections, publishes them to the screen through LiveData and decides when home
 * autoplay fires. A load result goes through showSections. On phones, showSections first sets the
 * live-now line-up, then posts the section list without the LIVE_NOW section; on tablets it posts
 * the full list. When a live section exists, a live-section flow and an EPG collector start. EPG
 * updates post a Back command and may trigger autoplay. canAutoPlay, homeSections and the current
 * value of sectionsState are shared between these paths and the view's callbacks. release cancels
 * the collectors and drops the event subscription.
 */
package app.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.SessionFacade
import player.usecases.BingeWatchingFlag as GetHomeAutoPlayEnabledUseCase
import app.banner.ChannelNavigator
import viewmodel.BaseViewModel
import app.breadcrumb.Breadcrumb
import app.catalog.nav.ItemOpener as LoadDetailUseCase
import app.catalog.nav.PlaybackHandler as PlayGenericItemUseCase
import app.channel4.ChannelCatalog
import app.config6.ContentSection
import app.display.ScreenUtils
import epg2.EpgState as EpgUpdateState
import app.connectivity2.GetEpgUseCase as GetEpgStateUseCase
import services.ServiceLocator
import app.config4.HomeListener as HomeAnalyticsUseCase
import app.home.cover.CoverEvent
import app.home3.CategorySectionFlowProvider as GetHomeLiveSectionsUseCase
import app.home3.CategorySectionsLoader as GetHomeSectionsUseCase
import app.loader.ContentLoader
import app.loader.NavigationLoader
import app.section.NavigationCommand
import app.section.SectionLoad
import app.section.SectionResult
import app.section.SectionUpdate
import app.tuple.Result
import app.usecase.user.GetLocalUserUseCase
import detail.popup.DetailPopupLauncher

import com.melvero.mca.gvpclient.model.isFirstUse
import com.melvero.mca.gvpclient.model.app.CategorySection
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.hasLiveChannelsInLiveSection
import com.melvero.mca.gvpclient.model.app.hasLiveSection
import com.melvero.mca.gvpclient.model.app.isPlaylist
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.app.toGenericCatalogItem
import com.melvero.mca.gvpclient.model.app.toLineUpItemList
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.PinType
import com.melvero.mca.gvpclient.model.type.SectionType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.KoinComponent

internal class BffHomeViewModel(
    private val analytics: HomeAnalyticsUseCase,
    private val getHomeSectionsUseCase: GetHomeSectionsUseCase,
    private val getLiveSectionsUseCase: GetHomeLiveSectionsUseCase,
    private val getEPGStateUseCase: GetEpgStateUseCase,
    private val isHomeAutoPlayOnUseCase: GetHomeAutoPlayEnabledUseCase,
    private val playGenericItemUseCase: PlayGenericItemUseCase,
    private val loadDetailGenericItemUseCase: LoadDetailUseCase,
    val slideShowFocusMovementTimeout: () -> Long,
    private val getLocalUserUseCase: GetLocalUserUseCase,
    private val detailPopups: DetailPopupLauncher,
    private val scope: CoroutineScope
) : BaseViewModel(scope = scope), KoinComponent {

    /**
     * Set by subscribeToEvents and handed to ServiceLocator.unsubscribe in release.
     */
    private var disposable: io.reactivex.disposables.Disposable? = null

    /**
     * Both jobs are kept so that each restart cancels the previous collector, leaving at most one
     * live-section and one EPG collection running.
     */
    private var sectionsJob: Job? = null
    private var epgJob: Job? = null

    /**
     * Read once at construction; phone mode moves LIVE_NOW content into UpdateLiveChannels and
     * lets EPG updates trigger autoplay.
     */
    private val isPhone = !ScreenUtils.isTabletDevice()

    /**
     * Last list passed to showSections and empty until the first successful load;
     * repaintAfterClosingDetail shows it again.
     */
    var homeSections: List<CategorySection> = emptyList()
        private set

    /**
     * Its current value is also read back as state: a Loading value re-arms autoplay in
     * updateAutoPlayState and repaintAfterClosingDetail.
     */
    private val sectionsState = MutableLiveData<SectionUpdate>()
    val sectionsLiveData: LiveData<SectionUpdate> = sectionsState

    private val epgStateData = MutableLiveData<NavigationCommand>()
    val epgStateLiveData: LiveData<NavigationCommand> = epgStateData

    private val navigationState = MutableLiveData<SectionLoad>()
    val navigationLiveData: LiveData<SectionLoad> = navigationState

    /**
     * Starts as Success; checkPinFirstUse can move it to Failure and clearPinState moves it back.
     */
    private val mutablePinState = MutableStateFlow<SectionResult>(SectionResult.Success)
    val pinStateFlow: StateFlow<SectionResult> = mutablePinState.asStateFlow()

    /**
     * Cleared after every playCurrentChannelIfNeeded, so EPG updates trigger at most one autoplay
     * until something sets it to true again.
     */
    private var canAutoPlay = true
    private var firstRun = true

    /**
     * Posting Empty first lets observers clear the screen before the new load result arrives.
     */
    fun reload() {
        sectionsState.postValue(SectionUpdate.Empty)
        loadHomeSections()
    }

    /**
     * Nothing happens when no local user is returned; this method only ever sets Failure, never
     * Success.
     */
    fun checkPinFirstUse() {
        scope.launch {
            getLocalUserUseCase()?.let { user ->
                if (user.isFirstUse(PinType.PARENTALCONTROL))
                    mutablePinState.value = SectionResult.Failure
            }
        }
    }

    /**
     * Cancels any earlier collector; Updated and UpdatingLiveSchedulesToday both post Back and
     * attempt autoplay, and other EPG states are ignored.
     */
    fun observeEpg(): Job = launch {
        epgJob?.cancel()
        epgJob = scope.launch {
            getEPGStateUseCase().collect { epgState ->
                when (epgState) {
                    is EpgUpdateState.Updated,
                    is EpgUpdateState.UpdatingLiveSchedulesToday -> {
                        epgStateData.postValue(NavigationCommand.Back)
                        resumeAutoPlay()
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * actions.item must be a CoverContent, otherwise the cast throws.
     */
    fun onItemAction(actions: CoverEvent) {
        when (actions) {
            is CoverEvent.OnActionsClicked -> {
                openCoverDetail(actions.item as CoverContent)
            }

            is CoverEvent.OnPlayClicked -> {
                viewModelScope.launch {
                    handleContent(
                        actions.item as CoverContent,
                        actions.playIsEnabled,
                        actions.breadcrumb
                    )
                }
            }
        }
    }

    private fun openCoverDetail(content: CoverContent) {
        detailPopups.show(coverContent = content)
    }

    /**
     * LNK items open their detail with EDITORIALS as origin and CHA items open with CARROUSEL. Any
     * other type gets its track, provider and, for live series, title copied into the breadcrumb.
     * It is then played only when both playIsEnabled and isPlayVisible are true; for example
     * playIsEnabled true with isPlayVisible false opens the detail instead.
     */
    private suspend fun handleContent(
        coverContent: CoverContent,
        playIsEnabled: Boolean,
        breadcrumb: Breadcrumb
    ) {
        val contentItem = coverContent.toGenericCatalogItem()
        when (contentItem.itemType) {
            ItemType.LNK -> {
                breadcrumb.originAccess = ContentSection.EDITORIALS
                loadDetailGenericItemUseCase.openItem(contentItem, breadcrumb, viewModelScope)
            }

            ItemType.CHA -> {
                breadcrumb.apply { originAccess = ContentSection.CARROUSEL }
                loadDetailGenericItemUseCase.openItem(contentItem, breadcrumb, viewModelScope)
            }

            else -> {
                breadcrumb.originAccess = ContentSection.CARROUSEL
                breadcrumb.trackId = contentItem.trackID
                breadcrumb.providerId = contentItem.getPlayableItem()?.providerId
                if (contentItem.isLiveSeriesType) {
                    breadcrumb.title = contentItem.title
                }
                if (playIsEnabled && coverContent.isPlayVisible) {
                    playGenericItemUseCase.playItem(contentItem, breadcrumb)
                } else {
                    loadDetailGenericItemUseCase.openItem(contentItem, breadcrumb, viewModelScope)
                }
            }
        }
    }

    fun enableAutoPlay() {
        canAutoPlay = true
    }

    /**
     * Every event from the connector posts Pending to navigationLiveData.
     */
    fun subscribeToEvents() {
        val connector = ServiceLocator.getInstance().getEvents()
        disposable = connector.subscribe {
            resetNavigation()
        }
    }

    /**
     * A CATEGORY pid with no matching channel does nothing and sends no analytics; section types
     * other than LIVE_NOW and CATEGORY are ignored.
     */
    fun onSectionClicked(section: CategorySection) {
        section.log()

        when (section.type) {
            SectionType.LIVE_NOW -> {
                analytics.onEpgOpened()
                NavigationLoader.selectTvGuide()
            }

            SectionType.CATEGORY -> {
                if (section.isPlaylist) {
                    ContentLoader.loadPlaylist(section.pid, true, Breadcrumb())
                } else {
                    val channel: QuadezoChannel? =
                        ChannelCatalog.getInstance().getChannelByKey(section.pid)
                    channel?.let {
                        analytics.onChannelOpened(it)
                        ChannelNavigator.openVodChannel(channel.id)
                    }
                }
            }

            else -> Unit
        }
    }

    fun clearPinState() {
        mutablePinState.value = SectionResult.Success
    }

    /**
     * Loading wins: autoplay is re-armed even when autoPlayAllowed is false. Outside Loading, true
     * leaves the flag unchanged, so this method never enables it.
     */
    fun updateAutoPlayState(autoPlayAllowed: Boolean) {
        when {
            sectionsState.value is SectionUpdate.Loading -> canAutoPlay = true
            !autoPlayAllowed -> canAutoPlay = false
        }
    }

    /**
     * Without a home player, autoplay is re-armed, and the stored sections are shown again unless
     * a Loading value means there is nothing to show. With a player, Refresh is posted only when
     * the autoplay setting is on.
     */
    fun repaintAfterClosingDetail(homePlayerExists: Boolean): Job = launch {
        when {
            !homePlayerExists -> {
                if (sectionsState.value is SectionUpdate.Loading) {
                    canAutoPlay = true
                } else {
                    canAutoPlay = true
                    showSections(homeSections)
                }
            }

            isHomeAutoPlayOnUseCase() -> emitPlayerReady()
        }
    }

    fun release() {
        ServiceLocator.getInstance().unsubscribe(disposable)

        sectionsJob?.cancel()
        epgJob?.cancel()
    }

    // Keeps the next two upcoming programs of each channel, ordered by start time
    private fun List<LineUpItem>.sortChannelPrograms() = apply {
        // Mutates each channel in place and returns the same list. With now = 100 and programs
        // ending at 150, 250 and 350, the first two are kept, so a program still airing counts.
        this.forEach { lineUpItem ->
            lineUpItem.liveChannel.programs = lineUpItem.liveChannel.programs
                .filterFutureSchedules()
                .sortedWith(LiveScheduleStartComparator())
                .take(2)
                .copySchedules()
        }
    }

    /**
     * Strict comparison: a program ending exactly now is dropped.
     */
    private fun List<LiveSchedule>.filterFutureSchedules() =
        filter { it.endTime > SessionFacade.instance.currentTimeInSeconds() } // the BFF's times are in seconds

    /**
     * Assigns a fresh ArrayList rather than the sorted result itself.
     */
    private fun List<LiveSchedule>.copySchedules() = ArrayList(this)

    /**
     * On failure, Loading is posted only when nothing has been shown yet, so an earlier successful
     * list stays on screen. An empty success is also treated as Loading.
     */
    private fun loadHomeSections(): Job = launch {
        when (val result = getHomeSectionsUseCase()) {
            is Result.Failure -> {
                val apiError = result.error
                if (homeSections.isEmpty()) sectionsState.postValue(SectionUpdate.Loading)
                analytics.onRequestError(apiError.requestId)
            }

            is Result.Success -> {
                homeSections.log()
                if (result.value.isEmpty()) sectionsState.postValue(SectionUpdate.Loading) else {
                    showSections(result.value)
                    // homeSections is already the new list assigned in showSections and is
                    // non-empty in this branch, so index 0 exists.
                    analytics.onRequestSuccess(homeSections[0].requestId)
                }
            }
        }
    }

    /**
     * The line-up is set synchronously before ShowSections is posted. Each call cancels and
     * restarts the live-section collector and the EPG observer when a live section exists.
     */
    private suspend fun showSections(homeSections: List<CategorySection>) {
        this.homeSections = homeSections
        val normalModeWithLiveSection =
            isPhone && homeSections.hasLiveSection() && homeSections.hasLiveChannelsInLiveSection()

        if (normalModeWithLiveSection) emitLiveNowItems(homeSections)

        if (homeSections.hasLiveSection()) {
            sectionsJob?.cancel()
            sectionsJob = scope.launch {
                getLiveSectionsUseCase().collect { section -> section?.let { emitSection(it) } }
            }
            observeEpg()
        }

        sectionsState.postValue(
            SectionUpdate.ShowSections(
                excludeLiveSections(homeSections),
                normalModeWithLiveSection
            )
        )
    }

    /**
     * Tablets keep LIVE_NOW in the list and receive its updates through UpdateLiveSection.
     */
    private fun excludeLiveSections(sections: List<CategorySection>) =
        if (isPhone) sections.filter { it.type != SectionType.LIVE_NOW } else sections

    /**
     * On phones the single section is turned into a line-up; a section that is not LIVE_NOW yields
     * an empty line-up.
     */
    private fun emitSection(section: CategorySection) {
        when {
            isPhone -> emitLiveNowItems(listOf(section))
            else -> sectionsState.postValue(SectionUpdate.UpdateLiveSection(section))
        }
    }

    /**
     * Uses the first LIVE_NOW section; with none, an empty line-up is still emitted. Assigning
     * value directly needs the main thread.
     */
    private fun emitLiveNowItems(sections: List<CategorySection>) {
        val lineUpChannels = sections.getLiveNowItems().sortChannelPrograms()
        // Set, not posted (on the main scope): a post is replaced by the ShowSections posted right after it
        sectionsState.value = SectionUpdate.UpdateLiveChannels(
                lineUpChannels
            )
    }

    /**
     * Phones only: live-section updates stop before the autoplay decision.
     */
    private suspend fun resumeAutoPlay() {
        if (isPhone) {
            sectionsJob?.cancel()
            playCurrentChannelIfNeeded()
        }
    }

    /**
     * Both branches leave canAutoPlay false; Refresh is posted only when the flag was true and the
     * autoplay setting is on.
     */
    private suspend fun playCurrentChannelIfNeeded() {
        when {
            canAutoPlay.not() -> canAutoPlay = false
            isHomeAutoPlayOnUseCase() -> emitPlayerReady()
        }
        canAutoPlay = false
    }

    private fun emitPlayerReady() {
        sectionsState.postValue(SectionUpdate.Refresh)
    }

    private fun resetNavigation() {
        navigationState.postValue(SectionLoad.Pending)
    }

    /**
     * onLoadingChanged receives true only on the first call; onHomeShown is skipped when isError
     * is true.
     */
    fun trackScreenView(hasPermissionToNotify: Boolean, isError: Boolean) {
        analytics.onNotificationToggled(hasPermissionToNotify)
        analytics.onLoadingChanged(firstRun)

        if (isError.not()) {
            analytics.onHomeShown()
        }

        this.firstRun = false
    }

    /**
     * Uses the first LIVE_NOW section; a missing section or null contents gives an empty list.
     */
    private fun List<CategorySection>.getLiveNowItems() =
        this.find { it.type == SectionType.LIVE_NOW }
            ?.contents?.toLineUpItemList()
            .orEmpty()

    /**
     * compareValues ranks a null startTime before any non-null one.
     */
    private class LiveScheduleStartComparator : Comparator<LiveSchedule> {
        override fun compare(o1: LiveSchedule?, o2: LiveSchedule?): Int {
            return compareValues(o1?.startTime, o2?.startTime)
        }
    }
}
