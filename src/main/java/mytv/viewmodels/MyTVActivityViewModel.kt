/*
 * Routes user actions on My TV covers to one of four outcomes: navigation events on a LiveData,
 * popups, playback posts, or recording commands sent to the recording delegate. The delegate's
 * state flow is observed once the sections LiveData is first requested. Its outcomes come back as
 * dismiss events and as section updates on reloadMyTvSections. currentSectionType is the shared
 * state: openSection and every cover action set it, and reloadData reads and clears it to reload
 * only that section. A home-zone flow and optional time ticks feed two more streams that the
 * screen collects.
 */
package mytv.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics4.sendRecordingClickEvent
import app.breadcrumb.Breadcrumb
import app.detail.actions.PvrAction
import app.extensions.NavEvent
import app.extensions.getDisplayTitle
import app.livechannel.GetLiveChannelByIdUseCase
import app.log2.PayTvLogger
import app.loader.PlayItemEventPoster
import app.mytv3.MyTVSectionReloader
import app.mytv4.MyTVActions
import app.mytv4.MyTVPopups
import app.navigation2.Back
import app.navigation2.Cancel
import app.navigation2.Dismiss
import app.navigation2.DetailEvent
import app.navigation2.ErrorEvent
import app.navigation2.GoToGenericDetail
import app.navigation2.GoToRecordingDetail
import app.navigation2.GoToSection
import app.navigation2.Idle
import app.navigation2.NavigationEvent
import app.navigation2.SectionUpdate
import app.pvr.recording.RecordingActions2
import app.pvr.recording.RecordingState
import app.tuple.Result
import cover.action.CoverAction
import detail.popup.DetailPopupLauncher
import home.zone2.HomeZoneStateUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.MyTVSection
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.app.toGenericCatalogItem
import com.melvero.mca.gvpclient.model.app.toMyTVSectionType
import com.melvero.mca.gvpclient.model.app.toPVRRecording
import com.melvero.mca.gvpclient.model.app.isRecordingSeasonType
import com.melvero.mca.gvpclient.model.app.isRecordingSeriesType
import com.melvero.mca.gvpclient.model.app.isRecordingType
import com.melvero.mca.gvpclient.model.type.HomeZoneResult
import com.melvero.mca.gvpclient.model.type.MediaType
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType
import com.melvero.mca.gvpclient.model.type.SectionType
import io.reactivex.disposables.Disposable
import services.ServiceLocator
import viewmodel.BaseViewModel

/**
 * The scope is handed to BaseViewModel and is also used directly to collect the recording
 * delegate's state.
 */
class MyTVActivityViewModel constructor(
    private val reloadMyTVSectionsUseCase: MyTVSectionReloader,
    private val getHomeZoneStateUseCase: HomeZoneStateUseCase,
    private val getLiveChannelByIdUseCase: GetLiveChannelByIdUseCase,
    private val detailPopUps: DetailPopupLauncher,
    private val myTvPopups: MyTVPopups,
    private val analyticsMyTv: MyTVActions,
    private val pvrViewModelDelegate: RecordingActions2,
    private val scope: CoroutineScope,
) : BaseViewModel(scope = scope) {
    /**
     * Holds the latest NavigationEvent wrapped in NavEvent; a null value is how observeSections
     * tells that initialize has not run yet.
     */
    private val sectionsLiveData: MutableLiveData<NavEvent<NavigationEvent>> = MutableLiveData()

    /**
     * With no replay and no buffer, updates emitted while nothing collects are lost, and emit
     * waits until every active collector has taken the value.
     */
    private val _reloadMyTvSections = MutableSharedFlow<SectionUpdate>()
    val reloadMyTvSections: SharedFlow<SectionUpdate> = _reloadMyTvSections

    /**
     * Starts as null, so collectors can tell that no home-zone result has arrived yet.
     */
    private val _homeZoneState: MutableStateFlow<DetailEvent?> = MutableStateFlow(null)
    val homeZoneState: StateFlow<DetailEvent?> = _homeZoneState

    /**
     * With replay = 1 and an initial null, a new collector gets the latest value at once; tryEmit
     * succeeds here because a replay-only flow never has to suspend.
     */
    private val _screenState = MutableSharedFlow<ErrorEvent?>(replay = 1).apply { tryEmit(null) }
    val screenState: SharedFlow<ErrorEvent?> = _screenState

    /**
     * The section last opened or acted on; reloadData consumes it and resets it to null, so a
     * second reload with no new action in between does nothing.
     */
    private var currentSectionType: SectionType? = null

    /**
     * Kept so that unsubscribeFromTimeTick can pass this handle back to the ServiceLocator.
     */
    private var timeTickSubscription: Disposable? = null

    init {
        launch {
            getHomeZoneStateUseCase().collect {
                // Each home-zone result replaces the state: only AT_HOME gives Loading2, and any
                // other result gives Failed, even after an earlier AT_HOME.
                _homeZoneState.value = when(it.result) {
                    HomeZoneResult.AT_HOME -> DetailEvent.Loading2
                    else -> DetailEvent.Failed
                }
            }
        }
    }

    /**
     * Every navigation event passes through here, and each one replaces whatever event the
     * LiveData held; assigning value directly means callers must be on the main thread.
     */
    private fun postSectionsState(state: NavigationEvent) {
        sectionsLiveData.value = NavEvent(state)
    }

    /**
     * Mutates the caller's breadcrumb with the item's track and provider ids before it travels
     * inside GoToGenericDetail; the title is overwritten only for live series items.
     */
    private fun postCatalogItem(content: CoverContent, breadcrumb: Breadcrumb) {
        PayTvLogger.d("Posting Detail Event " + content.id)
        val genericCatalogItem = content.toGenericCatalogItem()
        breadcrumb.trackId = genericCatalogItem.trackID
        breadcrumb.providerId = genericCatalogItem.getPlayableItem()?.providerId

        if (genericCatalogItem.isLiveSeriesType) {
            breadcrumb.title = genericCatalogItem.title
        }

        postSectionsState(state = GoToGenericDetail(genericCatalogItem, breadcrumb))
    }

    private fun handlePvrCoverContent(sectionType: SectionType, content: CoverContent, breadcrumb: Breadcrumb) {
        // Series is checked before season. A series cover opens the section filtered by its own
        // pid. A season cover passes the parent series pid plus its own pid as the season pid. Any
        // other cover goes straight to recording detail.
        when {
            content.isRecordingSeriesType() -> openSection(sectionType, getDisplayTitle(content), content.pid)
            content.isRecordingSeasonType() -> openSection(sectionType, getDisplayTitle(content), content.recordingSeriesPid, content.pid)
            else -> postSectionsState(state = GoToRecordingDetail(content.toPVRRecording(), breadcrumb))
        }
    }

    /**
     * Called only from initialize. Cancelled closes the popup and resets every section. Scheduled
     * closes it and updates one recording in place. Failed posts Idle instead of Dismiss. Idle
     * just dismisses.
     */
    private fun observePvrFlow() {
        pvrViewModelDelegate.state.onEach {
            when (it) {
                RecordingState.Cancelled -> {
                    PayTvLogger.d("PVR flow -> Cancelled")
                    postSectionsState(Dismiss)
                    // Emitted after Dismiss is posted, so the popup is closed before the sections
                    // start reloading.
                    _reloadMyTvSections.emit(SectionUpdate.Reset)
                }

                is RecordingState.Scheduled -> {
                    postSectionsState(Dismiss)
                    PayTvLogger.d("PVR flow -> Scheduled " + it.recordingSchedule.programName + " " + it.isSeries)
                    // isSeries is passed on as the protect flag of the section update.
                    reloadRecordingSchedule(it.recordingSchedule, it.isSeries)
                }

                RecordingState.Failed -> {
                    PayTvLogger.d("PVR flow -> Failed")
                    postSectionsState(Idle)
                }

                RecordingState.Idle -> {
                    PayTvLogger.d("PVR flow -> Idle")
                    postSectionsState(Dismiss)
                }
            }
        }.launchIn(scope)
    }

    fun goToCatalog() {
        launch {
            PayTvLogger.d("goToCatalog")
            postSectionsState(Back)
        }
    }

    /**
     * Stores the section so that a later reloadData targets it, posts GoToSection and reports the
     * opening to analytics; a season cover, for example, passes both a series pid and a season
     * pid.
     */
    fun openSection(sectionType: SectionType, title: String, seriesPid: String? = null, seasonPid: String? = null) {
        PayTvLogger.d("Openning Section " + sectionType)
        currentSectionType = sectionType
        postSectionsState(state = GoToSection(sectionType, title, seriesPid, seasonPid))

        analyticsMyTv.openSection(sectionType)
    }

    fun onClickItemActions(actions: CoverAction) {
        launch {
            // Stored before branching, so every kind of cover action also picks the section that
            // reloadData will reload.
            currentSectionType = actions.sectionType
            when (actions) {
                is CoverAction.ActionsClicked -> {
                    PayTvLogger.d("Actions clicked! " + actions.coverContent.toString())
                    routeCoverContent(content = actions.coverContent, sectionType = actions.sectionType)
                    // Analytics runs after routing, so the popup is requested before the options
                    // view is reported.
                    analyticsMyTv.showMyTVOptions(actions)
                }

                is CoverAction.ItemClicked -> {
                    PayTvLogger.d("Item Clicked! " + actions.coverContent.toString())
                    processSectionItem(
                        sectionType = actions.sectionType,
                        coverContent = actions.coverContent,
                        playIsEnabled = actions.playIsEnabled,
                        breadcrumb = actions.breadcrumb
                    )
                }

                is CoverAction.DeletedClicked -> {
                    PayTvLogger.d("Delete Clicked! " + actions.coverContent.toString())
                    // Without a recording state the section decides between cancel and delete
                    val pvrAction = when (actions.coverContent.recordingState) {
                        PVRRecordingStateType.NO_STATE, PVRRecordingStateType.TEMPORARY_ON -> null
                        PVRRecordingStateType.SCHEDULED, PVRRecordingStateType.ON_GOING, PVRRecordingStateType.NOTIFIED -> PvrAction.Cancel
                        PVRRecordingStateType.FINISHED, PVRRecordingStateType.CANCELLED -> PvrAction.Delete
                    }
                        ?: when (actions.sectionType) {
                            SectionType.SCHEDULED_RECORDINGS -> PvrAction.Cancel
                            SectionType.AVAILABLE_RECORDINGS -> PvrAction.Delete
                            else -> null
                        }

                    pvrAction?.let {
                        PayTvLogger.d("Pvr Actions clicked " + actions.coverContent.toString() + " section " + actions.sectionType.toString())
                        onPvrActionClicked(pvrAction, actions.coverContent, actions.sectionType)
                    }
                }
            }

        }
    }

    /**
     * Looks up the recording's live channel first. Its providerChannel, or an empty string when
     * the channel or field is null, goes to showError before any action is dispatched. Episode and
     * plain variants share one delegate call, and the series variants add the true flag. Play maps
     * to onRetry, and unlisted actions do nothing.
     */
    fun onPvrActionClicked(actionType: PvrAction, coverContent: CoverContent, sectionType: SectionType) {
        launch {
            val recording = coverContent.toPVRRecording()
            val channel = getLiveChannelByIdUseCase.getLiveChannelById(recording.channelId)

            pvrViewModelDelegate.showError(channel?.providerChannel.orEmpty())

            PayTvLogger.d("PvrAction clicked ${actionType.javaClass}")
            recording.log()
            channel.log()

            when (actionType) {
                PvrAction.Block -> pvrViewModelDelegate.onDismiss(recording)
                PvrAction.Cancel, PvrAction.CancelEpisode -> pvrViewModelDelegate.onCancel(recording)
                PvrAction.CancelSeries -> pvrViewModelDelegate.onCancel(recording, true)
                PvrAction.Delete, PvrAction.DeleteEpisode -> pvrViewModelDelegate.onDelete(recording)
                PvrAction.DeleteSeries -> pvrViewModelDelegate.onDelete(recording, true)
                PvrAction.Play -> pvrViewModelDelegate.onRetry(recording)
                // Detail needs the channel, so it is skipped when the lookup returned null.
                PvrAction.Detail -> channel?.let { pvrViewModelDelegate.onScheduleChannel(recording, it) }
                PvrAction.Series -> openSection(sectionType, getDisplayTitle(coverContent), coverContent.pid)
                PvrAction.Unblock -> pvrViewModelDelegate.onUnschedule(recording)
                PvrAction.Rec -> pvrViewModelDelegate.onSchedule(recording)
                else -> {}
            }
        }
    }

    /**
     * Posts Cancel as the first event, which also makes the LiveData non-null, then records the My
     * TV view and starts observing recording state.
     */
    private fun initialize() {
        postSectionsState(Cancel)
        trackMyTvView()
        observePvrFlow()
    }

    /**
     * Public wrappers that let the screen start and stop time ticks.
     */
    fun unregisterTimeTickReceiver() = unsubscribeFromTimeTick()
    fun registerTimeTickReceiver() = subscribeToTimeTick()


    /**
     * Lazy setup: initialize runs only while the LiveData is still empty, so later observers do
     * not start another recording-state collector.
     */
    fun observeSections(): LiveData<NavEvent<NavigationEvent>> {
        if (sectionsLiveData.value == null) {
            initialize()
        }
        return sectionsLiveData
    }

    fun reloadData() {
        // The section is captured and cleared before launching, so a repeated call made meanwhile
        // finds null and returns; a Failure result emits nothing.
        val sectionType = currentSectionType
        PayTvLogger.d("reloadData " + sectionType)
        currentSectionType = null

        launch {
            if (sectionType == null) return@launch
            when (val result = reloadMyTVSectionsUseCase.reloadSection(sectionType)) {
                is Result.Success -> applySectionsList(result.value)
                is Result.Failure -> {}
            }
        }
    }

    private fun routeCoverContent(content: CoverContent, sectionType: SectionType) {
        PayTvLogger.d("Content Cover selected " + content.id)
        // Recordings and recording series use the My TV popup with section context; every other
        // cover, seasons included, uses the generic detail popup.
        if (content.isRecordingSeriesType() || content.isRecordingType()) {
            myTvPopups.showCoverDetails(content, sectionType)
        } else {
            detailPopUps.show(coverContent = content)
        }
    }

    private suspend fun processSectionItem(sectionType: SectionType, coverContent: CoverContent, playIsEnabled: Boolean, breadcrumb: Breadcrumb) {
        // In the library sections, a cover plays directly only when play is enabled and visible on
        // the cover, always as MOVIE and with no playable item doing nothing. Otherwise the
        // catalog detail opens. Recording sections play through the Play action and send a click
        // event. Any other section only logs.
        when (sectionType) {
            SectionType.FAVORITE,
            SectionType.SHARED_WITH_ME,
            SectionType.MY_SHARES,
            SectionType.RENTALS,
            SectionType.WATCHING,
            SectionType.COMPLETED,
            -> if (playIsEnabled && coverContent.isPlayVisible) {
                coverContent.playableItem?.let { PlayItemEventPoster.postPlayWithBreadcrumb(it, MediaType.MOVIE, false, breadcrumb) }
            } else {
                postCatalogItem(coverContent, breadcrumb)
            }

            SectionType.AVAILABLE_RECORDINGS, SectionType.SCHEDULED_RECORDINGS -> {
                if (playIsEnabled && coverContent.isPlayVisible) {
                    onPvrActionClicked(PvrAction.Play, coverContent, sectionType)
                    sendRecordingClickEvent(coverContent.toPVRRecording(), breadcrumb)
                } else {
                    handlePvrCoverContent(sectionType, coverContent, breadcrumb);
                }
            }

            else -> PayTvLogger.d("ERROR: Wrong sectionType " + sectionType.toString())
        }
    }

    private fun subscribeToTimeTick() {
        // Each tick launches its own coroutine that emits Retry on screenState.
        timeTickSubscription = ServiceLocator.getInstance().timeTicks().subscribe { launch { emitRefreshTriggerValue() } }
    }

    private fun unsubscribeFromTimeTick() {
        ServiceLocator.getInstance().unsubscribe(timeTickSubscription)
    }

    private suspend fun reloadRecordingSchedule(recording: PVRRecordingSchedule, protect: Boolean) {
        PayTvLogger.d("reloadRecordingSchedule " + recording.programName)
        // States that map to no My TV section return without emitting anything.
        val sectionType = recording.pvrStateType.toMyTVSectionType() ?: return
        _reloadMyTvSections.emit(SectionUpdate.UpdateRecordingInSection(sectionType, recording, protect))
    }

    private suspend fun applySectionsList(list: List<MyTVSection>) {
        PayTvLogger.d("applySectionsList " + list.log())
        // Sends the whole reloaded list as one update for collectors of reloadMyTvSections.
        _reloadMyTvSections.emit(SectionUpdate.UpdateSections(list))
    }

    private suspend fun emitRefreshTriggerValue() {
        PayTvLogger.d("emit EmitRefreshTrigger")
        // A SharedFlow passes on a value equal to the last one, so collectors see every tick.
        _screenState.emit(ErrorEvent.Retry)
    }

    private fun trackMyTvView() {
        analyticsMyTv.openMyTV()
    }
}
