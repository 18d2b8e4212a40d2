package app.player.viewmodel

import analytics.AnalyticsEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melvero.mca.gvpclient.model.app.isGuideTVFakeChannel
import com.melvero.mca.gvpclient.model.app.log
import app.events.ChannelSelectedEmbeddedEvent
import events.ChannelSelectedEvent
import app.events.OnClickAudioSubtitlesActionItemEvent
import events.OnClickCloseButtonEvent
import events.OnClickInfoButtonEvent
import events.OnClickMuteUnmuteEvent
import events.OnClickPauseButtonEvent
import events.OnClickPlayButtonEvent
import events.OnClickPlayerAreaEvent
import events.OnClickShareButtonEvent
import events.OnClickStopButtonEvent
import extensions.getAndroidQOrLater
import kotlinx.coroutines.Job
import app.loader.ContentLoader
import app.log2.PayTvLogger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import player.ObserverRegistry
import playback.PlayerScreenMode
import app.player.event.BlankEvent
import app.player.event.ContentEvent
import playerevents.PlayerAction
import app.player.event.PlayerCommand
import playerevents.PlayerUiState
import app.player.event.ScreenEvent
import repository.PlayerRepository
import app.player.state.PlayerSession
import user.UserRepository
import viewmodel.BaseViewModel

class PlayerViewModel(
    private val session: PlayerSession,
    private val playerRepository: PlayerRepository,
    private val observerRegistry: ObserverRegistry,
    private val userRepository: UserRepository
) : BaseViewModel() {

    private var eventBusRegistered = false
    private lateinit var preferencesJob: Job
    private var programJob: Job? = null

    private val playerAction = MutableLiveData<PlayerAction>()
    private val uiStateLiveData = MutableLiveData<PlayerUiState>()
    /**
     * This is exposed as read-only LiveData, so only this ViewModel can post UI state.
     */
    val uiState: LiveData<PlayerUiState> = uiStateLiveData

    fun goToNextEpisode() {
        launch {
            awaitLiveOrVod({}, {
                    val nextItem = session.nextItem
                    // If there is no next item, nextContent() is used instead. Items for which
                    // isVodEpisodeRewind is true go through the rewind flow rather than being
                    // played directly.
                    if (nextItem != null) {
                        if (isVodEpisodeRewind(nextItem.id))
                            goToEpisodeRewind { getEpisodeRewind(nextItem.id) }
                        else
                            playerRepository.playContent(nextItem)
                    } else {
                        nextContent()
                    }
                })
        }
    }


    fun homeZoneSettings() {
        launch {
            awaitLiveOrVod({
                    awaitEpisodeList { playerRepository.closePlayer() }
                }, {
                    playerRepository.closePlayer()
                })
            // The analytics event and the default content load run after either close path, once
            // awaitLiveOrVod has returned.
            playbackRepository.sendAnalyticsEvent(AnalyticsEvent.HOME_ZONE_PLAYER)
            ContentLoader.loadDefaultContent()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChannelSelectedEmbeddedEvent(event: ChannelSelectedEmbeddedEvent) {
        // Each guarded handler does nothing until eventBusRegistered is true, so events delivered
        // before registration are dropped.
        if (!eventBusRegistered)
            return
        PayTvLogger.d(message = "onChannelSelectedEmbeddedEvent: $event")
        launch {
            // Only the first awaitLiveOrVod block plays the channel. The second block is empty, so
            // the selection is ignored in that case.
            awaitLiveOrVod({
                    playerRepository.playTvChannel(event.id)
                }, {})
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChannelSelectedEvent(event: ChannelSelectedEvent) {
        if (!eventBusRegistered)
            return
        PayTvLogger.d(message = "onChannelSelectedEvent: $event")
        launch {
            // Only the first awaitLiveOrVod block plays the channel. The second block is empty, so
            // the selection is ignored in that case.
            awaitLiveOrVod({
                    playerRepository.playTvChannel(event.id)
                }, {})
        }
    }

    override fun onCleared() {
        observerRegistry.clearDisposables()
        // preferencesJob is lateinit, so it must be assigned before the ViewModel is cleared.
        // Reading it unset throws.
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
            audioSubtitlesAction(event.data)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickCloseButtonEvent(event: OnClickCloseButtonEvent?) {
        if (!eventBusRegistered)
            return
        PayTvLogger.d(message = "onClickCloseButtonEvent: $event")
        launch {
            // When the player was started as the embedded home autoplay, closing clears the user
            // session instead of closing the player.
            if (session.startScreenMode == PlayerScreenMode.EMBEDDED_HOME_AUTOPLAY) {
                clearUserSession()
            } else {
                closePlayer()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickInfoButton(event: OnClickInfoButtonEvent) {
        PayTvLogger.d(message = "onClickInfoButton: $event")
        log(session.playableItem)
        log(session.nextItem)
        dispatchPlayableAction(AnalyticsItem.INFO_PREVIEW)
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
            awaitLiveOrVod({
                    awaitPlayer { playerRepository.pausePlayer() }
                }, {
                    pausePlayback()
                })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickPlayButtonEvent(event: OnClickPlayButtonEvent?) {
        if (!eventBusRegistered)
            return
        PayTvLogger.d(message = "onClickPlayButtonEvent: $event")
        launch {
            awaitLiveOrVod({
                    awaitPlayer { playerRepository.playPlayer() }
                }, {
                    resumePlayback()
                })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickPlayerAreaEvent(event: OnClickPlayerAreaEvent?) {
        if (!eventBusRegistered) return

        PayTvLogger.d(message = "onClickPlayerAreaEvent: $event")
        launch {
            val item = session.playableItem
            // For a guide fake channel the screen is blanked and shown idle, and all the click
            // handling below is skipped.
            if (item != null && isGuideTVFakeChannel(item)) {
                commandFlow.emit(ScreenEvent.Blank)
                playerState.value = PlayerCommand.ShowIdle
                return@launch
            }
            commandFlow.emit(ScreenEvent.Reset)

            // Once playback has started, the click is ignored until the player state is confirmed
            val ignoreClick = if (getAndroidQOrLater() || !isPlaybackStarted()) {
                false
            } else if (subtitleState.value == null) {
                true
            } else {
                !confirmPlayerState()
            }
            if (ignoreClick)
                return@launch

            playerState.value = PlayerCommand.ShowLoading
            autoplayState.value = ContentEvent.ClearContent

            // confirmPlayerState() is called again here rather than reusing the result from the
            // click check.
            if (confirmPlayerState()) {
                playerState.value = PlayerCommand.HideLoading
                embeddedLiveState.value = BlankEvent.Blank
                // A stopped session is reset to not stopped and marked ended. Only the second
                // awaitLiveOrVod block runs, so nothing happens when the first block is the one
                // taken.
                if (session.isStopped) {
                    session.isStopped = false
                    session.isEnded = true
                    // At a boundary the default play action runs, otherwise the VOD one.
                    if (session.isAtBoundary) {
                        awaitLiveOrVod({}, {
                                callDefaultPlayEventAction()
                            })
                    } else {
                        awaitLiveOrVod({}, {
                                callDefaultVODPlayEventAction()
                            })
                    }
                }
            } else {
                awaitLiveOrVod({
                        callDefaultPlayEventAction()
                    }, {
                        callDefaultVODPlayEventAction()
                    })
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickShareButtonEvent(event: OnClickShareButtonEvent) {
        PayTvLogger.d(message = "onClickShareButtonEvent: $event")
        log(session.playableItem)
        log(session.nextItem)
        dispatchPlayableAction(AnalyticsItem.SOCIAL_SHARING)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickStopButtonEvent(event: OnClickStopButtonEvent?) {
        if (!eventBusRegistered)
            return
        PayTvLogger.d(message = "onClickStopButtonEvent: $event")
        launch {
            closePlayer(true)
        }
    }
}
