package app.player.viewmodel

import analytics.AnalyticsManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ar.onvideo.R
import viewmodel.BaseViewModel
import com.melvero.mca.gvpclient.model.app.AgeRating
import com.melvero.mca.gvpclient.model.app.log
import config.ConfigProvider
import device.DeviceManager
import dispatch.DispatcherProvider
import live.LivePlayerController
import network.ConnectivityMonitor
import repository.ContentRepository
import repository.PlayerRepository
import playback.PlayerScreenMode
import screen.isLive
import app.player.state.PlayerSession
import state.OverlayEvent
import state.PlayerDialog
import state.PlayerInfo
import state.PlayerState
import tracking.PlaybackTracker
import player.usecases.NorvaRenCheckUseCase
import usecase.PinCheckResult
import usecase.StopPlaybackUseCase
import vod.VodPlayerController
import java.util.Objects

class PlayerViewModel(
    private val playerSession: PlayerSession,
    private val playerRepository: PlayerRepository,
    private val contentRepository: ContentRepository,
    private val livePlayerController: LivePlayerController,
    private val vodPlayerController: VodPlayerController,
    private val playbackTracker: PlaybackTracker,
    private val norvaRenCheckUseCase: NorvaRenCheckUseCase,
    private val deviceManager: DeviceManager,
    private val stopPlaybackUseCase: StopPlaybackUseCase,
    private val configProvider: ConfigProvider,
    private val analyticsManager: AnalyticsManager,
    private val connectivityMonitor: ConnectivityMonitor,
    private val dispatcherProvider: DispatcherProvider
) : BaseViewModel() {

    private var isReleased = false

    private val mutablePlayerState = MutableLiveData<PlayerState>()
    val playerState: LiveData<PlayerState> = mutablePlayerState

    private val mutableOverlayEvent = MutableLiveData<OverlayEvent>()
    val overlayEvent: LiveData<OverlayEvent> = mutableOverlayEvent

    private val mutableScreenMode = MutableLiveData<PlayerScreenMode>()

    private val mutablePlayerInfo = MutableLiveData<PlayerInfo>()

    private val mutableDialog = MutableLiveData<PlayerDialog>()

    private var isInitialized = false

    private suspend fun updateViewForScreenMode(playerScreenMode: PlayerScreenMode) {
        Objects.toString(playerScreenMode)
        playerSession.viewState?.screenMode = playerScreenMode
        // If the new mode has not been marked as applied, the PIN state in both the session and
        // the use case is reset so the PIN is asked again. Otherwise the applied flag is consumed,
        // so the next mode change does reset it.
        if (playerSession.viewState?.screenModeApplied == false) {
            playerSession.resetPinState()
            norvaRenCheckUseCase.reset()
        } else {
            playerSession.viewState?.screenModeApplied = false
        }
        when (playerScreenMode) {
            // Minimizing drops any pending overlay event before the new mode is published.
            PlayerScreenMode.MINIMIZED -> mutableOverlayEvent.value = null
            else -> Unit
        }
        mutableScreenMode.value = playerScreenMode
        when (playerScreenMode) {
            PlayerScreenMode.MINIMIZED -> setControlsVisible(false)
            PlayerScreenMode.FULL_SCREEN -> enterFullScreen()
            else -> Unit
        }
        playerSession.pendingItem?.log()
        playerSession.playableItem?.log()
        // A pending item takes precedence over binge-watching and the cover. It autostarts only
        // when no dialog is showing and autoplay is enabled.
        if (playerSession.pendingItem != null) {
            mutablePlayerState.value = PlayerState.Play(
                playerSession.pendingItem,
                true,
                shouldAutoStart() && mutableDialog.value == null && playerSession.isAutoplayEnabled
            )
            return
        }
        // Binge-watching keeps the current item playing without showing the cover, but only when a
        // next item can play.
        if (playerSession.isBingeWatching && canPlayNextItem()) {
            mutablePlayerState.value = PlayerState.Play(playerSession.playableItem, true, shouldAutoStart())
            return
        }
        // While the player is closing, the state is left untouched, so no cover is shown and
        // playback is not restarted.
        if (playerSession.isClosing) {
            return
        }
        // The cover is posted before any of the checks, so it stays on screen whenever a later
        // guard returns.
        mutablePlayerState.value = PlayerState.Cover(playerSession.playableItem)
        Objects.toString(stopPlaybackUseCase())
        Objects.toString(checkUserRights())
        Objects.toString(playerSession.playbackType)
        playerSession.playbackType?.isLive()
        Objects.toString(livePlayerController.applyScreenMode())
        // Playback restarts only if every guard passes in this order: autostart, user rights, live
        // content, then the live controller accepting the screen mode.
        if (!shouldAutoStart()) {
            return
        }
        if (!checkUserRights()) {
            return
        }
        // Playback only restarts here for live content
        if (playerSession.playbackType?.isLive() != true) {
            return
        }
        if (!livePlayerController.applyScreenMode()) {
            return
        }
        startPlayback()
    }

    private fun checkRequestPin(forceRequest: Boolean, ageRating: AgeRating) {
        launch {
            val result = norvaRenCheckUseCase.check(
                playerSession.contentId,
                ageRating,
                playerSession.user,
                forceRequest,
                playerSession.isBingeWatching
            )
            Objects.toString(result)
            when (result) {
                PinCheckResult.PinRequired -> showPinRequest(forceRequest, ageRating)
                is PinCheckResult.Locked -> showPinLocked(forceRequest, result.remainingAttempts, ageRating)
                is PinCheckResult.Validated -> {
                    // The flag is set before reloading, so the reload sees the PIN as already
                    // validated.
                    playerSession.isPinValidated = true
                    reloadPlayback()
                }
                is PinCheckResult.Failure -> {
                    // Offline playback shows a generic error that closes the player instead of
                    // going through the usual error handling.
                    if (playerSession.isOfflinePlayback) {
                        mutableDialog.value = PlayerDialog.Error(R.string.player_error_playback, closePlayer = true)
                    } else {
                        handlePlaybackError(result.error)
                    }
                }
                PinCheckResult.NoConnection -> showErrorDialog(R.string.dialog_connection_text, true)
                PinCheckResult.NotRequired -> {
                    // The item is posted as playable with autostart off before its content is
                    // loaded.
                    mutablePlayerState.value = PlayerState.Play(playerSession.playableItem, true, false)
                    loadContent()
                }
                else -> Unit
            }
        }
    }

    private fun clearPlaybackTracker() {
        playbackTracker.clear()
    }

    private suspend fun closePlayer() {
        runForPlayerType(
            { livePlayerController.close() },
            { vodPlayerController.close() }
        )
    }

    private fun deleteRedirectedUrl() {
        launch {
            runForPlayerType(
                { livePlayerController.deleteRedirectedUrl() },
                { vodPlayerController.deleteRedirectedUrl() }
            )
        }
    }

    private suspend fun onSubtitleChanged(language: String, index: Int) {
        runForPlayerType(
            { livePlayerController.onSubtitleChanged(language, index) },
            { vodPlayerController.onSubtitleChanged(language, index) }
        )
    }
}
