package app.player.viewmodel

import app.player.event.VolumeEvent
import app.player.state.PlayerSession
import app.playback.ErrorAlertView
import app.playback.PlaybackClock
import app.playback.PlayerAnalytics
import app.playback.SubscriptionManager
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import playback.PlayerScreenMode
import viewmodel.BaseViewModel
import java.util.Objects

class PlayerViewModel : BaseViewModel() {

    private val observerRegistry = SubscriptionManager()

    private val dataSource: ErrorAlertView = ErrorAlertView()

    private val playbackController: PlayerSession = PlayerSession()

    private var eventBusRegistered: Boolean = false

    private val analytics2: PlayerAnalytics = PlayerAnalytics()

    private var playbackJob2: Job? = null

    /**
     * The branch order matters: a player that is not idle always runs the autoplay check, whatever
     * autoplayEnabled says. Only an idle player with autoplay off clears the user session.
     */
    fun onHomePlayerShouldBeClosed(activityScope: CoroutineScope, autoplayEnabled: Boolean) {
        Objects.toString(playbackController.screenMode)
        activityScope.launch {
            when {
                !isPlayerIdle() -> runAutoPlayCheck()
                !autoplayEnabled -> {
                    clearUserSession()
                }
                else -> {
                    // The mode is switched to embedded home autoplay before the check runs, so the
                    // check sees the new mode.
                    handleScreenModeChange(PlayerScreenMode.EMBEDDED_HOME_AUTOPLAY)
                    runAutoPlayCheck()
                }
            }
        }
    }

    fun unmute(notifyState: Boolean) {
        launch {
            awaitLiveOrVod(
                stepLive = {
                    awaitAdsOrDefault(
                        stepAds = {
                            session.setAudioMuted(false)
                            session.setAutoStart(true)
                        },
                        stepDefault = {
                            awaitTrailerOrDefault(
                                stepTrailer = { awaitUnmuteTrailer() },
                                stepDefault = {
                                    awaitDemoOrDefault(
                                        stepDemo = { awaitUnmuteDemo() },
                                        stepDefault = {
                                            awaitPipOrDefault(
                                                stepPip = { awaitPip() },
                                                stepDefault = { awaitDefaultStep() }
                                            )
                                        }
                                    )
                                }
                            )
                        }
                    )
                },
                stepVod = {
                    awaitResponseOrDefault(
                        stepResponse = {
                            awaitParentalOrDefault(
                                stepParent = {
                                    awaitBlockOrDefault(
                                        stepBlock = {
                                            awaitSubscriptionOrDefault(
                                                stepSubs = {
                                                    session.setAudioMuted(false)
                                                    session.setAutoStart(true)
                                                },
                                                stepDefault = { awaitDefaultStep() }
                                            )
                                        },
                                        stepDefault = { awaitDefaultStep() }
                                    )
                                },
                                stepDefault = { awaitDefaultStep() }
                            )
                        },
                        stepDefault = { awaitDefaultStep() }
                    )
                }
            )
            // This runs after the whole live or VOD chain has finished, on every path. Auto-start
            // is then reset to false, so the true set inside the chain only lasts while the chain
            // runs.
            screenModeLiveData.value = VolumeEvent.UpdateVolume(false)
            session.setAutoStart(false)
            // Listeners hear of the unmute only when the caller asks for it.
            if (notifyState) setListener(MuteState.UNMUTE)
        }
    }

    /**
     * Both branches yield Unit. Unregistering happens only when this instance is registered, so
     * calling this twice does nothing the second time.
     */
    fun unregisterEventBus() =
        if (EventBus.getDefault().isRegistered(this)) {
            eventBusRegistered = false
            EventBus.getDefault().unregister(this)
        } else {
            Unit
        }

    suspend fun onNewContent(playableItem: PlayableItem) {
        log(playableItem)
        // The item is passed to playPlayableItem before the embedded or autoplay check, so this
        // happens even when the player is not started.
        playPlayableItem(playableItem)
        val item = playableItem
        when {
            // Embedded home player with autoplay off: the new content is not started
            isPlayerEmbeddedAndIsHomeAutoplayOff() -> {
                awaitDefaultStep()
            }
            else -> {
                // Remote launch is disabled and the next item, timestamp and analytics state are
                // reset before the player checks and starts. The new item must not inherit the
                // previous play state.
                playbackController.setDisableLaunchToRemote(true)
                playbackController.setNextItem(item)
                PlaybackClock.instance.refreshTimestamp()
                analytics2.resetPlayState()
                checkPlayerAndChange()
                updateUserDataOnSessionAndStartPlayer(
                    startWithUser = {
                        startPlayer()
                    }
                )
            }
        }
    }

    fun updateLineUp(lineUp: List<LineUpItem>) {
        launch {
            awaitLiveOrVod(
                stepLive = {
                    session.setLineUp(lineUp)
                    awaitCimeOrDefault(
                        stepCime = {
                            dataSource.updateLiveChannelsFullView(
                                lineUp.asSequence()
                            )
                            cime.value = cime.value.apply {
                                // An empty line-up gives zero available channels, and the same
                                // count is posted as an availability callback.
                                availableChannels = lineUp.size
                            }
                            screenModeLiveData.value = VolumeEvent.AvailabilityCallBack(lineUp.size)
                        },
                        stepDefault = {}
                    )
                },
                stepVod = {}
            )
        }
    }

    fun onNewContentFromParent(playableItem: PlayableItem) {
        log(playableItem)
        launch {
            onNewContent(playableItem)
        }
    }

    fun updateLiveChannelsFromEpg() {
        launch {
            awaitLiveOrVod(
                stepLive = {
                    awaitSessionOrDefault(
                        stepState = { StateListCime(items = (state.value?.listItemsState.orEmpty())) },
                        stepDefault = {}
                    )
                },
                stepVod = {}
            )
        }
    }

    fun cancelCountDownTimer() {
        launch {
            awaitLiveOrVod(
                stepLive = {},
                stepVod = { awaitSwitchingOrDefault(stepSwitch = { SwitchCime() }, stepDefault = {}) }
            )
        }
    }

    fun onPausePlayer(activityScope: CoroutineScope) {
        // Subscriptions and the running playback job are stopped before the event bus is released,
        // so no pending work reacts after the pause.
        observerRegistry.clearDisposables()
        playbackJob2?.cancel()
        playbackController.setAdsActive(true)
        playbackController.notifyAwake()
        unregisterEventBus()
        activityScope.launch {
            awaitLiveOrVod(
                stepLive = { awaitAutoplayOrDefault(stepAuto = { PauseCime() }, stepDefault = {}) },
                stepVod = { awaitVodOrDefault(stepReplay = { StopCime4() }, stepDefault = {}) }
            )
        }
    }

    fun onPlayerShouldBeClosed(activityScope: CoroutineScope) {
        // The player is released at once, before the closing steps run in the activity scope.
        releasePlayer()
        activityScope.launch {
            closePlayerInternal()
        }
    }
}
