package app.player.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import home.zone2.HomeZoneStateUseCase
import app.player.bus.HidePlayerInterfaceEvent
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
import app.player.live.LivePlayerDelegate
import playback.PlayerScreenMode
import app.player.state.PlayerErrorState
import app.player.state.PlayerProgressState
import app.player.state.PlayerSession
import app.player.state.PlayerState
import app.player.vod.VodPlayerCallbacks
import app.playback.ErrorAlertView
import app.playback.PlaybackClock
import app.playback.isDownloaded
import app.share2.ShareService
import app.connectivity2.GetUserRightsUseCase
import app.usecase.user.GetLocalUserUseCase
import ar.onvideo.R
import io.reactivex.rxkotlin.subscribeBy
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import viewmodel.BaseViewModel

class PlayerViewModel(
    private val session: PlayerSession,
    private val errorAlertView: ErrorAlertView,
    private val livePlayerDelegate: LivePlayerDelegate,
    private val vodPlayerDelegate: VodPlayerCallbacks,
    private val playerRepository: ShareService,
    private val getLocalUserUseCase: GetLocalUserUseCase,
    private val getUserRightsUseCase: GetUserRightsUseCase,
    private val rxScheduler: io.reactivex.Scheduler,
    private val homeZoneStateUseCase: HomeZoneStateUseCase
) : BaseViewModel() {

    private var eventBusRegistered = false // Ensure listener to HidePlayerInterfaceEvent

    val playerEvent: LiveData<PlayerEvent>
    private val _lineUpEvent: MutableLiveData<LineUpEvent>
    val lineUpEvent: LiveData<LineUpEvent>
    val contentEvent: kotlinx.coroutines.flow.SharedFlow<ContentEvent>
    private val _playerScreenModeState: MutableLiveData<PlayerScreenMode>
    private val _blankEvent: MutableLiveData<BlankEvent>
    val blankEvent: LiveData<BlankEvent>
    private val _seekBarEvent: MutableLiveData<SeekBarEvent>
    val seekBarEvent: LiveData<SeekBarEvent>
    val screenEvent: LiveData<ScreenEvent>
    val playerCommand: LiveData<PlayerCommand>
    val errorAction: LiveData<ErrorAction>
    private val _volumeEvent: MutableLiveData<VolumeEvent>
    val controlAction: LiveData<ControlAction>
    val updateAction: LiveData<UpdateAction>

    fun onResumePlayer() {
        launchCoroutine {
            // Set our next item in case we are in an autoplay
            session.setNextItem(session.getPlayableItem())
            // Runs after setNextItem so the autoplay notification uses the item just stored.
            session.notifyAutoplay()
            registerEventBus()
            resetPlaybackState()
            runSubtitleCheck()
            // When the player state does not verify, playback goes through the live/VOD resume and
            // the user and rights refresh; otherwise only the next item is prepared and the player
            // started.
            if (!verifyPlayerState()) {

                awaitLiveOrVod(
                    onLive = {
                        resumePlayback()
                    },
                    onVod = {
                        startPlayer()
                    }
                )
                _lineUpEvent.value = LineUpEvent.Start
                updateUserDataOnSessionAndStartPlayer {
                    startPlayer()
                }
            } else {
                prepareNextItem()
                startPlayer()
            }
        }
    }

    /**
     * If the session already has a user, startWithUser runs at once. Otherwise the local user is
     * loaded and stored first. Downloaded items then start with null rights. Any other item starts
     * only after a non-null user is loaded and its rights are fetched.
     */
    suspend fun updateUserDataOnSessionAndStartPlayer(
        startWithUser: suspend () -> Unit) {
        if (session.getUser() != null) {
            startWithUser()
        } else {
            val newUser = getLocalUserUseCase()
            session.setUser(newUser)
            // With no playable item the download shortcut is skipped and the normal user check
            // follows.
            session.getPlayableItem()?.let {
                // Downloaded content starts without user rights
                if (it.isDownloaded()) {
                    session.setUserRights(null)
                    startWithUser()
                    return
                }
            }
            // The local user lookup may return null; in that case the playback error alert is
            // shown and startWithUser is not called.
            if (session.getUser() == null) {
                alertError(R.string.player_error_playback)
            } else {
                val newUserRights = getUserRightsUseCase()
                session.setUserRights(newUserRights)
                startWithUser()
            }

        }
    }

    suspend fun preparePlayer() {
        resumePlayback()
    }

    fun onRetry() {
        launchCoroutine {
            PlaybackClock.refreshTimestamp()
            runPendingCheck()
            runSubtitleCheck()
            if (session.isVod()) {
                analytics.trackEvent(AnalyticsEventType.BROWSE_RETRY_VOD_PLAY)
            } else {
                analytics.trackEvent(AnalyticsEventType.BROWSE_RETRY_LIVE_PLAY)
            }
            // The previous error is cleared before restarting so observers do not keep showing it
            // during the retry.
            _playerError.value = null
            updateUserDataOnSessionAndStartPlayer {
                startPlayer()
            }
        }
    }

    suspend fun updateUserDataAndStartPlayer() {
        startPlayer()
    }

    fun setSeekProgress(progress: Float) {
        _volumeEvent.value = VolumeEvent.Progress(progress)
    }

    /**
     * Only live content resumes here; for VOD the selection has no effect.
     */
    fun playCurrentChannelSelected() {
        launchCoroutine {
            awaitLiveOrVod(
                onLive = {
                    resumePlayback()
                },
                onVod = {
                }
            )
        }
    }

    /**
     * The isRegistered guard lets this run on every resume while registering only once. The flag
     * is set before register so an event delivered right away is not dropped by the check in
     * hidePlayerUserInterfaceExceptSeekbar.
     */
    fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            eventBusRegistered = true
            EventBus.getDefault().register(this)
        }
    }

    fun getPlayerErrorObservable(): io.reactivex.Observable<PlayerErrorState> {
        return livePlayerDelegate.errorState().w(vodPlayerDelegate.errorState())
    }

    fun subscribeToPlayerErrors(): io.reactivex.disposables.Disposable {
        val observable = getPlayerErrorObservable().observeOn(rxScheduler)
        return observable.subscribeBy(
            onNext = { error ->
                launchCoroutine {
                    handlePlayerError(error)
                }
            }
        )
    }

    fun getPlayerProgressObservable(): io.reactivex.Observable<PlayerProgressState> {
        return livePlayerDelegate.progressState().w(vodPlayerDelegate.progressState())
    }

    fun subscribeToPlayerProgress(): io.reactivex.disposables.Disposable {
        val observable = getPlayerProgressObservable().observeOn(rxScheduler)
        return observable.subscribeBy(
            onNext = { result ->
                launchCoroutine {
                    handlePlayerProgress(result)
                }
            }
        )
    }

    // Loads the initial screen mode from the session on first access
    fun playerScreenModeState(): LiveData<PlayerScreenMode> {
        // The stored mode is loaded only while no value has been set. It loads in a coroutine, so
        // the first caller may observe the LiveData before it has a value.
        if (_playerScreenModeState.value == null) {
            launchCoroutine {
                handleScreenModeChange(session.getScreenMode())
            }
        }
        return _playerScreenModeState
    }

    fun setPlayerFullScreenMode() {
        launchCoroutine {
            // The full-screen mode is applied before playback resumes or restarts.
            handleScreenModeChange(PlayerScreenMode.FULL_SCREEN)
            awaitLiveOrVod(
                onLive = {
                    resumePlayback()
                },
                onVod = {
                    startPlayer()
                }
            )
        }
    }

    fun subscribeToPlayerState(): io.reactivex.disposables.Disposable {
        val observable = getPlayerStateObservable().observeOn(rxScheduler)
        return observable.subscribeBy(
            onNext = { result ->
                launchCoroutine {
                    handlePlayerState(result)
                }
            }
        )
    }

    fun getPlayerStateObservable(): io.reactivex.Observable<PlayerState> {
        return livePlayerDelegate.playerState().w(vodPlayerDelegate.playerState())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hidePlayerUserInterfaceExceptSeekbar(event: HidePlayerInterfaceEvent) {
        // Ignores bus events until registerEventBus has set the flag.
        if (!eventBusRegistered) {
            return
        }
        _lineUpEvent.value = LineUpEvent.HideInterface(true)
    }
}
