/*
 * Implements the player controls for playback on this device. Most calls are forwarded to a
 * PlayerControls delegate, and state, progress and errors go out through three Rx subjects.
 * startPlayback emits a LOCAL location event, then either calls ensurePlaying or goes through
 * checkNetworkForPlay. On a mobile connection, checkNetworkForPlay can hold the play action behind
 * a consent dialog. Each public stream merges its subject with the matching delegate flow.
 * Subclasses fill in the playContent, ignoreNetworkResult and doNothing hooks.
 */
package app.player.base

import com.melvero.mca.go.analytics.types.PlayerPerformanceEventType
import com.melvero.mca.gvpclient.model.interfaces.Video
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import app.connectivity.ConnectionStateMonitor
import player.control.ExtendedPlayerControls
import player.control.PlayerControls
import io.reactivex.subjects.Subject
import app.playback.ErrorAlertView
import app.playback.PlayerAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.log2.PayTvLogger
import app.media.Timestamps as BufferingTime
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.asObservable
import app.network2.NetworkWarningFlag
import playback.PlaybackSource
import playback.StreamType2
import app.player.state.PlayerError2
import app.player.state.PlayerEvent
import app.player.state.PlayerSession
import app.player.state.SeekBarUpdate
import player.usecases.DefaultVideoSelector
import player.usecases.PlayVideoParameters
import player.usecases.VideoSelector

/**
 * The two video selectors are used only in loadAndPlayVideo. The coroutine scope is used only when
 * an accepted consent dialog launches the pending play action.
 */
internal open class BaseLocalPlayerDelegate constructor(
    private val playerSession: PlayerSession,
    private val playerAnalytics: PlayerAnalytics,
    private val playerDialogs: ErrorAlertView,
    private val progressStateSubject: Subject<SeekBarUpdate>,
    private val playerStateSubject: Subject<PlayerEvent>,
    private val playerErrorStateSubject: Subject<PlayerError2>,
    private val playerControllerDelegate: PlayerControls,
    private val getVideoIndexOptimalForMobileUseCase: VideoSelector,
    private val getVideoIndexOptimalForWifiUseCase: DefaultVideoSelector,
    val connectionStateMonitor: ConnectionStateMonitor,
    private val getOn3GNetworkWarningEnabledUseCase: NetworkWarningFlag,
    private val scope: CoroutineScope,
) : ExtendedPlayerControls {

    /**
     * Reads playerErrorStateObservable, so collectors receive errors pushed on the subject and
     * errors from the delegate's own error flow.
     */
    override fun getEventFlow() = playerErrorStateObservable.asFlow()

    override suspend fun changeQuality(qualityId: Long, qualityTitle: String) {
        playerControllerDelegate.changeQuality(qualityId, qualityTitle)
    }

    override suspend fun setSubtitleLanguage(value: String?) {
        PayTvLogger.i("setting subtitleLauguage: $value")
        playerControllerDelegate.enableSubtitles()
    }

    override suspend fun performAction(value: String, actionId: Int) {
        PayTvLogger.i("performing action: $value = $actionId")
        playerControllerDelegate.enableSubtitles()
    }

    override suspend fun startPlayback() {
        playerStateSubject.onNext(PlayerEvent.UpdatePlaybackLocation(PlaybackSource.LOCAL))

        // ensurePlaying runs only when the session cannot go back and the mode is not VOD_DTP. For
        // example, canGoBack = true always takes the network-check path, whatever the mode.
        if (!playerSession.canGoBack && playerSession.playbackMode != StreamType2.VOD_DTP) {
            PayTvLogger.d("[LOCAL_PLAYER] Path: ensurePlaying()")
            ensurePlaying()
        } else {
            PayTvLogger.d("[LOCAL_PLAYER] Path: checkNetworkForPlay")
            checkNetworkForPlay { playContent() }
        }
    }

    override suspend fun endPlayback() {
        playerControllerDelegate.onVideoEnded()
    }

    override suspend fun pause() {
        PayTvLogger.i("[PAUSE] Pause button pressed")

        playerControllerDelegate.pause()
        playerAnalytics.sendEvent(AnalyticsEventType.PLAYER_PAUSE)

        // pause sets this session flag to true and play sets it back to false.
        playerSession.isBingeWatching = true
    }

    override suspend fun play() {
        PayTvLogger.i("[PLAY] Play button pressed")

        // play only clears the flag; it makes no delegate call, so it does not start the video
        // itself.
        playerSession.isBingeWatching = false
    }

    override suspend fun stop(
        stopRemoteContent: Boolean,
        hasToClosePlayer: Boolean,
        sendAnalyticsEvent: Boolean
    ) {
        PayTvLogger.i("stop player")

        playerControllerDelegate.onVideoEnded()

        // The play state is reset before PLAYER_STOP is sent, and neither happens when
        // sendAnalyticsEvent is false.
        if (sendAnalyticsEvent) {
            playerAnalytics.resetPlayState()
            playerAnalytics.sendEvent(AnalyticsEventType.PLAYER_STOP)
        }

        // Closing is requested by emitting Retry on the state subject. With false, the player is
        // stopped but the screen gets no close request.
        if (hasToClosePlayer) {
            playerStateSubject.onNext(PlayerEvent.Retry)
        }
    }

    override fun clearListeners() {
        // The isRegistered check keeps repeated calls from unregistering an object that is not
        // registered.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            PayTvLogger.i("Unregistering $this from eventBus")
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        }

        playerControllerDelegate.clearState()
    }

    override fun onScreenHidden() {
        // Guarding with isRegistered avoids registering twice, which EventBus rejects with an
        // exception.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            PayTvLogger.i("Registering $this to eventBus")
            org.greenrobot.eventbus.EventBus.getDefault().register(this)
        }

        playerControllerDelegate.onVideoStarted()
    }

    open fun release() {
        playerControllerDelegate.releasePlayer()
    }

    fun setInitialBitrate(bitrate: Int) {
        playerControllerDelegate.setInitialBitrate(bitrate)
    }

    override suspend fun resume() {
        PayTvLogger.i("Resuming playback, close the app")

        playerControllerDelegate.onPlayerAttached()

        playerControllerDelegate.resumeVideo()
    }

    override suspend fun restart() {
        playerControllerDelegate.closeAndReleasePlayer()
    }

    override suspend fun rewindVideo() {
        playerControllerDelegate.rewind()
    }

    override suspend fun requestFocus() {
        playerControllerDelegate.showControls()
    }

    override suspend fun restartPlayback() {}

    override suspend fun skipAd() {}

    override suspend fun mute() {
        PayTvLogger.i("Muting player")
        playerControllerDelegate.mute()
    }

    override suspend fun unmute() {
        PayTvLogger.i("Unmuting player")
        playerControllerDelegate.unmute()
    }

    override suspend fun disableAds() {
        // Re-announces the current play state and then the mute state. For example, a paused and
        // muted player emits OnPause, then UpdateVolumeControlButton(true).
        if (!playerControllerDelegate.isPlaying()) {
            playerStateSubject.onNext(PlayerEvent.OnPause())
        } else {
            playerStateSubject.onNext(PlayerEvent.OnResume())
        }
        playerStateSubject.onNext(PlayerEvent.UpdateVolumeControlButton(playerControllerDelegate.isMuted()))
    }

    override suspend fun prepare() {
        PayTvLogger.d("Preparing local player for playback")

        playerControllerDelegate.onBufferingEnd()
    }

    override suspend fun seekToProgress(progress: Int) {}

    /** The local player plays no ads; only the remote one reports them. */
    override suspend fun isAdPlaying(): Boolean = false

    /** A paused local playback is resumed rather than started again (as the remote one answers). */
    override suspend fun isEnded(): Boolean = playerControllerDelegate.isPaused()

    /** True while the local player plays, as the remote one answers. */
    override suspend fun isLoading(): Boolean = playerControllerDelegate.isPlaying()

    override fun reset() {
        playerControllerDelegate.clearState()
    }

    // The screen modes change only what the live player shows.
    override suspend fun setPlayerEmbeddedScreenMode() {}

    override suspend fun setPlayerFullScreenMode() {}

    open suspend fun isPaused(): Boolean =
        playerControllerDelegate.isPaused()

    open suspend fun isPlaying(): Boolean =
        playerControllerDelegate.isPlaying()

    override fun isActive(): Boolean = playerControllerDelegate.isLive()

    override suspend fun getPosition(): Long =
        playerControllerDelegate.getDuration()

    /**
     * Computed on every read from the delegate, so it is never cached.
     */
    val duration: Long
        get() = playerControllerDelegate.getDuration()

    suspend fun resumePlayback() {
        PayTvLogger.i("Setting player mode in full mode")

        playerControllerDelegate.hideControls()
        playerControllerDelegate.enableSubtitles()
        // OnResume and then OnInit are both emitted before resumeVideo is called on the delegate.
        playerStateSubject.onNext(PlayerEvent.OnResume())

        playerStateSubject.onNext(PlayerEvent.OnInit)

        playerControllerDelegate.resumeVideo()
    }

    suspend fun loadVideo(
        parameters: PlayVideoParameters,
        playableVideos: List<Video>
    ) {
        PayTvLogger.i("Loading video")
        // An attached player only takes the new parameters; otherwise the video is loaded from scratch.
        if (playerControllerDelegate.isPlayerAttached()) {
            playerControllerDelegate.setVideoParameters(parameters)
        } else {
            loadAndPlayVideo(parameters, playableVideos)
        }
    }

    suspend fun loadAndPlayVideo(
        playVideoParameters: PlayVideoParameters,
        playableVideos: List<Video>
    ) {
        // Both selectors read the same playableVideos list. Their results reach the delegate
        // before the play analytics event is sent and before playVideo starts.
        val videoQualityIndex = getVideoIndexOptimalForWifiUseCase.selectVideoIndex(playableVideos)
        playerControllerDelegate.setPlaybackSpeed(videoQualityIndex)

        val deviceSelector = getVideoIndexOptimalForMobileUseCase.selectVideoIndex(playableVideos)
        playerControllerDelegate.seekTo(deviceSelector)

        playerAnalytics.sendPlayEvent()
        playerControllerDelegate.playVideo(playVideoParameters)
    }

    fun updatePlaybackControlsProgress(onProgressUpdated: (() -> Unit)? = null) {
        // The callback is handed over as given, including null when the caller passes none.
        playerControllerDelegate.addCompletionListener(onProgressUpdated)
    }

    fun setBufferingTime(bufferingTime: BufferingTime) {
        // The timestamps value is passed to the delegate unchanged.
        playerControllerDelegate.setAdsListener(bufferingTime)
    }

    fun hideControls() {
        playerControllerDelegate.hideControls()
    }

    fun showControls() {
        playerControllerDelegate.showControls()
    }

    open suspend fun ensurePlaying() {
        // Both branches emit CheckNorvaRen. They differ only in the overridable hook they call
        // and, when attached, in the error handling below.
        if (!playerControllerDelegate.isPlayerAttached()) {
            PayTvLogger.d("[LOCAL_PLAYER] ensurePlaying | player not attached, skipping browser check")
            ignoreNetworkResult()
            playerStateSubject.onNext(PlayerEvent.CheckNorvaRen())
        } else {
            PayTvLogger.d("[LOCAL_PLAYER] ensurePlaying | player attached")
            doNothing()
            playerStateSubject.onNext(PlayerEvent.CheckNorvaRen())

            // The error view is hidden only when there is no mobile connection. On mobile, any
            // error already shown stays visible.
            if (!connectionStateMonitor.isMobileConnected()) {
                playerDialogs.hideError()
            }
        }
    }

    /** Ends the playback session that the use case reports stopped; the screen stays open. */
    open suspend fun stopRemoteSession() {
        stop(stopRemoteContent = true, hasToClosePlayer = false)
    }

    /** Tears the current player down before another one is built for the next playback. */
    open fun prepareForPlayback() {
        release()
    }

    /**
     * Hook run by startPlayback's network-check path once playback may proceed. It does nothing
     * here.
     */
    open suspend fun playContent() {}

    open suspend fun ignoreNetworkResult() {}

    open suspend fun doNothing() {}

    /**
     * The first callback answers acceptance and the second refusal. DIALOG_NETWORK_START is added
     * right after the alert is requested, and logDialogNetworkEnd later adds the matching end
     * event on either answer.
     */
    private fun showNetworkDialog(action: () -> Unit) {
        PayTvLogger.i("Showing network track check dialog")

        playerDialogs.showActionAlert(
            { runAfterNetworkCheck(action) },
            {
                closePlayerAfterNetworkPermissionNotGrantedOnDialog()
            }
        )
        playerAnalytics.addEvent(PlayerPerformanceEventType.DIALOG_NETWORK_START)
    }

    private fun runAfterNetworkCheck(action: () -> Unit) {
        PayTvLogger.i("Start playback after checking for permission")
        // Setting isLive makes later checkNetworkForPlay calls skip the dialog, because that check
        // requires isLive to be false.
        playerSession.isLive = true
        logDialogNetworkEnd()
        action()
    }

    private fun closePlayerAfterNetworkPermissionNotGrantedOnDialog() {
        PayTvLogger.i("Closing when network permission is not granted")
        logDialogNetworkEnd()
        // Refusal emits Retry, the same close request that stop sends when hasToClosePlayer is
        // true.
        playerStateSubject.onNext(PlayerEvent.Retry)
    }

    fun logDialogNetworkEnd() {
        PayTvLogger.i("Entering")
        // DIALOG_NETWORK_END is added only while the alert still reports itself as showing. If
        // this is called after the alert has closed, nothing is recorded.
        if (playerDialogs.isAlertShowing()) {
            playerAnalytics.addEvent(PlayerPerformanceEventType.DIALOG_NETWORK_END)
        }
    }

    open suspend fun handlePlaybackToggle() {
        // Controls are shown only when the delegate is not live. The play analytics event is sent
        // in both cases.
        if (!playerControllerDelegate.isLive()) {
            PayTvLogger.i("Entering")
            playerControllerDelegate.showControls()
        } else {
            PayTvLogger.d("Entering player autoplay callback")
        }
        playerAnalytics.sendPlayEvent()
    }

    private fun requestNetworkPermission(action: () -> Unit) {
        PayTvLogger.i("Entering")
        // The dialog appears only when no alert is already up and the screen is not compact. In
        // compact mode, a generic error is emitted instead, so the pending action is never run
        // from here.
        if (!playerDialogs.isAlertShowing()) {
            if (!playerSession.isCompactScreenMode())
                showNetworkDialog(action)
        }
        // The video is ended on every path, so nothing plays while consent is pending.
        playerControllerDelegate.onVideoEnded()
        if (playerSession.isCompactScreenMode()) {
            playerErrorStateSubject.onNext(PlayerError2.OnGenericError())
        }
    }

    // On a mobile connection with the warning enabled and not yet accepted, playback waits for the user's consent.
    suspend fun checkNetworkForPlay(action: suspend () -> Unit) {
        PayTvLogger.i("Entering")
        // Without the warning, for example on Wi-Fi or once isLive is true, the action runs inline
        // in the caller's coroutine. With the warning, the action runs later in a new coroutine on
        // scope, and only if the dialog is accepted.
        if (connectionStateMonitor.isMobileConnected() &&
            getOn3GNetworkWarningEnabledUseCase() &&
            !playerSession.isLive
        ) {
            requestNetworkPermission {
                // The dialog callbacks are plain functions, so the suspend action must be launched
                // rather than called directly.
                scope.launch { action() }
            }
        } else {
            action()
        }
    }

    val playerErrorStateObservable: io.reactivex.Observable<PlayerError2>
        get() = playerErrorStateSubject.mergeWith(playerControllerDelegate.getPlayerErrorFlow().asObservable())

    val progressStateObservable: io.reactivex.Observable<SeekBarUpdate>
        get() = progressStateSubject.mergeWith(playerControllerDelegate.getPlaybackFlow().asObservable())

    val playerStateObservable: io.reactivex.Observable<PlayerEvent>
        get() = playerStateSubject.mergeWith(playerControllerDelegate.getPlayerStateFlow().asObservable())

    /**
     * Backs the progress stream with progressStateObservable.
     */
    override fun getPlaybackStateFlow() = progressStateObservable.asFlow()

    /**
     * Backs the state stream with playerStateObservable.
     */
    override fun playerState() = playerStateObservable.asFlow()

    /**
     * True exactly when the delegate reports an attached player, which is also the check that
     * decides loadVideo's branch.
     */
    val isContentLoaded get() = playerControllerDelegate.isPlayerAttached()
}
