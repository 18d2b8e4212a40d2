/*
 * Drives live-channel playback locally on top of BaseLocalPlayerDelegate. It keeps its state in a
 * shared PlayerSession and reports to the UI by pushing PlayerEvent and PlayerError2 values into
 * Rx subjects. Most paths meet in updatePlaybackPosition: it picks a video index by connection
 * type, asks PlayerStartStateUseCase for a start state, then stops the remote session, runs
 * prepareForLivePlayback or playOnFabrix, or hides alerts. Both preparation paths set session
 * flags and end in createPlayerControllerAndInitPlayback, which resets tracks and runs
 * initPlayback to fetch playable parameters and load the video. Lifecycle overrides save or
 * re-evaluate the position around their base calls, and an EventBus subscriber offers a retry that
 * reruns this path in the given scope.
 */
package player.live

import app.analytics3.AnalyticsEvent2
import androidx.annotation.StringRes
import ar.onvideo.R
import app.player.base.BaseLocalPlayerDelegate
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.interfaces.Video
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import com.melvero.mca.gvpclient.model.type.CommercializationType
import app.connectivity.ConnectionStateMonitor
import player.control.PlayerControls
import app.error.ApiException
import playbackevents.AdFinishedEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.log2.PayTvLogger
import playback.PlaybackSource
import playback.StreamType2
import app.network2.NetworkWarningFlag
import io.reactivex.subjects.Subject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.playback.ErrorAlertView
import app.playback.PlaybackClock
import app.playback.PlayerAnalytics
import app.playback.TimeHelper
import app.playback.TrackUtils
import app.playback.firstStreamType
import app.tuple.Result
import app.session2.LanguageOrderStore
import app.playback3.PlaybackSettings
import app.player.state.PlayerAction
import app.player.state.PlayerError2
import app.SessionFacade
import app.player.state.PlayerEvent
import app.player.state.PlayerSession
import app.player.state.SeekBarUpdate
import player.usecases.BingeWatchingFlag
import player.usecases.DefaultVideoSelector
import player.usecases.LivePlayableVideosUseCase
import player.usecases.LiveVideosSource
import player.usecases.PlayerStartStateUseCase
import player.usecases.PlayerState
import player.usecases.VideoSelector

/**
 * progressStateSubject and getOn3GNetworkWarningEnabledUseCase are only forwarded to the base
 * class. connectionStateMonitor is also not stored here, yet updatePlaybackPosition reads it, so
 * that reference comes from the base class.
 */
internal class LiveLocalPlayerDelegateImpl(
    private val playerSession: PlayerSession,
    private val playerAnalytics: PlayerAnalytics,
    private val playerDialogs: ErrorAlertView,
    progressStateSubject: Subject<SeekBarUpdate>,
    private val playerStateSubject: Subject<PlayerEvent>,
    private val playerErrorStateSubject: Subject<PlayerError2>,
    private val playerControllerDelegate: PlayerControls,
    private val tvSessionManager: LanguageOrderStore,
    private val getFabrixStreamVideosUseCase: LiveVideosSource,
    private val updatePlaybackPositionUseCase: PlayerStartStateUseCase,
    private val getLivePlayableVideosParametersUseCase: LivePlayableVideosUseCase,
    private val isHomeAutoPlayOnUseCase: BingeWatchingFlag,
    private val getVideoIndexOptimalForMobileUseCase: VideoSelector,
    private val getVideoIndexOptimalForWifiUseCase: DefaultVideoSelector,
    connectionStateMonitor: ConnectionStateMonitor,
    getOn3GNetworkWarningEnabledUseCase: NetworkWarningFlag,
    private val scope: CoroutineScope
) : BaseLocalPlayerDelegate(
    playerSession,
    playerAnalytics,
    playerDialogs,
    progressStateSubject,
    playerStateSubject,
    playerErrorStateSubject,
    playerControllerDelegate,
    getVideoIndexOptimalForMobileUseCase,
    getVideoIndexOptimalForWifiUseCase,
    connectionStateMonitor,
    getOn3GNetworkWarningEnabledUseCase,
    scope
), LivePlayerEvents {

    /**
     * The base behaviour always runs first. The extra control calls happen only in LIVE mode, or
     * in compact mode with home autoplay on. For example, compact mode with autoplay off in
     * LIVE_ADVANCED_TV does nothing beyond super.
     */
    override suspend fun requestFocus() {
        PayTvLogger.d(TAG, "onResumePlayer() called - currentPlaybackMode: ${playerSession.playbackMode}, isEmbedded: ${playerSession.isCompactScreenMode()}")
        super.requestFocus()
        if (playerSession.playbackMode == StreamType2.LIVE ||
            (playerSession.isCompactScreenMode() && isHomeAutoPlayOnUseCase.invoke())) {
            PayTvLogger.d(TAG, "onResumePlayer: resuming playback")
            playerControllerDelegate.skipForward()
            playerControllerDelegate.showError()
        }
    }

    /**
     * After the base switch, the location is reported as LOCAL. With home autoplay on, only tracks
     * and subtitles are cleared through stopPlayback. Otherwise stop is called with all three
     * flags false.
     */
    override suspend fun setPlayerEmbeddedScreenMode() {
        PayTvLogger.d(TAG, "setPlayerEmbeddedScreenMode() called")
        super.setPlayerEmbeddedScreenMode()
        playerStateSubject.onNext(PlayerEvent.UpdatePlaybackLocation(PlaybackSource.LOCAL))
        if (isHomeAutoPlayOnUseCase.invoke()) {
            stopPlayback()
        } else {
            stop(false, false, false)
        }
    }

    override suspend fun playContent() {
        // Controls are enabled only in LIVE_ADVANCED_TV. Every other mode, LIVE included, disables
        // them.
        val isEmbeddedLivePlaying = playerSession.playbackMode == StreamType2.LIVE_ADVANCED_TV
        playerStateSubject.onNext(PlayerEvent.SetControlsEnabled(isEnabled = isEmbeddedLivePlaying))
    }

    override suspend fun ignoreNetworkResult() {
        // The timeout is set to the full live duration. Nothing else changes.
        playerSession.timeoutMs = playerSession.liveDurationMs
    }

    /**
     * Playback is resumed and the start state is re-evaluated before the base play runs. That
     * evaluation may rebuild the controller through prepareForLivePlayback or playOnFabrix.
     */
    override suspend fun play() {
        PayTvLogger.d(TAG, "play() called")
        resumePlayback()
        updatePlaybackPosition()
        super.play()
    }

    override suspend fun pause() {
        PayTvLogger.d(TAG, "pause() called")
        // The position is stored before the base pause runs, because savePlaybackPosition checks
        // isPlaying at the moment it is called.
        savePlaybackPosition()
        super.pause()
    }

    override suspend fun resume() {
        PayTvLogger.d(TAG, "resume() called")
        // Same ordering as pause: the position is captured before the base resume changes player
        // state.
        savePlaybackPosition()
        super.resume()
    }

    /**
     * The progress value is only logged. The loading indicator is shown, the start state is
     * re-evaluated, and PLAYER_RESTART is recorded instead of seeking to the given value.
     */
    override suspend fun seekToProgress(progress: Int) {
        PayTvLogger.d(TAG, "onSeek(${progress}) called")
        playerStateSubject.onNext(PlayerEvent.OnLoading(true))
        updatePlaybackPosition()
        playerAnalytics.addEvent(AnalyticsEventType.PLAYER_RESTART)
    }

    override suspend fun setPlayerFullScreenMode() {
        PayTvLogger.d(TAG, "setPlayerFullScreenMode() called")
        super.setPlayerFullScreenMode()
        playerStateSubject.onNext(
            PlayerEvent.UpdatePlaybackLocation(
                PlaybackSource.LOCAL
            )
        )
        // In full screen, tracks and subtitles are cleared, then showControls and hideControls are
        // called in that order.
        stopPlayback()
        showControls()
        hideControls()
    }

    override suspend fun disableAds() {
        super.disableAds()
        PayTvLogger.d(TAG, "updateView: current session content")
        playerSession.playableItem.log()
        playerSession.liveSchedule.log()
        playerSession.liveChannel.log()
        // A compact player with autoplay off gets only a loading cover for playableItem. Any other
        // case gets the full live view with schedule, line-up item and current position in
        // seconds.
        if (isPlayerEmbeddedAndIsHomeAutoplayOff()) {
            PayTvLogger.d(TAG, "updateView: showing loading cover")
            playerStateSubject.onNext(PlayerEvent.ShowLoadingCoverView(playerSession.playableItem))
        } else {
            playerStateSubject.onNext(
                PlayerEvent.UpdateLivePlayerView(
                    playerSession.liveSchedule,
                    playerSession.lineUpItem,
                    playerSession.positionSeconds
                )
            )
        }
    }

    override suspend fun doNothing() {
        PayTvLogger.d(TAG, "doNothing triggered")
        // Only re-runs the start-state evaluation in updatePlaybackPosition.
        updatePlaybackPosition()
    }

    fun showPlayerError(
        @StringRes error: Int,
        message: String? = null,
        code: String? = null
    ) {
        // The UI receives only the string resource. message and code go only to analytics, and
        // both may be null.
        playerErrorStateSubject.onNext(PlayerError2.OnLiveGenericError(error))
        playerAnalytics.sendAnalyticsEvent(
            AnalyticsEvent2.PLAYER_ERROR,
            code,
            message
        )
    }

    private fun savePlaybackPosition() {
        // All three conditions must hold: the player is playing, the session is attached or from
        // the line-up, and the mode is LIVE_ADVANCED_TV.
        val isLivePlaying = playerControllerDelegate.isPlaying() &&
                playerSession.isAttachedOrLineUp() &&
                playerSession.playbackMode == StreamType2.LIVE_ADVANCED_TV
        if (isLivePlaying) {
            PayTvLogger.d(TAG, "savePlaybackPosition isLivePlaying is true")
            // When playableItem is null, the ?. skips the write and no position is stored.
            playerSession.playableItem?.positionTimestampSeconds = playerSession.positionSeconds
        } else {
            PayTvLogger.d(TAG, "savePlaybackPosition isLivePlaying is false")
        }
    }

    suspend fun createPlayerControllerAndInitPlayback() {
        PayTvLogger.d(TAG, "createPlayerControllerAndInitPlayback() called")
        // The order is fixed: the base toggle handling first, then a track reset with the item's
        // language order, and only then parameter fetching and loading in initPlayback.
        handlePlaybackToggle()
        resetControllerState()
        initPlayback()
    }

    suspend fun prepareForLivePlayback() {
        PayTvLogger.d(TAG, "prepareForLivePlayback changing mode")
        // Controls stay disabled here. playContent is what enables them, and only in
        // LIVE_ADVANCED_TV.
        playerStateSubject.onNext(PlayerEvent.SetControlsEnabled(isEnabled = false))
        playerSession.isFromLineUp = false
        playerSession.isAttached = true
        // The session is marked attached and not from the line-up. liveEndTime is set to -1 before
        // the position timestamp is refreshed.
        playerSession.liveEndTime = -1L
        playerSession.updatePositionTimestamp()
        createPlayerControllerAndInitPlayback()
    }

    suspend fun playOnFabrix() {
        playerStateSubject.onNext(PlayerEvent.SetControlsEnabled(isEnabled = false))
        playerSession.isFromLineUp = true
        playerSession.isAttached = false
        // These flags are the mirror of prepareForLivePlayback: from the line-up, not attached,
        // with the live end time recomputed from the session.
        playerSession.updateLiveEndTime()
        PayTvLogger.d(TAG, "playOnFabrix: current live end time: ${playerSession.liveEndTime}")
        // Videos are fetched only when activeVideos is empty. The fetched list replaces session
        // videos even when it is empty. In that case an error is shown and no controller is
        // created.
        if (playerSession.activeVideos.isEmpty()) {
            val videos = fetchPlayableVideos()
            playerSession.videos = videos
            if (videos.isEmpty()) {
                PayTvLogger.d(TAG, "playOnFabrix: no content available")
                showPlayerError(error = R.string.on_now_there_is_no_content)
                return
            }
        }
        PayTvLogger.d(TAG, "playOnFabrix: creating player controller")
        createPlayerControllerAndInitPlayback()
    }

    suspend fun updatePlaybackPosition() {
        // A mobile connection uses the mobile selector, and any other connection uses the Wi-Fi
        // selector. Both choose from activeVideos.
        val index = if (connectionStateMonitor.isMobileConnected()) {
            getVideoIndexOptimalForMobileUseCase.selectVideoIndex(playerSession.activeVideos)
        } else {
            getVideoIndexOptimalForWifiUseCase.selectVideoIndex(playerSession.activeVideos)
        }
        PayTvLogger.d(TAG, "playback index to check: $index, currentIndex = ${playerSession.retryCount}, " +
                "isContentLoaded = $isContentLoaded")
        // isRetry is true when content is not loaded yet or when retryCount differs from the
        // chosen index. For example, loaded content with retryCount 1 and index 0 gives true,
        // while retryCount 0 and index 0 gives false.
        val isRetry = !isContentLoaded || playerSession.retryCount != index
        when (val state = updatePlaybackPositionUseCase.getStartState(playerSession, isRetry)) {
            PlayerState.Stopped -> {
                PayTvLogger.d(TAG, "updatePlaybackPosition state isStopped")
                // A Stopped state ends the remote session and starts no local playback.
                stopRemoteSession()
            }
            PlayerState.Idle -> {
                PayTvLogger.d(TAG, "updatePlaybackPosition state isIdle")
                // An Idle state refreshes the playback clock before the attached live preparation.
                PlaybackClock.refreshTimestamp()
                prepareForLivePlayback()
            }
            is PlayerState.PlayOnFabrix -> {
                PayTvLogger.d(TAG, "updatePlaybackPosition state isOnFabrix")
                // The base prepareForPlayback runs first only when the state asks for it. Then the
                // clock is refreshed and line-up playback starts.
                if (state.hasToStopPlayerController) {
                    prepareForPlayback()
                }

                PlaybackClock.refreshTimestamp()
                playOnFabrix()
            }
            is PlayerState.PlayerError -> {
                PayTvLogger.d(TAG, "updatePlaybackPosition state error ${state.errorType}")
                // An error state always clears alerts, but hides the controls only for Dismiss.
                playerDialogs.hideAllAlerts()
                if (state.errorType == PlayerAction.Dismiss) {
                    playerControllerDelegate.hideControls()
                }
            }
        }
    }

    suspend fun fetchPlayableVideos(): List<Video> {
        // The current session videos are passed as cdnVideos, together with the channel, schedule,
        // contentId and the default Widevine issuer.
        return getFabrixStreamVideosUseCase.fetchLiveVideos(
            liveChannel = playerSession.liveChannel,
            liveSchedule = playerSession.liveSchedule,
            cdnVideos = playerSession.videos,
            channelId = playerSession.contentId,
            licenseServerUrlWidevine = SessionFacade.defaultWidevineIssuer()
        )
    }

    suspend fun initPlayback() {
        PayTvLogger.d(TAG, "initPlayback() called")
        // Play is emitted before the video check. An empty activeVideos list therefore still
        // produces Play, then an error and prepareForPlayback, with no loading state.
        playerStateSubject.onNext(PlayerEvent.Play)
        val fabrixVideos = playerSession.activeVideos
        if (fabrixVideos.isEmpty()) {
            showPlayerError(error = R.string.on_now_there_is_no_content)
            prepareForPlayback()
            return
        }

        playerStateSubject.onNext(PlayerEvent.OnLoading(true))

        // Line-up playback is requested as NETWORK_CATCHUP. Attached live playback uses UNKNOWN.
        val videoType = if (playerSession.isFromLineUp) {
            CommercializationType.NETWORK_CATCHUP
        } else {
            CommercializationType.UNKNOWN
        }

        val result = getLivePlayableVideosParametersUseCase.fetchPlayableParameters(
            playableVideos = fabrixVideos,
            liveChannel = playerSession.liveChannel,
            commercializationType = videoType,
            user = playerSession.user,
            playbackOrigin = playerSession.breadcrumbName
        )
        when (result) {
            is Result.Success -> {
                result.value.let { playVideoParameters ->
                    PayTvLogger.d(TAG, "initPlayback, playVideoParameters: $playVideoParameters")
                    playerStateSubject.onNext(
                        PlayerEvent.ShowLoadingCoverView(
                            playerSession.playableItem
                        )
                    )
                    //applies the default language orders of the channel
                    playerSession.liveChannel?.let {
                        // The channel's default language orders are applied only when liveChannel
                        // is non-null. Otherwise the orders set in resetControllerState remain.
                        playerSession.playbackTracks.setLanguageOrders(
                            it.getDefaultLanguageOrders()
                        )
                    }

                    // Buffering time and initial bitrate both come from the stream type of the
                    // first video. The earlier empty check guarantees the list has one.
                    val setting = TrackUtils.getStreamSettings(firstStreamType(fabrixVideos))
                    setBufferingTime(setting)
                    setInitialBitrate(TrackUtils.getStreamCodecValue(firstStreamType(fabrixVideos)))
                    val videoSources = playVideoParameters.videoSources

                    PayTvLogger.d(
                        TAG,
                        "initPlayback: play from isFromLineUp = ${playerSession.isFromLineUp} " +
                                "\n videoSources = $videoSources"
                    )

                    val videos = playerSession.activeVideos
                    // activeVideos is read again here rather than reusing fabrixVideos, and
                    // loading is followed by live-info and resume events in that order.
                    loadAndPlayVideo(playVideoParameters = playVideoParameters, playableVideos = videos)
                    playerStateSubject.onNext(
                        PlayerEvent.UpdateLiveInfo(
                            playerSession.liveSchedule,
                            playerSession.lineUpItem
                        )
                    )
                    playerStateSubject.onNext(PlayerEvent.OnResume())
                }
            }
            is Result.Failure -> {
                // The failure value is cast to ApiException. A Failure holding any other type
                // makes this cast throw ClassCastException.
                val exception = result.value as ApiException
                PayTvLogger.e(TAG, "Play: ApiException")

                // One failure is reported three ways: a PLAYER_ERROR_GVP event, a PLAYER_ERROR
                // event through showPlayerError, and an OnSessionRequestFailure event carrying the
                // exception.
                playerAnalytics.addEvent(
                    AnalyticsEventType.PLAYER_ERROR_GVP,
                    exception.throwableCode.toString(),
                    "Play: ${exception.message}"
                )
                showPlayerError(
                    error = R.string.player_error_playback,
                    message = exception.message,
                    code = exception.throwableCode.toString()
                )
                playerStateSubject.onNext(PlayerEvent.OnSessionRequestFailure(exception))
            }
        }
    }

    /**
     * Resets the playback tracks of the session and applies the preferred language order
     * of the current item.
     */
    fun resetControllerState() {
        PayTvLogger.d(TAG, "resetControllerState() called")
        playerSession.playbackTracks.run {
            reset()
            // setSubtitlesOff is given false right after the reset.
            setSubtitlesOff(false)
            playerSession.playableItem?.run {
                // The stored order is looked up by the playable item's id. This step is skipped
                // when there is no item.
                setPreferredOrder(tvSessionManager.getLanguageOrder(id))
            }
        }
    }


    /**
     * Only clears tracks and disables subtitles. The player itself is not stopped here.
     */
    private fun stopPlayback() {
        playerSession.playbackTracks.reset()
        playerControllerDelegate.disableSubtitles()
    }

    /**
     * Always false outside compact mode, so the autoplay flag is only consulted in compact mode.
     */
    private suspend fun isPlayerEmbeddedAndIsHomeAutoplayOff(): Boolean =
        if (playerSession.isCompactScreenMode()) {
            !isHomeAutoPlayOnUseCase.invoke()
        } else {
            false
        }



    /**
     * EventBus delivers AdFinishedEvent on the main thread. The retry work is launched in the
     * delegate's coroutine scope because the alert callback is not suspending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updatePlaybackControlsProgressEvent(event: AdFinishedEvent) {
        updatePlaybackControlsProgress {
            playerDialogs.showRetryAlert {
                PayTvLogger.d(TAG, "showRetryAlert retry requested")
                scope.launch {
                    PayTvLogger.d(TAG, "showRetryAlert user chose to retry playback")
                    restartPlayback()
                    // The playhead time is written to the session before re-evaluation, so the
                    // start state sees the refreshed position.
                    playerSession.positionSeconds = TimeHelper.getPlayheadTime()
                    updatePlaybackPosition()
                }
            }
        }
    }

    private companion object {
        const val TAG = "LiveLocalPlayerDelegateImpl"
    }
}
