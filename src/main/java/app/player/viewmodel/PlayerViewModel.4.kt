package app.player.viewmodel

import android.media.AudioManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.log2.PayTvLogger
import app.metadata.MetadataDialogHost
import app.connectivity2.GetUserRightsUseCase
import app.detail.usecase.BffContentPidUseCase
import app.extensions.VideoListHelper
import app.player.event.BlankEvent
import app.player.event.ContentEvent
import app.player.event.ControlAction
import app.player.event.ErrorAction
import app.player.event.LineUpEvent
import app.player.event.PlayerCommand
import app.player.event.PlayerEvent
import app.player.event.ScreenEvent
import app.player.event.SeekBarEvent
import app.player.event.UpdateAction
import app.player.event.VolumeEvent
import app.player.vod.VodPlayerCallbacks
import app.player.state.PlayerSession
import app.player.state.SessionEvent
import app.playback.PlayerAnalytics
import app.playback.PlayerDialogs
import app.playback.SubscriptionManager
import app.share2.ShareService
import app.usecase.user.GetLocalUserUseCase
import com.melvero.mca.go.send2tv.models.CastErrorType
import com.melvero.mca.gvpclient.model.app.isGuideTVFakeChannel
import com.melvero.mca.gvpclient.model.app.log
import home.zone2.HomeZoneStateUseCase
import scheduling.SchedulerProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import player.live.LiveChannelController
import player.usecases.BingeWatchingFlag
import player.usecases.NorvaRenCheckUseCase
import player.usecases.SessionCheckResult
import playback.PlayerScreenMode
import user.GetUserPreferencesUseCase
import user.LogoutUseCase
import viewmodel.BaseViewModel

@Suppress("TooManyFunctions")
class PlayerViewModel(
    private val playerSession: PlayerSession,
    private val playerDialogs: PlayerDialogs,
    private val playerAnalytics: PlayerAnalytics,
    private val livePlayerDelegate: LiveChannelController,
    private val vodPlayerDelegate: VodPlayerCallbacks,
    private val sharingDelegate: ShareService,
    private val metadataDelegate: MetadataDialogHost,
    private val playerDisposable: SubscriptionManager,
    private val audioManager: AudioManager,
    private val videoInfoProvider: VideoListHelper,
    private val pinParentalUseCase: NorvaRenCheckUseCase,
    private val getLocalUserUseCase: GetLocalUserUseCase,
    private val getUserRightsUseCase: GetUserRightsUseCase,
    private val getUserPreferencesUseCase: GetUserPreferencesUseCase,
    private val isHomeAutoPlayOnUseCase: BingeWatchingFlag,
    private val resetUserUseCase: LogoutUseCase,
    private val getDetailFromIdUseCase: BffContentPidUseCase,
    private val rxScheduler: SchedulerProvider,
    private val isThumbnailsEnabled: Boolean,
    private val getHomeZoneStateUseCase: HomeZoneStateUseCase,
    private val scope: CoroutineScope
) : BaseViewModel(scope = scope) {

    private var playbackJob: Job? = null
    private var playbackJob2: Job? = null
    private var isLoading: Boolean = false
    private var eventBusRegistered = false

    val itemLiveData = MutableLiveData<PlayerEvent>()
    val itemLiveView: LiveData<PlayerEvent> = itemLiveData

    val loadingState = MutableLiveData<PlayerCommand>()
    val playerEvents: LiveData<PlayerCommand> = loadingState

    /**
     * With no replay, an event emitted while nothing collects is lost and is not delivered to a
     * later collector.
     */
    val autoplayFlow = MutableSharedFlow<ScreenEvent>(replay = 0)
    val commands = autoplayFlow.asSharedFlow()

    private val screenModeLiveData = MutableLiveData<PlayerScreenMode>()

    private val audioStateMutable = MutableLiveData<ControlAction>()
    val audioState: LiveData<ControlAction> = audioStateMutable

    val dialogLiveData = MutableLiveData<SeekBarEvent>()
    val controls: LiveData<SeekBarEvent> = dialogLiveData

    val autoplayStateLiveData = MutableLiveData<ContentEvent>()
    val playbackInfo: LiveData<ContentEvent> = autoplayStateLiveData

    private val castTargetStateMutable = MutableLiveData<UpdateAction>()
    val castTargetState: LiveData<UpdateAction> = castTargetStateMutable

    private val dialogStateMutable = MutableLiveData<ErrorAction>()
    val dialogState: LiveData<ErrorAction> = dialogStateMutable

    private val mutablePlayerState = MutableLiveData<LineUpEvent>()
    val navigationState: LiveData<LineUpEvent> = mutablePlayerState

    private val embeddedLiveState = MutableLiveData<BlankEvent>()
    val adState: LiveData<BlankEvent> = embeddedLiveState

    private val embeddedVisibility = MutableLiveData<VolumeEvent>()
    val toastState: LiveData<VolumeEvent> = embeddedVisibility
    private var isFirstRun = true
    private var audioMode: MuteState = MuteState.UNDEFINED

    init {
        // Preferences are requested once, at construction, before any observer can subscribe.
        loadPreferences()
    }


    private fun handleCastError(error: CastErrorType) {
        when (error) {
            CastErrorType.ERROR_PLAYBACK_ID -> {
                resetUser()
            }
            else -> { /* not handled */
            }
        }
        // This cleanup runs for every cast error type, not just the one that resets the user.
        deleteRedirectedUrl()
        clearThumbnails()
    }

    private fun postAudioState(mute: Boolean, atSelectVideo: Boolean) {
        audioStateMutable.value = ControlAction.TogglePlayButton(mute, atSelectVideo)
    }

    private suspend fun onLoading(loading: Boolean) {
        val isLastChannelVideo = playerSession.liveChannel
            ?.run { isGuideTVFakeChannel(this) } ?: false
        // A guide fake channel never counts as completed. Otherwise full-screen breadcrumb mode
        // always counts as completed, and any other mode counts only when there is no next item
        // and playback is still running.
        val isLastPlayableCompleted =
            !isLastChannelVideo &&
                    if (playerSession.isBreadcrumbFullScreen()) {
                        true
                    } else {
                        (playerSession.getNextItem() == null && isPlaybackRunning())
                    }

        PayTvLogger.log(
            "onLoading = isLastChannelVideo:$isLastChannelVideo," +
                    " isLastPlayableCompleted: $isLastPlayableCompleted, " +
                    "nextItem: ${playerSession.getNextItem().log()}, " +
                    "fullscreen: ${playerSession.isBreadcrumbFullScreen()}, " +
                    "isRunning:${isPlaybackRunning()}"
        )

        if (!isLastPlayableCompleted) {
            if (playerSession.isCompactScreenMode()) {
                // In compact mode, both branches stop the player and return early. The only time
                // compact mode reaches the live-channel check below is when shouldStopCompact is
                // false and the live delegate is loading.
                if (shouldStopCompact()) {
                    itemLiveData.value = PlayerEvent.StopPlayer
                    emitHideEmbeddedLiveTextAndVolumeSuspended()
                    // Recorded here because the early return skips the assignment at the end of
                    // the method.
                    isLoading = loading
                    return
                } else if (!livePlayerDelegate.isLoading()) {
                    itemLiveData.value = PlayerEvent.StopPlayer
                    emitHideEmbeddedLiveTextAndVolumeSuspended()
                    isLoading = loading
                    return
                }
            }
            playerSession.liveChannel?.run {
                if (isGuideTVFakeChannel(this)) {
                    itemLiveData.value = PlayerEvent.StopPlayer
                }
            }
        } else if (loading) {
            // When the last item is completed and loading starts, only the loading cover is hidden
            // and the player keeps running.
            itemLiveData.value = PlayerEvent.HideLoadingCoverView
            emitHideEmbeddedLiveTextAndVolumeSuspended()
        } else if (!loading) {
            itemLiveData.value = PlayerEvent.StopPlayer

            // After a completed item stops, the embedded live text and volume reappear only in
            // compact mode while the live delegate is loading.
            if (playerSession.isCompactScreenMode()) {
                if (livePlayerDelegate.isLoading()) {
                    emitShowEmbeddedLiveTextAndVolumeSuspended()
                }
            }
        }
        isLoading = loading
    }

    private fun applyMuteMode() {
        PayTvLogger.log("PlayerViewModel applyMuteMode: current mute mode: $audioMode")
        when (audioMode) {
            // An undefined mode is treated the same as an explicit mute.
            MuteState.MUTE, MuteState.UNDEFINED -> mute(false)
            MuteState.UNMUTE -> setAudioMuted(false)
            else -> {}
        }
    }

    private suspend fun loadLiveMetadata() {
        PayTvLogger.log("MetaData - LoadLiveMetadata()")
        val playableItem = playerSession.getPlayableItem()
        // A null item, a non-live item or incomplete metadata skips the lookup.
        if (playableItem?.isLive() == true && playableItem.isMetadataComplete()) {
            getDetailFromIdUseCase.resolveBffPid(playableItem.pid)
        }
    }

    private fun postCastTarget(updatePopoverQuality: SessionEvent.UpdatePopoverQuality) {
        PayTvLogger.log("postCastTarget: $updatePopoverQuality")
        // When hasVideos reports true, the popover gets an empty list with index -1. Otherwise the
        // session's list and selected index pass through unchanged.
        if (videoInfoProvider.hasVideos(updatePopoverQuality.playableVideos)) {
            castTargetStateMutable.value = UpdateAction.UpdatePopoverQuality(emptyList(), -1)
        } else {
            castTargetStateMutable.value = UpdateAction.UpdatePopoverQuality(
                updatePopoverQuality.playableVideos,
                updatePopoverQuality.selectedVideoUrlIndex
            )
        }
    }

    private fun startPlayback(result: SessionCheckResult) {
        // The caller returns before onSessionChecked has run.
        launch {
            onSessionChecked(result)
        }
    }

    // Swaps the active player between the live and the VoD delegate when the item type changed
    private suspend fun checkPlayerAndChange() {
        playerSession.getPlayableItem()?.run {
            // Nothing happens for a null item. A live item switches only when the live delegate is
            // not full screen, and a VoD item only when the VoD delegate is not full screen. In
            // both cases the outgoing delegate's replay is called before the incoming delegate's
            // playAgain.
            if (!isLive() || livePlayerDelegate.isFullscreen()) {
                if (isVoD() && !vodPlayerDelegate.isFullscreen()) {
                    livePlayerDelegate.replay()
                    vodPlayerDelegate.playAgain()
                }
            } else {
                vodPlayerDelegate.replay()
                livePlayerDelegate.playAgain()
            }
        }
    }
}
