/*
 * Drives a media player screen by turning three kinds of input into delegate calls and into
 * LiveData and SharedFlow values the view observes: UI clicks delivered through EventBus, state,
 * progress and error streams from the live and VoD player delegates, and lifecycle calls from the
 * hosting screen. Most delegate work goes through executeAction, which picks the live or VoD
 * branch from the type of the session's current playable item. PlayerSession holds the shared
 * state: the current, pending and next items, the user, rights, breadcrumb and playback flags.
 * Construction loads user preferences and subscribes to the delegate streams. onResumePlayer
 * registers on the bus, and onPausePlayer clears the subscriptions and unregisters.
 */
package app.player.viewmodel

import analytics3.PlayEvent
import app.analytics3.AnalyticsEvent2
import android.media.AudioManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.SessionFacade
import app.analytics3.AnalyticsEvent
import app.connectivity2.GetUserRightsUseCase
import app.detail.usecase.BffContentPidUseCase
import app.events.ChannelSelectedEmbeddedEvent
import app.events.ClickVolumeButtonEvent
import app.events.ForwardEvent
import app.events.FullScreenModeEvent
import app.events.OnClickAudioSubtitlesActionItemEvent
import app.events.OnClickQualityActionItemEvent
import app.events.RewindEvent
import app.events.LiveChannelsEvent
import app.events.SeekBarMoveToEndEvent
import app.events.SeekBarNewPositionEvent
import app.events.ZappingChannelEvent
import app.extensions.VideoListHelper
import app.log2.PayTvLogger
import app.metadata.MetadataDialogHost
import app.playback.ErrorAlertView
import app.playback.PlaybackClock
import app.playback.PlayerAnalytics
import app.playback.SubscriptionManager
import app.playback.isDownloaded
import app.player.bus.HidePlayerInterfaceEvent
import app.player.event.BlankEvent
import app.player.event.ContentEvent
import app.player.event.ControlAction
import app.player.event.ErrorAction
import app.player.event.LineUpEvent
import app.player.event.PlayerCommand
import app.player.event.PlayerEvent
import app.player.event.PlayerEvent as PageEvent
import app.player.event.ScreenEvent
import app.player.event.SeekBarEvent
import app.player.event.UpdateAction
import app.player.event.VolumeEvent
import app.player.state.PlayerError2
import app.player.state.SeekBarUpdate
import app.player.state.PlayerEvent as PlayerStateEvent
import app.player.state.PlayerSession
import app.player.vod.VodPlayerCallbacks
import app.share2.ShareService
import app.ui.PlayerUserInterfaceEvent
import app.ui.popover.PopoverItemType
import app.usecase.user.GetLocalUserUseCase
import ar.onvideo.R
import arrow.core.Either
import com.melvero.mca.go.analytics.types.PlayerPerformanceEventType
import com.melvero.mca.go.player.ui.uimodels.EmbeddedAction
import com.melvero.mca.go.player.ui.uimodels.UICenterControlsState
import com.melvero.mca.go.player.ui.uimodels.UIEmbeddedPlayerState
import com.melvero.mca.go.player.ui.uimodels.UIEmbeddedPlaylistPlayerState
import com.melvero.mca.go.player.ui.uimodels.UIErrorState
import com.melvero.mca.go.player.ui.uimodels.UIFullPlayerState
import com.melvero.mca.go.player.ui.uimodels.UIPlayerState
import com.melvero.mca.go.player.ui.uimodels.UIRelatedContentState
import com.melvero.mca.go.send2tv.models.CastErrorType
import com.melvero.mca.gvpclient.model.UserPreferenceType
import com.melvero.mca.gvpclient.model.AgeRating
import com.melvero.mca.gvpclient.model.app.HomeZone
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.LiveStream
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.Thumbnail
import com.melvero.mca.gvpclient.model.app.isGuideTVFakeChannel
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import com.melvero.mca.gvpclient.model.type.HomeZoneResult
import app.events.ChannelSelectedEvent
import events.OnClickCloseButtonEvent
import events.OnClickInfoButtonEvent
import events.OnClickMuteUnmuteEvent
import events.OnClickPauseButtonEvent
import events.OnClickPlayButtonEvent
import events.OnClickPlayerAreaEvent
import events.OnClickShareButtonEvent
import events.OnClickStopButtonEvent
import app.extensions.isAndroidQOrLater
import home.zone2.HomeZoneStateUseCase
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.subscribeBy
import java.util.Objects
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import playback.PlaybackSource
import playback.PlayerScreenMode
import playback.StreamType2
import player.live.LiveChannelController
import player.usecases.BingeWatchingFlag
import player.usecases.NorvaRenCheckUseCase
import player.usecases.SessionCheckResult
import app.player.state.PlayerAction
import state.OverlayEvent
import state.PlayerDialog
import state.PlayerInfo
import state.PlayerState
import player.usecases.NorvaRenResult
import user.GetUserPreferencesUseCase
import user.LogoutUseCase
import viewmodel.BaseViewModel

/**
 * The constructor takes every collaborator. scope is passed to BaseViewModel, rxScheduler is where
 * the three merged delegate streams are observed, and isThumbnailsEnabled decides whether
 * publishThumbnails can post thumbnails at all.
 */
class PlayerViewModel(
    private val playerSession: PlayerSession,
    private val playerDialogs: ErrorAlertView,
    private val playerAnalytics: PlayerAnalytics,
    internal val livePlayerDelegate: LiveChannelController,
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
    private val rxScheduler: Scheduler,
    private val isThumbnailsEnabled: Boolean,
    private val getHomeZoneStateUseCase: HomeZoneStateUseCase,
    private val scope: CoroutineScope
) : BaseViewModel(scope = scope) {

    private var playbackJob: Job? = null
    /**
     * Holds the latest job started by setPlayableContentListeningHomeZone. Each new call cancels
     * the previous job, and onPausePlayer cancels it too, so a pending set-content step does not
     * run after the screen pauses.
     */
    private var setContentJob: Job? = null
    /**
     * Last loading flag received by onLoading; every path through onLoading stores it, the early
     * returns included.
     */
    private var isLoading: Boolean = false
    private var eventBusRegistered = false

    /**
     * PlayerEvent stream for the view. The same object is also reachable as itemLiveView,
     * pageState and playerEvent, so a value set through any of these names reaches the observers
     * of all of them.
     */
    val itemLiveData = MutableLiveData<PlayerEvent>()
    val itemLiveView: LiveData<PlayerEvent> = itemLiveData

    /**
     * PlayerCommand stream; the same object also appears as playerEvents, localPlayerState,
     * playerState, playerCommand and uiState.
     */
    val loadingState = MutableLiveData<PlayerCommand>()
    val playerEvents: LiveData<PlayerCommand> = loadingState

    /**
     * With replay 0 and no extra buffer, emit drops the value and returns at once when nobody
     * collects; otherwise it suspends until every collector has taken the value. commands and
     * screenEvent expose this flow read-only.
     */
    val autoplayFlow = MutableSharedFlow<ScreenEvent>(replay = 0)
    val commands = autoplayFlow.asSharedFlow()

    /**
     * Screen mode shown by the view, written together with mutableScreenMode by
     * updateViewForScreenMode. It is exposed as screenModeState and, with a lazy first load,
     * through playerScreenModeState().
     */
    private val screenModeLiveData = MutableLiveData<PlayerScreenMode>()

    /**
     * ControlAction stream (play toggle, controls enabled, forward enabled); also exposed as
     * audioState, infoState, liveTextState and controlAction.
     */
    private val audioStateMutable = MutableLiveData<ControlAction>()
    val audioState: LiveData<ControlAction> = audioStateMutable

    /**
     * SeekBarEvent stream, also exposed as controls and seekBarEvent; getErrorState returns this
     * mutable object itself.
     */
    val dialogLiveData = MutableLiveData<SeekBarEvent>()
    val controls: LiveData<SeekBarEvent> = dialogLiveData

    /**
     * ContentEvent stream (line-up, related content, home zone result); also exposed as
     * playbackInfo, autoplayState and contentEvent.
     */
    val autoplayStateLiveData = MutableLiveData<ContentEvent>()
    val playbackInfo: LiveData<ContentEvent> = autoplayStateLiveData

    /**
     * UpdateAction stream for the control bar (tracks, quality, volume button, live and VoD info);
     * also exposed as castTargetState, loadState and updateAction.
     */
    private val castTargetStateMutable = MutableLiveData<UpdateAction>()
    val castTargetState: LiveData<UpdateAction> = castTargetStateMutable

    /**
     * ErrorAction stream for error dialogs, also exposed as dialogState, subtitleState and
     * errorAction. onRetry and onErrorDismissed set it to null, and onClickPlayerAreaEvent reads
     * it to decide whether a click counts.
     */
    private val dialogStateMutable = MutableLiveData<ErrorAction>()
    val dialogState: LiveData<ErrorAction> = dialogStateMutable

    /**
     * LineUpEvent stream, also exposed as navigationState, playbackStateLiveData, _lineUpEvent and
     * lineUpEvent.
     */
    private val mutablePlayerState = MutableLiveData<LineUpEvent>()
    val navigationState: LiveData<LineUpEvent> = mutablePlayerState

    /**
     * BlankEvent stream, also exposed as adState, _blankEvent and blankEvent;
     * onClickPlayerAreaEvent sets Blank on it.
     */
    private val embeddedLiveState = MutableLiveData<BlankEvent>()
    val adState: LiveData<BlankEvent> = embeddedLiveState

    /**
     * VolumeEvent stream for the embedded volume and the swipe progress; also exposed as
     * toastState and _volumeEvent.
     */
    private val embeddedVisibility = MutableLiveData<VolumeEvent>()
    val toastState: LiveData<VolumeEvent> = embeddedVisibility
    /**
     * Last value given to setMuted, starting at true; setMuted acts only when a new value differs
     * from it.
     */
    private var isFirstRun = true
    /**
     * Requested mute mode: mute(true) sets MUTE and unmute(true) sets UNMUTE. applyMuteMode treats
     * UNDEFINED as MUTE, and isUnmuted is true only for UNMUTE.
     */
    private var audioMode: MuteState = MuteState.UNDEFINED

    /**
     * Runs before the properties declared further down are initialized. loadPreferences has to run
     * here because it assigns the lateinit preferencesJob, which onCleared cancels without
     * checking.
     */
    init {
        loadPreferences()
    }


    /**
     * Only ERROR_PLAYBACK_ID clears the user and runs the logout use case. Every cast error,
     * handled or not, then cancels playback on the active delegate and posts ClearPlayer.
     */
    private fun handleCastError(error: CastErrorType) {
        when (error) {
            CastErrorType.ERROR_PLAYBACK_ID -> {
                resetUser()
            }
            else -> { /* not handled */
            }
        }
        deleteRedirectedUrl()
        clearThumbnails()
    }

    /**
     * TogglePlayButton takes the resumed state first: OnResume posts true and OnPause posts false,
     * with the event's remote flag second.
     */
    private fun postAudioState(mute: Boolean, atSelectVideo: Boolean) {
        audioStateMutable.value = ControlAction.TogglePlayButton(mute, atSelectVideo)
    }

    /**
     * Decides what the view does when a delegate reports loading. An item counts as completed when
     * it is not on the guide channel and either the breadcrumb is full screen or there is no next
     * item while playback runs. For example, a normal channel in a full-screen breadcrumb with
     * loading true takes the HideLoadingCoverView branch and hides the embedded live text and
     * volume.
     */
    private suspend fun onLoading(loading: Boolean) {
        val isLastChannelVideo = playerSession.liveChannel
            ?.run { isGuideTVFakeChannel() } ?: false
        val isLastPlayableCompleted =
            !isLastChannelVideo &&
                    if (playerSession.isBreadcrumbFullScreen()) {
                        true
                    } else {
                        (playerSession.nextItem == null && isPlaybackRunning())
                    }

        PayTvLogger.d(
            "onLoading = isLastChannelVideo:$isLastChannelVideo," +
                    " isLastPlayableCompleted: $isLastPlayableCompleted, " +
                    "nextItem: ${playerSession.nextItem.log()}, " +
                    "fullscreen: ${playerSession.isBreadcrumbFullScreen()}, " +
                    "isRunning:${isPlaybackRunning()}"
        )

        if (!isLastPlayableCompleted) {
            if (playerSession.isCompactScreenMode()) {
                // In compact mode, both branches stop the player and return early. The only time
                // compact mode reaches the live-channel check below is when autoplay is on or it is
                // false and the live delegate is loading.
                if (isPlayerEmbeddedAndIsHomeAutoplayOff()) {
                    itemLiveData.value = PlayerEvent.StopPlayer
                    emitHideEmbeddedLiveTextAndVolumeSuspended()
                    isLoading = loading
                    return
                } else if (!livePlayerDelegate.isLoading()) {
                    itemLiveData.value = PlayerEvent.StopPlayer
                    emitHideEmbeddedLiveTextAndVolumeSuspended()
                    isLoading = loading
                    return
                }
            }
            // Reached outside compact mode, or in compact mode with home autoplay on while the
            // live delegate is loading. Here a not-completed item stops the player only when its
            // live channel is the guide channel; otherwise nothing is posted.
            playerSession.liveChannel?.run {
                if (isGuideTVFakeChannel()) {
                    itemLiveData.value = PlayerEvent.StopPlayer
                }
            }
        } else if (loading) {
            itemLiveData.value = PlayerEvent.HideLoadingCoverView
            emitHideEmbeddedLiveTextAndVolumeSuspended()
        } else if (!loading) {
            itemLiveData.value = PlayerEvent.StopPlayer

            if (playerSession.isCompactScreenMode()) {
                if (livePlayerDelegate.isLoading()) {
                    emitShowEmbeddedLiveTextAndVolumeSuspended()
                }
            }
        }
        isLoading = loading
    }

    /**
     * Re-applies audioMode without changing it: both calls pass false, so neither mute nor unmute
     * writes audioMode.
     */
    private fun applyMuteMode() {
        PayTvLogger.d("PlayerViewModel applyMuteMode: current mute mode: $audioMode")
        when (audioMode) {
            MuteState.MUTE, MuteState.UNDEFINED -> mute(false)
            MuteState.UNMUTE -> unmute(false)
            else -> {}
        }
    }

    /**
     * Resolves the item's pid only for a live item whose metadata is complete; any other item, or
     * no item, returns without a call.
     */
    private suspend fun loadLiveMetadata() {
        PayTvLogger.d("MetaData - LoadLiveMetadata()")
        val playableItem = playerSession.playableItem
        if (playableItem?.isLive == true && playableItem.isMetadataComplete) {
            getDetailFromIdUseCase.resolveBffPid(playableItem.pid)
        }
    }

    /**
     * Turns a delegate's quality event into the popover update; which of the two posts runs
     * depends only on what videoInfoProvider.hasVideos answers for the event's video list.
     */
    private fun postCastTarget(updatePopoverQuality: PlayerStateEvent.UpdatePopoverQuality) {
        PayTvLogger.d("postCastTarget: $updatePopoverQuality")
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
        // The caller returns before the result has been handled.
        launch {
            CheckNorvaRenErrorStep(result, this@PlayerViewModel)()
        }
    }

    // Swaps the active player between the live and the VoD delegate when the item type changed
    private suspend fun checkPlayerAndChange() {
        playerSession.playableItem?.run {
            // A live item switches to the live delegate only while the live delegate is not full
            // screen, and a VoD item switches only while the VoD delegate is not full screen. In
            // both cases the outgoing delegate gets replay() before the incoming one gets
            // playAgain(). A live item whose live delegate is full screen falls into the first
            // branch and, when isVoD() is false for it, changes nothing.
            if (!isLive || livePlayerDelegate.isFullscreen) {
                if (isVoD() && !vodPlayerDelegate.isFullscreen) {
                    livePlayerDelegate.replay()
                    vodPlayerDelegate.playAgain()
                }
            } else {
                vodPlayerDelegate.replay()
                livePlayerDelegate.playAgain()
            }
        }
    }

    // Second names for the constructor's collaborators
    private val playbackController get() = playerSession
    /**
     * Unlike the getters around it, this is a stored reference read once at construction; since
     * playerSession is a val, both point at the same object.
     */
    private val session = playerSession
    private val errorHandler get() = playerDialogs
    private val analytics get() = playerAnalytics
    private val livePlayerController get() = livePlayerDelegate
    internal val vodPlayer get() = vodPlayerDelegate
    private val vodPlayerController get() = vodPlayerDelegate
    private val observerRegistry get() = playerDisposable
    private val embeddedPlayerCheck get() = isHomeAutoPlayOnUseCase
    private val norvaRenCheckUseCase get() = pinParentalUseCase
    private val pinChecker get() = pinParentalUseCase

    // The same LiveData and flows under second names (PlayerFragment reads infoState and subtitleState)
    private val pageState get() = itemLiveData
    private val loadState get() = castTargetStateMutable
    private val playbackStateLiveData get() = mutablePlayerState
    private val liveTextState get() = audioStateMutable
    private val autoplayState get() = autoplayStateLiveData
    private val commandFlow get() = autoplayFlow
    val infoState: LiveData<ControlAction> = audioStateMutable
    val subtitleState: LiveData<ErrorAction> = dialogStateMutable
    val screenModeState: LiveData<PlayerScreenMode> = screenModeLiveData

    /**
     * Plain accessors used by the step objects and lambdas that receive this view model;
     * getErrorState returns the mutable SeekBarEvent LiveData, so callers can write to it.
     */
    fun getLivePlayerDelegate() = livePlayerDelegate
    fun getVodPlayerDelegate() = vodPlayerDelegate
    fun getSession() = playerSession
    fun getPlayerAnalytics() = playerAnalytics
    fun getErrorState() = dialogLiveData

    // Player streams handled by their step classes
    private suspend fun handlePlayerError(error: PlayerError2) = PlayerErrorStateHandler(this, error)()
    private suspend fun handlePlayerProgress(update: SeekBarUpdate) = PlayerProgressStateHandler(update, this)()

    // The live/VoD dispatch of executeAction, under the names the other pieces call it by
    internal suspend fun awaitLiveOrVod(onLive: suspend () -> Unit, onVod: suspend () -> Unit) = executeAction(onLive, onVod)
    private suspend fun runForPlayerType(onLive: suspend () -> Unit, onVod: suspend () -> Unit) = executeAction(onLive, onVod)
    private suspend fun runByPlayableType(onLive: suspend () -> Unit, onVoD: suspend () -> Unit) = executeAction(onLive, onVoD)


    /**
     * Zapping: hands the zapped playable item and its string argument
     * to the live player delegate.
     */
    private suspend fun zappingChannelPlayLambda(event: ZappingChannelEvent) {
        getLivePlayerDelegate().onItemMoved(event.playableItem, event.direction)
    }

    /**
     * Second block of the zapping event; does nothing.
     */
    private suspend fun zappingChannelFallbackLambda() {
        // No-op.
    }

    /**
     * Routes the selected audio/subtitle item by its type:
     *   - TYPE_SUBTITLE: [onSubtitleChanged] with the label and the item's id.
     *   - TYPE_AUDIO: [onAudioChanged] with the label.
     *   - other: nothing.
     * Nothing happens when the item has no label.
     */
    private suspend fun audioSubtitlesActionLambda(event: OnClickAudioSubtitlesActionItemEvent) {
        val label = event.label ?: return
        when (event.payload) {
            PopoverItemType.TYPE_SUBTITLE -> onSubtitleChanged(label, event.actionId.toInt())
            PopoverItemType.TYPE_AUDIO -> onAudioChanged(label)
            else -> {
                // Other item types are ignored.
            }
        }
    }

    /**
     * Deletes the redirected URL through the live player delegate.
     */
    private suspend fun deleteRedirectedUrlLambda() {
        // Calls cancelPlayback() on the delegate. deleteRedirectedUrlFallbackLambda makes the same
        // call on the VoD player delegate instead.
        getLivePlayerDelegate().cancelPlayback()
    }

    /**
     * Deletes the redirected URL through the VoD player delegate.
     */
    private suspend fun deleteRedirectedUrlFallbackLambda() {
        getVodPlayerDelegate().cancelPlayback()
    }

    /**
     * Pauses the live player delegate.
     */
    private suspend fun pauseButtonEventLambda() {
        getLivePlayerDelegate().pause()
    }

    /**
     * Pauses the VoD player delegate.
     */
    private suspend fun pauseButtonFallbackLambda() {
        getVodPlayerDelegate().pause()
    }

    /**
     * Plays the currently selected channel through the live player delegate.
     */
    private suspend fun playCurrentChannelLambda() {
        getLivePlayerDelegate().refreshLiveState()
    }

    /**
     * Second block of playing the selected channel; does nothing.
     */
    private suspend fun playCurrentChannelFallbackLambda() {
        // No-op.
    }

    /**
     * Unmutes through the live player delegate.
     */
    private suspend fun unmuteLambda() {
        getLivePlayerDelegate().skipAd()
    }

    /**
     * Unmutes through the VoD player delegate.
     */
    private suspend fun unmuteFallbackLambda() {
        getVodPlayerDelegate().skipAd()
    }

    /**
     * Starts playback on the live player delegate.
     */
    private suspend fun playButtonEventLambda() {
        getLivePlayerDelegate().play()
    }

    /**
     * Starts playback on the VoD player delegate.
     */
    private suspend fun playButtonFallbackLambda() {
        getVodPlayerDelegate().play()
    }

    /**
     * Passes the new line-up to the live player delegate.
     */
    private suspend fun updateLineUpLambda(lineUp: List<LineUpItem>) {
        getLivePlayerDelegate().onLineUpUpdated(lineUp)
    }

    /**
     * Second block of the line-up update; does nothing.
     */
    private suspend fun updateLineUpFallbackLambda() {
        // No-op.
    }

    /**
     * Translates each state event from either delegate into posts on the view's streams, mostly
     * through postValue. postValue hands the value to the main thread, and if a second post to the
     * same LiveData arrives before that happens, only the later value is delivered. Stop, Start,
     * Retry and Reset are matched by equality rather than by type.
     */
    private suspend fun playerStateHandler(event: PlayerStateEvent) {
        when(event) {
            is PlayerStateEvent.UpdatePlaybackLocation -> {
                pageState.postValue(PageEvent.UpdatePlaybackLocation(event.playbackLocation))
                // After the location is passed on, a REMOTE location also shows the next-episode
                // command.
                if (event.playbackLocation == PlaybackSource.REMOTE)
                    playerState.postValue(PlayerCommand.ShowNextEpisode)
            }
            is PlayerStateEvent.ShowNorvaRenScreen -> { pageState.postValue(PageEvent.ShowNorvaRenScreen(event.ageRatingName)) }
            is PlayerStateEvent.OnPause -> { postAudioState(false, event.isRemote) }
            is PlayerStateEvent.OnResume -> { postAudioState(true, event.isRemote) }
            is PlayerStateEvent.OnNewContent -> { onNewContent(event.playableItem) }
            is PlayerStateEvent.OnLoading -> { onLoading(event.isLoading) }
            is PlayerStateEvent.OnUpdateAudioSubtitle -> {
                PayTvLogger.e("PlayerViewModel :: player :: Receive PlayerEvent.OnUpdateAudioSubtitle Event $event")
                loadState.postValue(UpdateAction.UpdateAudioSubtitleButton(event.audioCodeTrackSelected, event.audioActionItemList, event.subtitleCodeTrackSelected, event.subtitleActionItemList))
            }
            is PlayerStateEvent.UpdatePopoverQuality -> {
                postCastTarget(event)
            }
            is PlayerStateEvent.UpdateVolumeControlButton -> { loadState.postValue(UpdateAction.UpdateVolumeControlButton(event.isMute)) }
            is PlayerStateEvent.UpdateSelectedLineUpItem -> {
                pageState.postValue(PageEvent.UpdateSelectedLineUpItem(event.lineUpItem))
                // The selection goes to both the page stream and the line-up stream; the line-up
                // copy carries the breadcrumb's panic-mode flag, or false when there is no
                // breadcrumb.
                playbackStateLiveData.postValue(LineUpEvent.UpdateSelectedLineUpItem(event.lineUpItem, session.breadcrumb?.isPanicModeEnabled ?: false))
            }
            is PlayerStateEvent.OnUpdateLineUp -> {
                // The ContentEvent takes its panic-mode flag from the event, while the LineUpEvent
                // takes it from the breadcrumb, so the two can differ.
                autoplayStateLiveData.postValue(ContentEvent.UpdateLineUp(event.lineUp, event.isPanicModeEnabled))
                playbackStateLiveData.postValue(LineUpEvent.UpdateLineUp(event.lineUp, session.breadcrumb?.isPanicModeEnabled ?: false))
            }
            is PlayerStateEvent.OnZappingLineUpItem -> {
                playbackStateLiveData.postValue(LineUpEvent.OnZappingLineUpItem(event.playableItem, session.breadcrumb?.isPanicModeEnabled ?: false))
            }
            is PlayerStateEvent.UpdateLivePlayerView -> { pageState.postValue(PageEvent.UpdateLivePlayerView(event.liveSchedule, event.lineUpItem, event.positionSeconds)) }
            is PlayerStateEvent.Finish -> { closePlayer() }
            is PlayerStateEvent.UpdateTextSubtitle -> { loadState.postValue(UpdateAction.UpdateTextSubtitle(event.text)) }
            // Stop hides the player interface with a new HidePlayerInterface command; Start posts
            // ResetPlayer.
            PlayerStateEvent.Stop -> {
                playerState.postValue(PlayerCommand.HidePlayerInterface())
            }
            PlayerStateEvent.Start -> {
                playerState.postValue(PlayerCommand.ResetPlayer)
            }
            is PlayerStateEvent.UpdateLiveInfo -> {
                loadState.postValue(UpdateAction.UpdateLiveInfo(event.liveProgram, event.lineUpItem))
            }
            is PlayerStateEvent.ShowBingeWatchingButton -> {
                playerState.postValue(PlayerCommand.ShowBingeWatchingButton(event.showCountDown, event.countDown))
            }
            is PlayerStateEvent.UpdateVodInfo -> {
                loadState.postValue(UpdateAction.UpdateVodInfo(event.playableItem))
            }
            is PlayerStateEvent.SetVodSend2TVView -> {
                playerState.postValue(PlayerCommand.SetVodSend2TVView(event.playableItem))
            }
            is PlayerStateEvent.SetLiveSend2TVView -> {
                playerState.postValue(PlayerCommand.SetLiveSend2TVView(event.playableItem))
            }
            // onRetry launches its own coroutine, so this branch returns before the retry runs.
            PlayerStateEvent.Retry -> {
                onRetry()
            }
            is PlayerStateEvent.NorvaRenRequest -> {
                // applyAgeRating ignores a null rating, so a request without one asks for nothing.
                applyAgeRating(event.needToShowPin, event.ageRating)
            }
            PlayerStateEvent.Reset -> {
                autoplayStateLiveData.postValue(ContentEvent.ClearRelatedContent)
            }
            is PlayerStateEvent.SetPlayerMode -> {
                playerState.postValue(PlayerCommand.SetPlayerMode(event.playerMode))
            }
            is PlayerStateEvent.SetControlsEnabled -> {
                liveTextState.postValue(ControlAction.SetControlsStateEnabled(event.isEnabled))
            }
            is PlayerStateEvent.SetForwardButtonEnabled -> {
                liveTextState.postValue(ControlAction.SetForwardButtonEnabled(event.isEnabled))
            }
            is PlayerStateEvent.ShowRelatedContent -> {
                autoplayStateLiveData.postValue(ContentEvent.ShowRelatedContent(event.list, event.userRights, event.nowLiveSchedule))
            }
            is PlayerStateEvent.ShowLoadingCoverView -> {
                // The cover shows with its loading animation and no forced update.
                pageState.postValue(PageEvent.ShowLoadingCoverView(event.playableItem, forceUpdate = false, initLoadingAnimation = true))
                // emit suspends until the flow accepts the value.
                commandFlow.emit(ScreenEvent.Dismiss)
            }
            is PlayerStateEvent.OnInit -> {
                PayTvLogger.d("PlayerViewModel :: player :: OnInit")
                // The players' start signal (a play emits it) only reports the player ready: resetting the session here
                // would clear the videos of the play under way, and starting the player again would loop
                pageState.postValue(PageEvent.OnPlayerReady(session.playableItem))
            }
            is PlayerStateEvent.OnSessionRequestFailure -> {
                pageState.postValue(PageEvent.OnSessionRequestFailure(event.exception))
            }
            is PlayerStateEvent.OnPlayCompleted -> {
                pageState.postValue(PageEvent.OnPlayCompleted(event.playableItem))
            }
            else -> {
                PayTvLogger.e("PlayerViewModel :: player :: Event not buffered")
            }
        }
    }

    /**
     * Collects home zone changes for as long as the flow emits; the caller owns skipFirst, so its
     * value survives across calls. From the second emission on, each zone result is posted and
     * isAttached is cleared. The player then resets when at home or when the item is not
     * home-blocked. For example, a home-blocked item with a result other than AT_HOME gets a
     * forced cover, a retry request and the content set again.
     */
    private suspend fun homeZoneListeningJob(skipFirst: Ref.BooleanRef) {
        getHomeZoneStateUseCase().collect { t: HomeZone ->
            PayTvLogger.d("PlayerViewModel :: awaitHomeZoneObserver :: receive -> ${skipFirst.element}")
            // The first emission is only marked as seen.
            if (!skipFirst.element) {
                skipFirst.element = true
                return@collect
            }
            // Read before awaitPlayableCheck. With no current item the item counts as not blocked,
            // so the reset branch runs.
            val isHomeBlocked = session.playableItem?.isHomeBlocked ?: false
            PayTvLogger.d("PlayerViewModel :: awaitHomeZoneObserver :: receive -> $t")
            autoplayStateLiveData.postValue(ContentEvent.UpdateHomeZoneResult(t.result))
            awaitPlayableCheck(session)
            if (t.result == HomeZoneResult.AT_HOME || !isHomeBlocked){
                pageState.postValue(PageEvent.ResetPlayer)
            } else {
                pageState.postValue(PageEvent.ShowLoadingCoverView(session.playableItem, forceUpdate = true, initLoadingAnimation = false))
                pageState.postValue(PageEvent.RetryPlayback)
                setPlayableContentListeningHomeZone()
            }
        }
    }


    /**
     * Each action runs inside launch and hands awaitLiveOrVod a live branch for livePlayerDelegate and
     * a vod branch for vodPlayer, both calling the same method name, so a new action needs that
     * method on both players.
     */

    private fun qualityActionItemClick(event: OnClickQualityActionItemEvent) =
        launch {
            val qualityId = event.qualityId
            val title = event.title

            awaitLiveOrVod(
                { livePlayerDelegate.changeQuality(qualityId.toLong(), title) },
                { vodPlayer.changeQuality(qualityId.toLong(), title) },
            )
        }

    /**
     * Like qualityActionItemClick, these expression bodies return the Job from launch, so a caller
     * can join or cancel it. With no current item, executeAction runs neither branch.
     */
    fun goToNextEpisode() =
        launch {
            awaitLiveOrVod(
                { livePlayerDelegate.goToNextEpisode() },
                { vodPlayer.goToNextEpisode() },
            )
        }

    fun homeZoneSettings() =
        launch {
            awaitLiveOrVod(
                { livePlayerDelegate.applyHomeZoneSettings() },
                { vodPlayer.applyHomeZoneSettings() },
            )
        }

    /**
     * This overload, the one without a scope parameter, calls playNext() on the active delegate.
     */
    fun onPausePlayer() =
        launch {
            awaitLiveOrVod(
                { livePlayerDelegate.playNext() },
                { vodPlayer.playNext() },
            )
        }



    private var isReleased = false

    /**
     * Play and Cover states for the view, written by updateViewForScreenMode and by the
     * NorvaRenChecked result in checkRequestPin.
     */
    private val mutablePlayState = MutableLiveData<PlayerState>()
    val playState: LiveData<PlayerState> = mutablePlayState

    private val mutableOverlayEvent = MutableLiveData<OverlayEvent>()
    val overlayEvent: LiveData<OverlayEvent> = mutableOverlayEvent

    /**
     * Written together with screenModeLiveData in updateViewForScreenMode.
     */
    private val mutableScreenMode = MutableLiveData<PlayerScreenMode>()

    private val mutablePlayerInfo = MutableLiveData<PlayerInfo>()

    /**
     * Read by updateViewForScreenMode: while a dialog is set, a pending item is posted with
     * autostart off. checkRequestPin sets a closing error here for a downloaded item.
     */
    private val mutableDialog = MutableLiveData<PlayerDialog>()

    private var isInitialized = false

    /**
     * Applies a screen mode, then decides what to show, stopping at the first rule that matches. A
     * pending item is posted as Play, and a binge-watching session with a next item replays the
     * current item. A finished session posts nothing. Otherwise a Cover is posted, and the content
     * is launched only when autostart is on, user rights are loaded and the item is live. For
     * example, a VoD item with autostart on and rights loaded gets just the Cover.
     */
    private suspend fun updateViewForScreenMode(playerScreenMode: PlayerScreenMode) {
        Objects.toString(playerScreenMode)
        // A mode that changes resets the PIN state in both the session and the use case, so the
        // PIN is asked again.
        if (playerSession.breadcrumb?.playerScreenMode != playerScreenMode) {
            playerSession.breadcrumb?.norvaRenChecked = false
            norvaRenCheckUseCase.reset()
        }
        // The mode is stored after the comparison, so the check sees the previous mode. Without a
        // breadcrumb nothing is stored, the comparison is null against a mode, and the PIN use
        // case is reset on every call.
        playerSession.breadcrumb?.playerScreenMode = playerScreenMode
        when (playerScreenMode) {
            // Only the home autoplay mode clears the overlay event; other modes leave it as it is.
            PlayerScreenMode.EMBEDDED_HOME_AUTOPLAY -> mutableOverlayEvent.value = null
            else -> Unit
        }
        mutableScreenMode.value = playerScreenMode
        screenModeLiveData.value = playerScreenMode
        playerSession.pendingItem?.log()
        playerSession.playableItem?.log()
        if (playerSession.pendingItem != null) {
            // Autostart for a pending item needs all three: the session's autostart flag, no
            // dialog set, and the resume-on-launch preference loaded by loadPreferences.
            mutablePlayState.value = PlayerState.Play(
                playerSession.pendingItem,
                true,
                playerSession.isAutoStart && mutableDialog.value == null && playerSession.isResumeOnLaunch
            )
            return
        }
        if (playerSession.isBingeWatching && playerSession.nextItem != null) {
            mutablePlayState.value = PlayerState.Play(playerSession.playableItem, true, playerSession.isAutoStart)
            return
        }
        if (playerSession.isFinished) {
            return
        }
        // Reached only for an unfinished session with no pending item and no queued binge-watching
        // item; the cover is posted before any of the launch checks below.
        mutablePlayState.value = PlayerState.Cover(playerSession.playableItem)
        Objects.toString(checkUserRights())
        if (!playerSession.isAutoStart) {
            return
        }
        if (!checkUserRights()) {
            return
        }
        // Playback only restarts here for live content
        if (!playerSession.isLiveItem()) {
            return
        }
        if (!applyScreenMode(playerScreenMode)) {
            return
        }
        launchContent()
    }

    /**
     * The players take the mode the view shows: full screen or embedded. Every mode is accepted.
     */
    private suspend fun applyScreenMode(playerScreenMode: PlayerScreenMode): Boolean {
        // Any mode other than FULL_SCREEN takes the embedded branch, EMBEDDED_HOME_AUTOPLAY
        // included.
        if (playerScreenMode == PlayerScreenMode.FULL_SCREEN) {
            awaitLiveOrVod({ livePlayerController.setPlayerFullScreenMode() }, { vodPlayerController.setPlayerFullScreenMode() })
        } else {
            awaitLiveOrVod({ livePlayerController.setPlayerEmbeddedScreenMode() }, { vodPlayerController.setPlayerEmbeddedScreenMode() })
        }
        return true
    }

    // Playback restarts only for a user whose rights are loaded.
    private fun checkUserRights(): Boolean = playerSession.userRights != null

    /**
     * Runs the PIN check in a coroutine and acts on the result; with no user in the session it
     * returns without checking. A stored PIN is passed only when it is non-empty, otherwise null,
     * together with the rating, the user, the force flag and whether the screen is compact.
     */
    private fun checkRequestPin(forceRequest: Boolean, ageRating: AgeRating) {
        launch {
            val user = playerSession.user ?: return@launch
            val result = norvaRenCheckUseCase.checkNorvaRen(
                playerSession.breadcrumb?.norvaRen?.takeIf { it.isNotEmpty() },
                ageRating,
                user,
                forceRequest,
                playerSession.isCompactScreenMode()
            )
            Objects.toString(result)
            when (result) {
                // The PIN is asked, again after a wrong one.
                is NorvaRenResult.NorvaRenAttempt -> showNorvaRen(playerSession.isLiveItem(), PIN_LENGTH, ageRating)
                // An embedded player asks no PIN: playback stops behind the cover.
                NorvaRenResult.NorvaRenLockedOut -> releasePlayback()
                // The breadcrumb is marked checked before the content is launched;
                // updateViewForScreenMode clears the mark when the mode changes.
                NorvaRenResult.NorvaRenVerified -> {
                    playerSession.breadcrumb?.norvaRenChecked = true
                    launchContent()
                }
                is NorvaRenResult.NorvaRenError -> {
                    CheckNorvaRenErrorStep(result.errorType, this@PlayerViewModel)()
                    if (playerSession.playableItem?.isDownloaded() == true) {
                        mutableDialog.value = PlayerDialog.Error(R.string.player_error_playback, closePlayer = true)
                    } else if (result.errorType is SessionCheckResult.GvpSessionError) {
                        showErrorMessage(R.string.dialog_connection_text)
                    }
                }
                is NorvaRenResult.NorvaRenChecked -> {
                    mutablePlayState.value = PlayerState.Play(playerSession.playableItem, true, false)
                    launchContent()
                }
                NorvaRenResult.NorvaRenCancelled -> clearUserSession()
            }
        }
    }

    private fun clearPlaybackTracker() {
        analytics.clearState()
    }

    /**
     * Stops the active delegate with its own defaults; with no current item nothing is stopped.
     */
    private suspend fun closePlayer() {
        runForPlayerType(
            { livePlayerController.stop() },
            { vodPlayerController.stop() }
        )
    }

    /**
     * Wraps the cancel in a coroutine so that non-suspending callers such as handleEvent and
     * handleCastError can use it; it returns before cancelPlayback runs.
     */
    private fun deleteRedirectedUrl() {
        launch {
            runForPlayerType(
                { livePlayerController.cancelPlayback() },
                { vodPlayerController.cancelPlayback() }
            )
        }
    }

    private suspend fun onSubtitleChanged(language: String, index: Int) {
        runForPlayerType(
            { livePlayerController.onSubtitleChanged(language, index) },
            { vodPlayerController.onSubtitleChanged(language, index) }
        )
    }










	/**
	 * Dismisses the embedded overlay through the screen flow, then posts UnmuteVolume; the emit
	 * can suspend, so the post waits for the flow's collectors.
	 */
	private suspend fun emitHideEmbeddedLiveTextAndVolume() {
		PayTvLogger.instance
		autoplayFlow.emit(ScreenEvent.Dismiss)
		embeddedVisibility.postValue(VolumeEvent.UnmuteVolume)
	}

	/**
	 * Shows live metadata when the session's current item has a line-up channel and a live
	 * schedule; otherwise it shows item metadata for the passed item. In both cases onDone is
	 * handed to the dialog as its dismiss listener.
	 */
	private fun showPlaybackMetadata(item: PlayableItem,
							  onDone: () -> Unit) {

		playbackController.playableItem
			?.lineUpItem
			?.liveChannel
			?.let { channel ->

				val schedule =
					playbackController.playableItem?.liveSchedule
						?: return@let null

				val logger = PayTvLogger.instance

				channel.log()
				schedule.log()

				// The streams will be filled in if they were not initially filled in
				if (channel.streams.isEmpty())
					channel.streams =
								playbackController.videos as List<LiveStream>

				metadataDelegate.showLiveMetadata(
					schedule = schedule,
					channel = channel,
					dismissListener = onDone
				)
				// Makes the value of the let non-null whatever showLiveMetadata returns, so the
				// elvis fallback does not also run.
				Unit
			}
			?: run {
				val logger = PayTvLogger.instance

				item.log()

				metadataDelegate.showItemMetadata(
					item = item,
					dismissListener = onDone
				)
			}
	}

	/**
	 * Starts the suspending hide in a coroutine so onLoading's branches can fire it and carry on;
	 * the emit and the post run after this returns.
	 */
	private fun emitHideEmbeddedLiveTextAndVolumeSuspended() {

		val logger = PayTvLogger.instance

		launch(
			block = { emitHideEmbeddedLiveTextAndVolume() }
		)
	}

	/**
	 * Pauses the delegate that matches the current item; the PIN dialogs and runAutoPlayCheck use
	 * it.
	 */
	private suspend fun pause() =
		executeAction(
			onLive = { livePlayerDelegate.pause() },
			onVoD = { vodPlayer.pause() }
		)

	/**
	 * Counterpart of the hide: emits Stop2 to the screen flow, then posts MuteVolume.
	 */
	private suspend fun emitShowEmbeddedLiveTextAndVolume() {

		val logger = PayTvLogger.instance

		autoplayFlow.emit(ScreenEvent.Stop2)
		embeddedVisibility.postValue(VolumeEvent.MuteVolume)
	}

	private fun emitShowEmbeddedLiveTextAndVolumeSuspended() {

		PayTvLogger.instance

		launch(
			block = { emitShowEmbeddedLiveTextAndVolume() }
		)
	}

	/**
	 * Internal entry used by the PIN check and by the lifecycle calls to cover and stop the
	 * player.
	 */
	internal suspend fun releasePlayback() {

		PayTvLogger.instance

		releasePlaybackSuspended()
	}

	/**
	 * Central live/VoD dispatch. No current item runs neither branch, a live item runs onLive, a
	 * VoD item or recording runs onVoD, and anything else runs nothing. isLive is tested first, so
	 * an item that is both live and a recording takes the live branch.
	 */
	private suspend fun executeAction(
		onLive: suspend () -> Unit,
		onVoD: suspend () -> Unit
	) {

        val item = playbackController.playableItem ?: run {
            PayTvLogger.instance
            return
        }

        when {
            item.isLive -> onLive()

            item.isVoD() || item.isRecording() -> onVoD()

            else -> PayTvLogger.instance
        }
	}

	/**
	 * Both internal entry points run handleEvent directly.
	 */
	internal fun onPlayerEvent(error: PlayerError2) {
		PayTvLogger.instance

		handleEvent(error)
	}

	internal fun onPlayerEventReceived(
		error: PlayerError2
	) {
		PayTvLogger.instance

		handleEvent(error)
	}

	/**
	 * Maps each player error to a dialog. Generic VoD and live errors first cancel playback on the
	 * active delegate, and the live one then posts its message with retry enabled.
	 * StopPlayerAndShowError stops the player and pairs the playback error title with the error's
	 * text.
	 */
	private fun handleEvent(error: PlayerError2) {

		val logger = PayTvLogger.instance

		when (error) {

			is PlayerError2.OnVodGenericError -> {

				deleteRedirectedUrl()

				showErrorMessage(error.errorMessage)
			}

			is PlayerError2.OnLiveGenericError -> {

				deleteRedirectedUrl()
				postFlagEvent(error.errorMessage, true)
			}

			is PlayerError2.OnChromeCastGenericError -> {

				// Cast errors go to handleCastError, which resets the user only for a playback id
				// error.
				handleCastError(error.castErrorType)
			}

			is PlayerError2.ShowError ->
				showErrorMessage(error.errorMessage)

			is PlayerError2.StopPlayerAndShowError ->
				showError(R.string.player_error_playback, error.message)

			is PlayerError2.OnNetworkError ->
				postProgressEvent(error.errorTitle, error.errorMessage)

			is PlayerError2.OnGenericError ->
				postFlagEvent(error.errorMessage)

			is PlayerError2.OnPlaybackIdError ->
				showErrorRenewPlaybackId(error.errorMessage)
		}
	}

	/**
	 * The session user is cleared at once, while the logout use case runs later in a coroutine.
	 */
	private fun resetUser() {

		playbackController.user = null

		launch(block = { resetUserUseCase() })
	}
    private val localPlayerFlow = MutableSharedFlow<ScreenEvent>()
    private val localPlayerState = loadingState
    private val localPlayerAvailable = MutableLiveData<VolumeEvent>()
    private val embeddedHomeAutoplay = false
    private var isPlaybackActive = false

    /**
     * Resumes by setting the content again when the nested predicate agrees. It answers true when
     * playback runs without a local player. It also answers true with a local player in compact or
     * LIVE mode, when the live delegate is not loading. Otherwise it answers true only when the
     * session is ready and the ads flag is off. isAdsActive is cleared only after the predicate
     * has been read, so a flag set by onPausePlayer still counts for this resume.
     */
    private suspend fun resumePlayback() {
        suspend fun hasToSetPlayableContent(): Boolean {
            if (isPlaybackRunning() && !isLocalPlayerAvailable()) return true
            val local = isLocalPlayerAvailable()
            if (local && (playbackController.isCompactScreenMode() || playbackController.playbackMode == StreamType2.LIVE)) {
                if (!livePlayerDelegate.isLoading()) return true
            }
            return playbackController.isReady && !playbackController.isAdsActive
        }

        setPlayableContentListeningHomeZone(::hasToSetPlayableContent)
        playbackController.isAdsActive = false
    }

    private suspend fun setPlayableContentAndPlay() {
        executeAction(
            suspend { livePlayerDelegate.retryPlayback() },
            suspend { vodPlayer.retryPlayback() }
        )
    }

    /**
     * The predicate runs once, right away, before the previous job is cancelled, and the new job
     * sets the content only if it answered true. Cancelling first keeps a single pending job: of
     * two quick calls only the second runs, unless the first has already started.
     */
    internal suspend fun setPlayableContentListeningHomeZone(
        hasToSetPlayableContent: suspend () -> Boolean = { true }
    ) {
        var hasToSetContent: Boolean? = hasToSetPlayableContent()
        setContentJob?.cancel()
        setContentJob = launch {
            // Sets the content and plays it only while it is still pending
            if (hasToSetContent == true) {
                hasToSetContent = false
                setPlayableContentAndPlay()
            }
        }
    }

    /**
     * The item is stored before reset and initPlayerSession, so the pause goes to the delegate
     * that matches the new item's type.
     */
    private suspend fun playPlayableItem(playableItem: PlayableItem) {
        playableItem.log()
        playbackController.playableItem = playableItem
        playbackController.reset()
        initPlayerSession()
    }

    /**
     * Applies the embedded home autoplay mode, then retries playback on the active delegate in the
     * same coroutine.
     */
    fun setPlayerEmbeddedHomeAutoplayScreenMode() {
        launch {
            updateViewForScreenMode(PlayerScreenMode.EMBEDDED_HOME_AUTOPLAY)
            awaitLiveOrVod(
                { livePlayerDelegate.retryPlayback() },
                { vodPlayer.retryPlayback() }
            )
        }
    }

    /**
     * From the current item's thumbnails it picks the first one with the item's media type and the
     * low-quality setting, and likewise for high quality. EnableThumbnails is posted only when
     * thumbnails are enabled and at least one was found; otherwise ClearOverlay is posted, and
     * with no current item nothing is posted. It uses setValue, so it must run on the main thread,
     * as must launchContent, which calls it.
     */
    private fun publishThumbnails() {
        if (playbackController.playableItem != null) {
            val item = playbackController.playableItem
            var highQualityThumbnail: Thumbnail? = null
            val thumbnails = item?.thumbnails
            // Low and high quality thumbnails matching the item's media type
            val lowQualityThumbnail: Thumbnail? = if (item != null && thumbnails != null) {
                thumbnails.firstOrNull { t ->
                    t.mediaType == playbackController.playableItem?.mediaType &&
                        t.qualityThumbnail == SessionFacade.lowQualityThumbnailSetting()
                }
            } else {
                null
            }
            val item1 = playbackController.playableItem
            if (item1 != null) {
                val thumbnails1 = item1.thumbnails
                if (thumbnails1 != null) {
                    highQualityThumbnail = thumbnails1.firstOrNull { t ->
                        t.mediaType == playbackController.playableItem?.mediaType &&
                            t.qualityThumbnail == SessionFacade.highQualityThumbnailSetting()
                    }
                }
            }
            if (isThumbnailsEnabled && (lowQualityThumbnail != null || highQualityThumbnail != null)) {
                localPlayerState.value = PlayerCommand.EnableThumbnails(lowQualityThumbnail, highQualityThumbnail)
            } else {
                localPlayerState.value = PlayerCommand.ClearOverlay
            }
        }
    }

    /**
     * postValue lets it be called from any thread.
     */
    private fun clearThumbnails() {
        localPlayerState.postValue(PlayerCommand.ClearPlayer)
    }

    /**
     * Covers the player with a forced cover without animation, stops it, dismisses through the
     * local flow and sets UnmuteVolume on localPlayerAvailable. setValue delivers both page events
     * in order to active observers; an observer that becomes active later sees only StopPlayer.
     */
    private suspend fun releasePlaybackSuspended() {
        playbackController.playableItem.log()
        itemLiveData.value =
            PlayerEvent.ShowLoadingCoverView(playbackController.playableItem, true, false)
        itemLiveData.value = PlayerEvent.StopPlayer
        localPlayerFlow.emit(ScreenEvent.Dismiss)
        localPlayerAvailable.value = VolumeEvent.UnmuteVolume
    }


    /**
     * Loads the audio, subtitle and autoplay preferences and applies each to the session: the
     * audio selection, the subtitle code, and the resume-on-launch flag that
     * updateViewForScreenMode reads for a pending item. A Failure result leaves the session as it
     * was. The job goes into preferencesJob for onCleared.
     */
    private fun loadPreferences() {
        preferencesJob = launch {
            with(getUserPreferencesUseCase.getPreferences(listOf(UserPreferenceType.AUDIO, UserPreferenceType.SUBTITLE, UserPreferenceType.AUTOPLAY))){
                when(this){
                    is app.tuple.Result.Success -> {
                        this.value.forEach {
                            when(it.type){
                                UserPreferenceType.AUDIO -> {
                                    playbackController.playbackTracks.selectAudio(it.preferenceValue, true)
                                }
                                UserPreferenceType.SUBTITLE -> {
                                    playbackController.playbackTracks.setSubtitleCode(it.preferenceValue)
                                }
                                UserPreferenceType.AUTOPLAY -> {
                                    playbackController.isResumeOnLaunch = it.preferenceValue.toBoolean()
                                }
                                else -> {}
                            }
                        }
                    }
                    is app.tuple.Result.Failure -> {
                    }
                }
            }
        }
    }

    /**
     * With no current item the action is dropped.
     */
    private fun dispatchPlayableAction(action: ItemAction) {
        val item = playbackController.playableItem ?: return
        dispatchItemAction(action, item)
    }

    /**
     * Only INFO_PREVIEW and SOCIAL_SHARING do anything; the optional callback is wrapped into the
     * metadata dialog's dismiss listener or passed to sharePlayableItem.
     */
    private fun dispatchItemAction(action: ItemAction, item: PlayableItem, callback: (() -> Unit)? = null) {
        when (action) {
            ItemAction.INFO_PREVIEW -> showPlaybackMetadata(item) { callback?.invoke() }
            ItemAction.SOCIAL_SHARING -> sharingDelegate.sharePlayableItem(item, callback)
            else -> {}
        }
    }

    private fun postProgressEvent(duration: Int, position: Int, updateTime: Boolean = false) {
        dialogStateMutable.postValue(ErrorAction.ShowError(duration, position, enableRetry = updateTime))
    }

    // Same event as postProgressEvent, leaving the position at its default
    private fun postFlagEvent(eventType: Int, queue: Boolean = false) {
        dialogStateMutable.postValue(ErrorAction.ShowError(eventType, enableRetry = queue))
    }

    /**
     * Clears the registry, then subscribes to the delegates' state, progress and error streams.
     * The disposables stay in the registry so onPausePlayer and onCleared can clear them. Only the
     * final init block calls it.
     */
    private fun attachObservers() {
        observerRegistry.clearDisposables()
        observerRegistry.addDisposable(subscribeToPlayerState())
        observerRegistry.addDisposable(subscribeToPlayerProgress())
        observerRegistry.addDisposable(subscribeToPlayerErrors())
    }

    /**
     * The logout runs in a coroutine, so the renew-playback error is posted without waiting for
     * it.
     */
    private fun showErrorRenewPlaybackId(errorCode: Int) {
        launch {
            resetUserUseCase.invoke()
        }
                dialogStateMutable.postValue(ErrorAction.ShowErrorWithRenewPlayback(errorCode, true))
    }

    /**
     * Pauses the delegate that matches the current item; playPlayableItem calls it after storing
     * the new item.
     */
    private suspend fun initPlayerSession() {
        runByPlayableType(
            onLive = { livePlayerDelegate.pause() },
            onVoD = { vodPlayerDelegate.pause() }
        )
    }

    /**
     * Asks the matching delegate's canPlayNext. No item, or an item that is neither live nor VoD,
     * gives false, whereas executeAction still sends recordings to the VoD branch.
     */
    private suspend fun isLocalPlayerAvailable(): Boolean {
        val item = playbackController.playableItem ?: return false
        return when {
            item.isLive -> livePlayerDelegate.canPlayNext()
            item.isVoD() -> vodPlayerDelegate.canPlayNext()
            else -> false
        }
    }

    /**
     * Both checks call the home-autoplay use case only in compact mode; outside it the player does
     * not count as embedded, and both answer false.
     */
    private suspend fun isPlayerEmbeddedAndIsHomeAutoplayOff(): Boolean =
        if (!playbackController.isCompactScreenMode()) false else !embeddedPlayerCheck()

    private suspend fun isPlayerEmbeddedAndIsHomeAutoplayOn(): Boolean =
        if (playbackController.isCompactScreenMode()) embeddedPlayerCheck() else false

    /**
     * Dialog shown to the user who has already set a Parental PIN and needs to enter it to access the content.
     */
    internal fun showNorvaRen(contentLive: Boolean, minAge: Int = PIN_LENGTH, ageList: AgeRating? = null) {
        launch {
            pause()
        }
        // A missing rating is shown with an empty name. Both outcomes send DIALOG_PIN_END: success
        // stores the PIN the dialog returns and applies the rating; cancel clears the session
        // user.
        playerDialogs.showPinDialog(
            ageList?.name ?: "",
            minAge,
            {
                playerAnalytics.addEvent(PlayerPerformanceEventType.DIALOG_PIN_END)
                playbackController.breadcrumb?.norvaRen = it
                applyAgeRating(contentLive, ageList)
            },
            {
                playerAnalytics.addEvent(PlayerPerformanceEventType.DIALOG_PIN_END)
                launch {
                    clearUserSession()
                }
            }
        )
        playerAnalytics.addEvent(PlayerPerformanceEventType.DIALOG_PIN_START)
    }

    /**
     * Passes its flag as contentLive, with the default length and no rating, so a successful entry
     * only stores the PIN.
     */
    internal fun showNorvaRenDialog(showPinDialog: Boolean) = showNorvaRen(showPinDialog)

    /**
     * Dialog shown to the user who has never configured a Parental PIN.
     */
    private fun showNorvaRenNeverConfiguredDialog(isLive: Boolean, ageList: AgeRating?) {

        launch {
            pause()
        }

        // Same flow as showNorvaRen without PIN entry: confirming applies the rating,
        // cancelling clears the session user.
        playerDialogs.showConfirmDialog(
            {
                playerAnalytics.addEvent(PlayerPerformanceEventType.DIALOG_PIN_END)
                applyAgeRating(isLive, ageList)
            },
            {
                playerAnalytics.addEvent(PlayerPerformanceEventType.DIALOG_PIN_END)
                launch {
                    clearUserSession()
                }
            }
        )
        playerAnalytics.addEvent(PlayerPerformanceEventType.DIALOG_PIN_START)
    }

    /**
     * Sets the music stream to the given level with no flags, so the system shows no volume UI.
     */
    private fun applyVolumeChange(level: Int) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0)
    }

    private fun applyTrackIndex(isLive: Boolean, index: Int, isVod: Boolean) {
        playbackController.isAttached = isVod
    }

    /**
     * Posts an ErrorAction with only the message; postValue allows calls from any thread.
     */
    private fun showErrorMessage(message: Int) {
        dialogStateMutable.postValue(ErrorAction.ShowError(message))
    }

    private fun showErrorMessage(
        type: Int,
        title: String?,
        data: Int,
        item: Int,
        message: PlayableItem?
    ) {
        showError(type, title)
    }

    /**
     * The pending item is stored before the action runs, so the action sees it.
     */
    private fun startPlayback(item: PlayableItem, playAction: () -> Unit) {
        playbackController.pendingItem = item
        playAction()
    }

    private fun setListener(newMode: MuteState) {
        audioMode = newMode
    }

    private fun isPlayerEmbedded() = playbackController.isCompactScreenMode()

    /**
     * Clears the session user in a coroutine; updateUserDataOnSessionAndStartPlayer then loads the
     * local user again on the next start.
     */
    private fun clearUserSession() {
        launch {
            getSession().user = null
        }
    }

    /**
     * Sends the analytics event from a coroutine; the private overload below does the sending.
     */
    private fun onPlayerEvent(event: AnalyticsEvent2) {
        launch {
            onPlayerEventReceived(event)
        }
    }

    private fun onPlayerEventReceived(event: AnalyticsEvent2) {
        getPlayerAnalytics().sendAnalyticsEvent(event)
    }

    private fun executeAction(action: ItemAction, item: PlayableItem, context: PlayerSession) {
        dispatchItemAction(action, item) {}
    }

    private fun awaitSessionCheck(context: PlayerSession) {
        context.isAtBoundary().apply {
            if (this) playbackController.isLive = false
        }
    }

    private fun awaitSessionStart(data: PlayerSession) {
        data.isAttached = true
    }

    private fun awaitPinStep(type: PlayerSession) {
        type.isAttached = false
    }

    internal fun awaitEmbeddedCheck(screenMode: PlayerSession) {
        screenMode.isAttached = false
    }

    private fun awaitPlayableCheck(session: PlayerSession) {
        session.isAttached = false
    }

    internal fun awaitItemStep(
        type: PlayerSession,
        item: ItemAction
    ) {
        type.isAttached = false
    }

    internal fun awaitItemUpdate(itemType: PlayerSession, id: ItemAction) {
        itemType.isAttached = false
    }

    private fun awaitPlayableContentCheck(
        screenMode: PlayerSession,
        itemType: PlayableItem
    ) {
        screenMode.isAttached = false
    }

    private fun awaitLoadingState(isLive: PlayerSession, isLoading: Boolean) {
        isLive.isAttached = isLoading
    }

    private fun awaitNamedStep(
        session: PlayerSession,
        itemType: String,
        id: Int
    ) {
        session.isAttached = false
    }

    private fun awaitEpisodeLookup(slotEntity: PlayerSession, name: String) {
        slotEntity.isAttached = false
    }

    private fun applyAgeRating(pinSettings: Boolean, playableContentId: AgeRating?) {
        // The rating is checked against the user's; a true flag forces the PIN.
        playableContentId?.let { checkRequestPin(pinSettings, it) }
    }

    private fun updateLineUp(id: LineUpEvent) {
        playbackController.isFromLineUp = id != null
    }

    private fun handleUpdate(id: UpdateAction) {
        playbackController.isAttached = id != null
    }



    /**
     * Passes the audio language to the delegate that matches the current item.
     */
    private suspend fun onAudioChanged(language: String) {
        executeAction(
            suspend { livePlayerDelegate.onAudioChanged(language) },
            suspend { vodPlayerDelegate.onAudioChanged(language) }
        )
    }

    /**
     * Acts only when the requested state differs from the previous request. Starting from true,
     * setMuted(false) takes the else branch and calls mute(false), and a repeated setMuted(false)
     * does nothing. A following setMuted(true) calls unmute(false) only if audioMode is UNMUTE,
     * and mute(false) otherwise.
     */
    fun setMuted(muted: Boolean) {
        if (isFirstRun != muted) {
            if (muted && isUnmuted()) {
                unmute(false)
            } else {
                mute(false)
            }
        }
        isFirstRun = muted
    }

    /**
     * isAutoStart also serves as the toggle state: unmute clears it and mute sets it, so
     * successive calls alternate between the two.
     */
    fun toggleMute() {
        if (playbackController.isAutoStart) {
            unmute(true)
        } else {
            mute(true)
        }
    }

    fun isUnmuted(): Boolean = audioMode == MuteState.UNMUTE

    /**
     * Answers the matching delegate's isAdPlaying, and false with no item or an item that is
     * neither live nor VoD. onNewContent and onResumePlayer use it to choose between launchContent
     * and startPlayer.
     */
    private suspend fun isRunningOnRemote(): Boolean {
        val item = this.playbackController.playableItem ?: return false
        return when {
            item.isLive -> this.livePlayerDelegate.isAdPlaying()
            item.isVoD() -> this.vodPlayerDelegate.isAdPlaying()
            else -> false
        }
    }

    private suspend fun startPlayer() {
        executeAction({ this.livePlayerDelegate.play() }, { this.vodPlayerDelegate.play() })
    }

    /**
     * Publishes thumbnails before asking the delegate to start playback; with no current item
     * neither step does anything.
     */
    private suspend fun launchContent() {
        this.publishThumbnails()
        executeAction({ this.livePlayerDelegate.startPlayback() }, { this.vodPlayerDelegate.startPlayback() })
    }

    /**
     * Uses isLiveItem instead of the item type checks, so any item that is not live consults the
     * VoD delegate.
     */
    private suspend fun isPlaybackRunning(): Boolean {
        return if (this.playbackController.isLiveItem()) {
            this.livePlayerDelegate.canPlayNext()
        } else {
            this.vodPlayerDelegate.canPlayNext()
        }
    }

    /**
     * By default the delegate receives stopRemoteContent false and hasToClosePlayer true.
     */
    private suspend fun stop(stopRemoteContent: Boolean = false, hasToClosePlayer: Boolean = true) {
        executeAction({ this.livePlayerDelegate.stop(stopRemoteContent, hasToClosePlayer) }, { this.vodPlayerDelegate.stop(stopRemoteContent, hasToClosePlayer) })
    }

    /**
     * Mutes the active delegate, posts UpdateVolume(true) and sets isAutoStart. audioMode becomes
     * MUTE only when the flag is true, so applyMuteMode and setMuted leave the requested mode
     * alone.
     */
    private fun mute(muted: Boolean) {
        launch {
            executeAction({ this.livePlayerDelegate.mute() }, { this.vodPlayerDelegate.mute() })
            embeddedVisibility.postValue(VolumeEvent.UpdateVolume(true))
            this.playbackController.isAutoStart = true
            if (muted) {
                audioMode = MuteState.MUTE
            }
        }
    }

    /**
     * Shows the error and stops the player through showError, then reports PLAYER_ERROR.
     */
    private fun onPlaybackError(message: String? = null, messageId: Int = R.string.player_error_playback) {
        showError(messageId, message)
        playerAnalytics.sendAnalyticsEvent(AnalyticsEvent.PLAYER_ERROR)
    }

    /**
     * Runs in this order: clear the session user, notify autoplay from navigation, reset the PIN
     * check, then stop the active delegate with the defaults.
     */
    private suspend fun resetPlayer() {
        this.playbackController.clearUser()
        this.playbackController.notifyAutoplayFromNavigation()
        this.pinChecker.reset()
        this.stop()
    }







    /**
     * Runs in the caller's scope. Outside compact mode it goes straight to the autoplay check. In
     * compact mode with autoplay disabled it clears the user; otherwise it first switches to the
     * embedded home autoplay mode and then checks. The check resumes only an embedded player whose
     * home autoplay is on and pauses in every other case.
     */
    fun onHomePlayerShouldBeClosed(activityScope: CoroutineScope, autoplayEnabled: Boolean) {
        Objects.toString(playbackController.getScreenMode())
        activityScope.launch {
            when {
                !isPlayerIdle -> runAutoPlayCheck()
                !autoplayEnabled -> {
                    clearUserSession()
                }
                else -> {
                    updateViewForScreenMode(PlayerScreenMode.EMBEDDED_HOME_AUTOPLAY)
                    runAutoPlayCheck()
                }
            }
        }
    }

    // Home autoplay resumes the embedded player; otherwise it is paused.
    private suspend fun runAutoPlayCheck() {
        if (isPlayerEmbeddedAndIsHomeAutoplayOn()) resumePlayback() else pause()
    }

    /**
     * Unmutes through the active delegate's lambda, then sets UpdateVolume(false) and clears
     * isAutoStart. audioMode becomes UNMUTE only when notifyState is true. The value is set with
     * setValue inside the coroutine, so it needs the main thread.
     */
    fun unmute(notifyState: Boolean) {
        launch {
            awaitLiveOrVod({ unmuteLambda() }, { unmuteFallbackLambda() })
            embeddedVisibility.value = VolumeEvent.UpdateVolume(false)
            session.isAutoStart = false
            if (notifyState) setListener(MuteState.UNMUTE)
        }
    }

    /**
     * The flag is cleared before unregistering; the expression yields Unit on both branches.
     */
    fun unregisterEventBus() =
        if (EventBus.getDefault().isRegistered(this)) {
            eventBusRegistered = false
            EventBus.getDefault().unregister(this)
        } else {
            Unit
        }

    /**
     * playPlayableItem runs first, so the embedded check, the delegate switch and every dispatch
     * below see the new item; the new item is also stored as nextItem.
     */
    suspend fun onNewContent(playableItem: PlayableItem) {
        playableItem.log()
        playPlayableItem(playableItem)
        val item = playableItem
        when {
            // Embedded home player with autoplay off: the new content is not started
            isPlayerEmbeddedAndIsHomeAutoplayOff() -> {
                releasePlayback()
            }
            else -> {
                // A paired box skips the launch only where it already shows this item (launchLiveToRemote);
                // the next item, timestamp and analytics state are reset before the player checks and
                // starts. The new item must not inherit the previous play state.
                playbackController.isDisableLaunchToRemote = true
                playbackController.nextItem = item
                PlaybackClock.refreshTimestamp()
                playerAnalytics.resetPlayState()
                checkPlayerAndChange()
                updateUserDataOnSessionAndStartPlayer(
                    startWithUser = {
                        // A paired box is sent the new content (remote startPlayback launches it); the local player only plays
                        if (isRunningOnRemote()) launchContent() else startPlayer()
                    }
                )
            }
        }
    }

    /**
     * Only a live item passes the line-up to the delegate; for VoD the fallback does nothing.
     */
    fun updateLineUp(lineUp: List<LineUpItem>) {
        launch {
            awaitLiveOrVod({ updateLineUpLambda(lineUp) }, { updateLineUpFallbackLambda() })
        }
    }

    /**
     * Entry point for callers outside a coroutine; onNewContent runs after this returns.
     */
    fun onNewContentFromParent(playableItem: PlayableItem) {
        playableItem.log()
        launch {
            onNewContent(playableItem)
        }
    }

    fun updateLiveChannelsFromEpg() {
        launch {
            awaitLiveOrVod({ UpdateLiveChannelsFromEpg(this)() }, { UpdateLiveChannelsNoop()() })
        }
    }

    fun cancelCountDownTimer() {
        launch {
            awaitLiveOrVod({ CancelCountDownLive()() }, { CancelCountDownVod(this)() })
        }
    }

    /**
     * Subscriptions are dropped and any pending set-content job is cancelled before isAdsActive is
     * set. While that flag stays set, the last branch of resumePlayback's predicate answers false.
     * The bus is unregistered before the mute step is launched in the caller's scope.
     */
    fun onPausePlayer(activityScope: CoroutineScope) {
        observerRegistry.clearDisposables()
        setContentJob?.cancel()
        playbackController.isAdsActive = true
        playbackController.notifyAwake()
        unregisterEventBus()
        activityScope.launch {
            awaitLiveOrVod({ MuteLive(this@PlayerViewModel)() }, { MuteVod(this@PlayerViewModel)() })
        }
    }

    fun onPlayerShouldBeClosed(activityScope: CoroutineScope) {
        // The player is released before the closing steps run in the activity scope.
        activityScope.launch {
            releasePlayback()
            closePlayer()
        }
    }


    /**
     * More names for the LiveData and flows declared near the top. Each refers to the same object,
     * so writes through any name reach all observers.
     */
    val playerEvent: LiveData<PlayerEvent> = itemLiveData
    private val _lineUpEvent: MutableLiveData<LineUpEvent> = mutablePlayerState
    val lineUpEvent: LiveData<LineUpEvent> = mutablePlayerState
    val contentEvent: LiveData<ContentEvent> = autoplayStateLiveData
    private val _playerScreenModeState: MutableLiveData<PlayerScreenMode> = screenModeLiveData
    private val _blankEvent: MutableLiveData<BlankEvent> = embeddedLiveState
    val blankEvent: LiveData<BlankEvent> = embeddedLiveState
    private val _seekBarEvent: MutableLiveData<SeekBarEvent> = dialogLiveData
    val seekBarEvent: LiveData<SeekBarEvent> = dialogLiveData
    val screenEvent: SharedFlow<ScreenEvent> = commands
    val playerCommand: LiveData<PlayerCommand> = loadingState
    val errorAction: LiveData<ErrorAction> = dialogStateMutable
    private val _volumeEvent: MutableLiveData<VolumeEvent> = embeddedVisibility
    val controlAction: LiveData<ControlAction> = audioStateMutable
    val updateAction: LiveData<UpdateAction> = castTargetStateMutable

    /**
     * Prepares a resumed screen: the current item is saved as next, the bus is registered, the
     * session is reset and the preferences are reloaded. If the session is not ready, the
     * delegates are switched, live content resumes or VoD content relaunches, and the line-up gets
     * Start. Playback then starts once a user is known. If the session is ready, the saved item
     * becomes current again and the player starts.
     */
    fun onResumePlayer() {
        launch {
            // Set our next item in case we are in an autoplay
            session.nextItem = session.playableItem
            session.notifyAutoplay()
            // Registration sets eventBusRegistered, which every guarded handler checks.
            registerEventBus()
            session.reset()
            loadPreferences()
            if (!session.isReady) {
                checkPlayerAndChange() // subscribes the active delegate's relays, as onNewContent does
                awaitLiveOrVod(
                    {
                        resumePlayback()
                    },
                    {
                        launchContent()
                    }
                )
                _lineUpEvent.value = LineUpEvent.Start
                updateUserDataOnSessionAndStartPlayer {
                    // A paired box is sent the content (remote startPlayback launches it); the local player only plays
                    if (isRunningOnRemote()) launchContent() else startPlayer()
                }
            } else {
                session.nextItem?.let { session.playableItem = it }
                startPlayer()
            }
        }
    }

    /**
     * Makes sure the session has a user, and rights where needed, before calling startWithUser.
     * With a user already set it starts at once. Otherwise it loads the local user. A downloaded
     * item then starts with rights cleared even if no user was found. With no user an error is
     * shown and nothing starts; otherwise rights are loaded first. Example: no session user, a
     * streamed item and a local user found, so rights are fetched and stored, then playback
     * starts.
     */
    suspend fun updateUserDataOnSessionAndStartPlayer(
        startWithUser: suspend () -> Unit) {
        if (session.user != null) {
            startWithUser()
        } else {
            val newUser = getLocalUserUseCase()
            session.user = newUser
            session.playableItem?.let {
                // Downloaded content starts without user rights
                if (it.isDownloaded()) {
                    session.userRights = null
                    startWithUser()
                    return
                }
            }
            if (session.user == null) {
                showErrorMessage(R.string.player_error_playback)
            } else {
                val newUserRights = getUserRightsUseCase()
                session.userRights = newUserRights
                startWithUser()
            }

        }
    }

    suspend fun preparePlayer() {
        resumePlayback()
    }

    /**
     * Retries playback. It refreshes the clock timestamp, promotes the pending item, reloads the
     * preferences, reports a VoD or live retry and clears the error dialog. It then starts
     * playback once a user is known. The dialog is cleared with setValue, so this needs the main
     * thread.
     */
    fun onRetry() {
        launch {
            PlaybackClock.refreshTimestamp()
            session.pendingItem?.let { session.playableItem = it }
            loadPreferences()
            if (session.isVod()) {
                analytics.sendEvent(AnalyticsEventType.BROWSE_RETRY_VOD_PLAY)
            } else {
                analytics.sendEvent(AnalyticsEventType.BROWSE_RETRY_LIVE_PLAY)
            }
            dialogStateMutable.value = null
            updateUserDataOnSessionAndStartPlayer {
                startPlayer()
            }
        }
    }

    suspend fun updateUserDataAndStartPlayer() {
        startPlayer()
    }

    // What PlayerFragment asks of the view model besides the above
    fun setAutoplayStarted(started: Boolean) {
        session.isAutoStart = started
    }

    /**
     * Releases in a coroutine: cover, stop, dismiss and volume reset.
     */
    fun onPlaybackStopped() {
        launch { releasePlayback() }
    }

    /**
     * Same as closing the home player with autoplay enabled.
     */
    fun enterMiniMode(activityScope: CoroutineScope) = onHomePlayerShouldBeClosed(activityScope, true)

    /**
     * When visible it resumes through onResumePlayer; when hidden it pauses in the caller's scope.
     */
    fun onEmbeddedVisibilityChanged(activityScope: CoroutineScope, isVisible: Boolean) =
        if (isVisible) onResumePlayer() else onPausePlayer(activityScope)

    /** Starts the current item again with the session's user data (no retry analytics). */
    fun refresh() {
        launch {
            updateUserDataOnSessionAndStartPlayer {
                startPlayer()
            }
        }
    }

    fun setSwipeProgress(progress: Float) = setSeekProgress(progress)

    /**
     * Setting null clears the error state that onClickPlayerAreaEvent reads.
     */
    fun onErrorDismissed() {
        dialogStateMutable.value = null
    }

    /**
     * Swipe and seek progress both post a Progress volume event.
     */
    fun setSeekProgress(progress: Float) {
        _volumeEvent.value = VolumeEvent.Progress(progress)
    }

    fun playCurrentChannelSelected() {
        launch {
            awaitLiveOrVod({ playCurrentChannelLambda() }, { playCurrentChannelFallbackLambda() })
        }
    }

    /**
     * The flag is set before register so handlers see it as true as soon as events can arrive; a
     * second call while registered does nothing.
     */
    fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            eventBusRegistered = true
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Errors from both delegates are merged into one stream in arrival order.
     */
    fun getPlayerErrorObservable(): io.reactivex.Observable<PlayerError2> {
        return livePlayerDelegate.errorState().mergeWith(vodPlayerDelegate.errorState())
    }

    /**
     * Each error is observed on rxScheduler and then handled in its own coroutine; attachObservers
     * keeps the returned Disposable in the registry.
     */
    fun subscribeToPlayerErrors(): io.reactivex.disposables.Disposable {
        val observable = getPlayerErrorObservable().observeOn(rxScheduler)
        return observable.subscribeBy(
            onNext = { error ->
                launch {
                    handlePlayerError(error)
                }
            }
        )
    }

    fun getPlayerProgressObservable(): io.reactivex.Observable<SeekBarUpdate> {
        return livePlayerDelegate.progressState().mergeWith(vodPlayerDelegate.progressState())
    }

    /**
     * Same shape as the error subscription, for progress updates.
     */
    fun subscribeToPlayerProgress(): io.reactivex.disposables.Disposable {
        val observable = getPlayerProgressObservable().observeOn(rxScheduler)
        return observable.subscribeBy(
            onNext = { result ->
                launch {
                    handlePlayerProgress(result)
                }
            }
        )
    }

    // Loads the initial screen mode from the session on first access
    fun playerScreenModeState(): LiveData<PlayerScreenMode> {
        // The null check reads the current value, while the update runs later in a coroutine; each
        // call made before the update sets a value starts another load.
        if (_playerScreenModeState.value == null) {
            launch {
                updateViewForScreenMode(session.getScreenMode())
            }
        }
        return _playerScreenModeState
    }

    /**
     * Applies full screen first; then live content resumes through resumePlayback and VoD starts
     * through startPlayer.
     */
    fun setPlayerFullScreenMode() {
        launch {
            updateViewForScreenMode(PlayerScreenMode.FULL_SCREEN)
            awaitLiveOrVod(
                {
                    resumePlayback()
                },
                {
                    startPlayer()
                }
            )
        }
    }

    /**
     * State events take the same path as errors and progress: merged from both delegates, observed
     * on rxScheduler and handled in a new coroutine each.
     */
    fun subscribeToPlayerState(): io.reactivex.disposables.Disposable {
        val observable = getPlayerStateObservable().observeOn(rxScheduler)
        return observable.subscribeBy(
            onNext = { result ->
                launch {
                    playerStateHandler(result)
                }
            }
        )
    }

    fun getPlayerStateObservable(): io.reactivex.Observable<PlayerStateEvent> {
        return livePlayerDelegate.playerState().mergeWith(vodPlayerDelegate.playerState())
    }

    /**
     * ThreadMode.MAIN runs the handler on the main thread, which setValue needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hidePlayerUserInterfaceExceptSeekbar(event: HidePlayerInterfaceEvent) {
        if (!eventBusRegistered) {
            return
        }
        _lineUpEvent.value = LineUpEvent.HideInterface(true)
    }

    /**
     * Assigned by loadPreferences from the first init block; each later call replaces the
     * reference.
     */
    private lateinit var preferencesJob: Job
    private var programJob: Job? = null

    private val playerAction = MutableLiveData<PlayerAction>()
    private val overlayLiveData = MutableLiveData<UIPlayerState>()
    val overlayState: LiveData<UIPlayerState> = overlayLiveData
    /**
     * Exposed read-only as errorFlow.
     */
    private val embeddedActions = MutableSharedFlow<EmbeddedAction>()
    val errorFlow: SharedFlow<EmbeddedAction> = embeddedActions.asSharedFlow()
    val centerControlsState: LiveData<UICenterControlsState> = MutableLiveData()
    val embeddedPlayerState: SharedFlow<UIEmbeddedPlayerState> = MutableSharedFlow()
    val embeddedPlaylistPlayerState: LiveData<UIEmbeddedPlaylistPlayerState> = MutableLiveData()
    @get:JvmName("getUiErrorState")
    val errorState: LiveData<UIErrorState> = MutableLiveData()
    val fullPlayerState: LiveData<UIFullPlayerState> = MutableLiveData()
    val relatedContentState: LiveData<UIRelatedContentState> = MutableLiveData()
    private val uiStateLiveData = MutableLiveData<UIPlayerState>()
    val uiState: LiveData<PlayerCommand> = loadingState


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChannelSelectedEmbeddedEvent(event: ChannelSelectedEmbeddedEvent) {
        if (!eventBusRegistered)
            return
        PayTvLogger.d(message = "onChannelSelectedEmbeddedEvent: $event")
        launch {
            awaitLiveOrVod({ ChannelSelectedEmbeddedLive(this, event)() }, { ChannelSelectedEmbeddedVod()() })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChannelSelectedEvent(event: ChannelSelectedEvent) {
        if (!eventBusRegistered)
            return
        PayTvLogger.d(message = "onChannelSelectedEvent: $event")
        launch {
            awaitLiveOrVod({ ChannelSelectedLive(this, event)() }, { ChannelSelectedVod()() })
        }
    }

    /**
     * Clears the delegate subscriptions and cancels the preference and program jobs before the
     * base class clean-up.
     */
    override fun onCleared() {
        observerRegistry.clearDisposables()
        // preferencesJob is lateinit; loadPreferences assigns it at construction.
        preferencesJob.cancel()
        programJob?.cancel()
        super.onCleared()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickAudioSubtitlesActionItemEvent(event: OnClickAudioSubtitlesActionItemEvent) {
        if (!eventBusRegistered)
            return
        PayTvLogger.d(message = "onClickAudioSubtitlesActionItemEvent: $event")
        launch {
            audioSubtitlesActionLambda(event)
        }
    }

    /**
     * A player started in embedded home autoplay only clears the session user here; any other
     * start mode closes the active delegate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickCloseButtonEvent(event: OnClickCloseButtonEvent?) {
        if (!eventBusRegistered)
            return
        PayTvLogger.d(message = "onClickCloseButtonEvent: $event")
        launch {
            if (session.startPlayerScreenMode == PlayerScreenMode.EMBEDDED_HOME_AUTOPLAY) {
                clearUserSession()
            } else {
                closePlayer()
            }
        }
    }

    /**
     * Neither this handler nor the share handler checks eventBusRegistered; with no current item,
     * dispatchPlayableAction drops the request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickInfoButton(event: OnClickInfoButtonEvent) {
        PayTvLogger.d(message = "onClickInfoButton: $event")
        session.playableItem.log()
        session.nextItem.log()
        dispatchPlayableAction(ItemAction.INFO_PREVIEW)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickMuteUnmuteEvent(event: OnClickMuteUnmuteEvent) {
        if (!eventBusRegistered)
            return
        PayTvLogger.d(message = "onClickMuteUnmuteEvent: $event")
        toggleMute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickPauseButtonEvent(event: OnClickPauseButtonEvent?) {
        if (!eventBusRegistered)
            return
        PayTvLogger.d(message = "onClickPauseButtonEvent: $event")
        launch {
            awaitLiveOrVod({ pauseButtonEventLambda() }, { pauseButtonFallbackLambda() })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickPlayButtonEvent(event: OnClickPlayButtonEvent?) {
        if (!eventBusRegistered)
            return
        PayTvLogger.d(message = "onClickPlayButtonEvent: $event")
        launch {
            awaitLiveOrVod({ playButtonEventLambda() }, { playButtonFallbackLambda() })
        }
    }

    /**
     * A guide-channel item blanks the view and shows idle, and nothing more happens. Otherwise the
     * screen gets Reset and the click is checked. On Android Q or later, or before the session is
     * ready, the click always counts. On older versions with a ready session it is ignored while
     * no ErrorAction is set, and otherwise only while paused. For example, an older device with a
     * ready session, an error posted and no pause shows loading, hides it and blanks the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickPlayerAreaEvent(event: OnClickPlayerAreaEvent?) {
        if (!eventBusRegistered) return

        PayTvLogger.d(message = "onClickPlayerAreaEvent: $event")
        launch {
            val item = session.playableItem
            if (item?.lineUpItem?.liveChannel?.isGuideTVFakeChannel() == true) {
                embeddedLiveState.value = BlankEvent.Blank
                playerState.value = PlayerCommand.ShowIdle
                return@launch
            }
            commandFlow.emit(ScreenEvent.Reset)

            // Once playback has started, the click is ignored until the player state is confirmed
            val ignoreClick = if (isAndroidQOrLater || !session.isReady) {
                false
            } else if (subtitleState.value == null) {
                true
            } else {
                session.isPaused
            }
            if (ignoreClick)
                return@launch

            playerState.value = PlayerCommand.ShowLoading
            autoplayState.value = ContentEvent.ClearContent

            // The pause state is read again here rather than reusing the result from the click
            // check.
            if (!session.isPaused) {
                playerState.value = PlayerCommand.HideLoading
                embeddedLiveState.value = BlankEvent.Blank
                // A stopped session is marked as not stopped and ended before a step runs. At a
                // boundary VoD runs PlayerAreaClickPlayPause; otherwise it runs
                // PlayerAreaClickShowControls.
                if (session.isStopped) {
                    session.isStopped = false
                    session.isEnded = true
                    if (session.isAtBoundary()) {
                        awaitLiveOrVod({ PlayerAreaClickNoop()() }, { PlayerAreaClickPlayPause(this@PlayerViewModel)() })
                    } else {
                        awaitLiveOrVod({ PlayerAreaClickNoopAlt()() }, { PlayerAreaClickShowControls(this@PlayerViewModel)() })
                    }
                }
            } else {
                // In a paused session the loading command stays shown while the live or recorded
                // seek step runs.
                awaitLiveOrVod({ PlayerAreaClickSeekLive(this@PlayerViewModel)() }, { PlayerAreaClickSeekRecorded(this@PlayerViewModel)() })
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickShareButtonEvent(event: OnClickShareButtonEvent) {
        PayTvLogger.d(message = "onClickShareButtonEvent: $event")
        session.playableItem.log()
        session.nextItem.log()
        dispatchPlayableAction(ItemAction.SOCIAL_SHARING)
    }

    /**
     * Closes the active delegate, as the close button does outside home autoplay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickStopButtonEvent(event: OnClickStopButtonEvent?) {
        if (!eventBusRegistered)
            return
        PayTvLogger.d(message = "onClickStopButtonEvent: $event")
        launch {
            closePlayer()
        }
    }


    /**
     * Declared late. Kotlin initializes properties in declaration order, so a read made before
     * construction reaches this line, such as from the first init block, would see null. Methods
     * called after construction see loadingState.
     */
    private val playerState = loadingState

    /**
     * Stops the player, shows the titled error dialog and sends ShowNextEpisode. It uses setValue,
     * so callers must be on the main thread.
     */
    fun showError(messageTitle: Int, messageDescription: String?) {
        itemLiveData.value = PlayerEvent.StopPlayer
        dialogStateMutable.value = ErrorAction.ShowErrorWithDescription(messageDescription, messageTitle)
        playerState.value = PlayerCommand.ShowNextEpisode
    }

    /**
     * Shows the system volume UI. A muted music stream is set to its current level with
     * FLAG_SHOW_UI; otherwise ADJUST_SAME on the default stream shows the UI without changing the
     * level.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickVolumeButtonEvent(event: ClickVolumeButtonEvent) {
        if (!eventBusRegistered) return

        launch {
            val audioManager = audioManager

            if (audioManager.isStreamMute(AudioManager.STREAM_MUSIC)) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_SHOW_UI)
            } else {
                audioManager.adjustSuggestedStreamVolume(AudioManager.ADJUST_SAME, AudioManager.USE_DEFAULT_STREAM_TYPE, AudioManager.FLAG_SHOW_UI)
            }
        }

    }

    /**
     * The amount is read before launch, so the step gets the event's value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onForward(event: ForwardEvent) {
        if (!eventBusRegistered) return
        val forwardTime = event.amount
        launch { awaitLiveOrVod({ ForwardSeekLive(this, forwardTime)() }, { ForwardSeekRecorded(this, forwardTime)() }) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFullScreenMode(event: FullScreenModeEvent) {
        if (!eventBusRegistered) return
        setPlayerFullScreenMode()
    }

    /**
     * The item is logged even when the view model is not registered. The disable-launch flag and
     * the breadcrumb are stored before onNewContent runs. Unless the player is embedded with home
     * autoplay off, onNewContent then sets isDisableLaunchToRemote to true regardless of the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayEvent(event: PlayEvent) {

        event.item.log()

        if (!eventBusRegistered) return


        session.isDisableLaunchToRemote = event.disableLaunch
        session.breadcrumb = event.breadcrumb
        launch {
            onNewContent(event.item)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQualityActionItemClick(event: OnClickQualityActionItemEvent){
        if (!eventBusRegistered) return
        qualityActionItemClick(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRewind(event: RewindEvent) {
        if (!eventBusRegistered) return
        val forwardTime = event.amount
        launch { awaitLiveOrVod({ rewindCoroutine(forwardTime) }, { rewindDelayedCoroutine(forwardTime) }) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScrollLiveChannels(event: LiveChannelsEvent) {
        if (!eventBusRegistered) return
        launch { awaitLiveOrVod({ scrollLiveChannelsCoroutine(event) }, { scrollLiveChannelsEmptyCoroutine() }) }
    }

    /**
     * ShowNextEpisode is set before the seek step; live items run SeekToEndLive with this view
     * model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSeekBarMoveToEndOfPlayableProgressEvent(event: SeekBarMoveToEndEvent) {
        if (!eventBusRegistered) return
        launch {
            playerState.value = PlayerCommand.ShowNextEpisode
            awaitLiveOrVod({ SeekToEndLive(this@PlayerViewModel)() }, { SeekToEndVod()() })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSeekBarNewPositionEvent(event: SeekBarNewPositionEvent) {
        if (!eventBusRegistered) return

        val position = event.position
            launch {
                playerState.value = PlayerCommand.ShowNextEpisode
                awaitLiveOrVod({ SeekNewPositionLive(this, position)() }, { SeekNewPositionVod(this, position)() })
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onZappingChannelEvent(event: ZappingChannelEvent){
        if (!eventBusRegistered) return
        launch {
            awaitLiveOrVod({ zappingChannelPlayLambda(event) }, { zappingChannelFallbackLambda() })
        }
    }




    /**
     * Shows the interface by setting ShowNextEpisode from a coroutine.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showPlayerUserInterface(event: PlayerUserInterfaceEvent) {
        if (!eventBusRegistered) return
        Objects.toString(event)
        launch {
            playerState.value = PlayerCommand.ShowNextEpisode
        }
    }

    /**
     * True whenever the session is not in compact mode; onHomePlayerShouldBeClosed uses it to go
     * straight to the autoplay check.
     */
    val isPlayerIdle: Boolean
        get() = !session.isCompactScreenMode()

    fun stopAndCleanPlayableItemFromParent() {
        launch {
            // The playable item is not reset inside stop; it is cleared here only after stop
            // returns.
            stop()
            session.playableItem = null
        }
    }



    init {
        // The players' state, progress and errors reach the screen from the start (after every property above).
        attachObservers()
    }

    /**
     * PIN_LENGTH is also the default minAge that showNorvaRen passes to the PIN dialog.
     */
    companion object {
        // Digits of the parental PIN
        private const val PIN_LENGTH = 4
    }
}
