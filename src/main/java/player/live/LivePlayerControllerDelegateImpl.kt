/*
 * Adds live-channel behaviour to PlayerPresenter by reacting to player callbacks such as onReady,
 * onStarted, onStalled, onError and onSourceChanged. Each reaction updates the shared
 * PlayerSession and pushes events to the state, progress and error subjects. onStarted stores the
 * seek window in timeoutMs, and releasePlayer reads it back to clamp the resume position. A pause
 * arms a five-minute timeout that closes the player, while skipping forward, resuming and closing
 * cancel it. Work that calls suspend use cases runs as coroutines on the supplied scope.
 */
package player.live

import android.media.AudioManager
import app.extensions.DateUtils
import app.player.base.PlayerPresenter
import app.player.state.PlayerError2
import app.player.state.PlayerEvent
import app.player.state.PlayerSession
import app.player.state.SeekBarUpdate
import app.playback.ErrorAlertView
import app.playback.PlayerAnalytics
import app.playback.getElapsedSincePosition
import app.playback.getPositionSeconds
import app.player2.DelayedTrigger
import app.player2.HeartbeatReceiver
import app.preferences3.PreferencesManager
import app.session2.LanguageOrderStore
import app.usecases.LiveStreamRedirectUseCase
import playback.access.AccessChecker
import player.usecases.GetSelectedLiveStreamByIndexUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.floor

/**
 * Player controller for live TV channels.
 */
internal class LivePlayerControllerDelegateImpl(
    private val playerSession: PlayerSession,
    private val playerAnalytics: PlayerAnalytics,
    playerDialogs: ErrorAlertView,
    private val progressStateSubject: io.reactivex.subjects.Subject<SeekBarUpdate>,
    private val playerStateSubject: io.reactivex.subjects.Subject<PlayerEvent>,
    private val playerErrorStateSubject: io.reactivex.subjects.Subject<PlayerError2>,
    private val progressReceiver: DelayedTrigger,
    private val heartbeatReceiver: HeartbeatReceiver,
    audioManager: AudioManager,
    preferencesManager: PreferencesManager,
    private val tvSessionManager: LanguageOrderStore,
    isTablet: Boolean,
    private val changeLiveToMobileUseCase: AccessChecker,
    private val changeLiveToWifiUseCase: AccessChecker,
    private val getSelectedLiveStreamByIndexUseCase: GetSelectedLiveStreamByIndexUseCase,
    private val deleteLiveRedirectedURLUseCase: LiveStreamRedirectUseCase,
    private val scope: CoroutineScope
) : PlayerPresenter(
    playerSession = playerSession,
    playerAnalytics = playerAnalytics,
    playerDialogs = playerDialogs,
    progressStateSubject = progressStateSubject,
    playerStateSubject = playerStateSubject,
    playerErrorStateSubject = playerErrorStateSubject,
    progressReceiver = progressReceiver,
    heartbeatReceiver = heartbeatReceiver,
    audioManager = audioManager,
    preferencesManager = preferencesManager,
    isTablet = isTablet,
    scope = scope
) {

    /**
     * Pending pause-timeout subscription, which stays null until the first pause; pause disposes
     * the old one before creating a new one, so at most one is armed.
     */
    private var timer: io.reactivex.disposables.Disposable? = null

    /** Resolves the playback duration — capped by whichever value is shorter. */
    private fun resolveDuration(manifestSpan: Long, keyValueSpan: Long): Long {
        // A non-zero manifest span gives the smaller magnitude, so -7,200,000 and 3,600,000 yield
        // 3,600,000. A zero manifest span returns keyValueSpan unchanged, sign included.
        return if (abs(manifestSpan) > 0) {
            minOf(abs(manifestSpan), abs(keyValueSpan))
        } else keyValueSpan
    }

    /**
     * Republishes the active video list with the player's selected quality index so the quality
     * popover matches the player; nothing is emitted when there is no player.
     */
    override fun clearState() {
        getPlayer()?.let { player ->
            val items = playerSession.activeVideos
            playerStateSubject.onNext(
                PlayerEvent.UpdatePopoverQuality(
                    items,
                    player.getSelectedQualityIndex()
                )
            )
        }
    }

    fun updateSelectedQuality() {
        val offset = playerSession.getLiveOffsetSeconds()

        // Emits when the live offset has changed, and also whenever it is 0 even if unchanged. A
        // stored 30 with an offset of 30 emits nothing, but a stored 0 with an offset of 0 emits
        // again.
        if (playerSession.selectedTrack != offset || offset == 0) {
            playerSession.selectedTrack = offset
            progressStateSubject.onNext(SeekBarUpdate.UpdateSeekBarTimestampMinPosition(offset))
        }
    }

    fun reportPosition(positionInSeconds: Long) {
        // -1 means there is no position, so nothing is emitted.
        if (positionInSeconds != -1L) {
            progressStateSubject.onNext(SeekBarUpdate.UpdateSeekbarProgressByPosition(positionInSeconds))
        }
    }

    override suspend fun skipForward() {
        super.skipForward()
        timer?.dispose()
    }

    override suspend fun resumeVideo() {
        // The timeout is cancelled even when no channel is set; with a channel, the current audio
        // and subtitle choice is saved under its id before the tracks are applied to the player.
        timer?.dispose()
        playerSession.liveChannel?.let { channel ->
            val chId = channel.id
            val trackSelector = playerSession.playbackTracks
            tvSessionManager.saveLanguageOrder(
                chId,
                trackSelector.getSelectedAudio(),
                trackSelector.getSelectedSubtitle()
            )

            trackSelector.applyToController(getPlayer())
            onBufferingEnd()
        }
    }

    override fun showError() {
        // Recovers from an error display by seeking back to position 0.
        getPlayer()?.seekTo(0)
    }

    override fun releasePlayer() {
        var timestamp = playerSession.liveRemainingMs

        // With no position set, playback restarts and timestamp keeps liveRemainingMs, which is
        // still reported below.
        if (playerSession.isPositionUnset()) {
            progressReceiver.schedule()
            restartPlayback()
        } else {
            // The window is the player duration for line-up sessions, otherwise the timeoutMs set
            // in onStarted, always taken as a magnitude.
            val duration = abs(
                if (playerSession.isFromLineUp)
                    getDuration()
                else
                    playerSession.timeoutMs
            )

            // A timestamp outside the window is moved 15 s inside it
            if (abs(timestamp) > duration) {
                // Example: a duration of 3,600,000 with a timestamp of -4,000,000 becomes
                // -3,585,000, which is reported as -3585 s.
                timestamp = -(duration - 15000L)
            }

            playerSession.updatePositionTimestamp()
            getPlayer()?.seekTo(timestamp)
            getPlayer()?.startPlayer()
        }

        // Integer division truncates, so a timestamp from -1999 to -1000 ms becomes -1 and is not
        // reported.
        reportPosition(timestamp / 1000)
        // Play2 is emitted on both the restart path and the seek path.
        playerStateSubject.onNext(PlayerEvent.Play2)
    }

    override suspend fun pause() {
        super.pause()
        timer?.dispose()

        // Fires once the player has stayed paused for five minutes
        timer = io.reactivex.Observable.timer(300, TimeUnit.SECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { closeAndReleasePlayer() }
    }

    override suspend fun changeQuality(qualityId: Long, qualityTitle: String) {
        // The quality id and title pass straight through, with the session's active videos as the
        // list to choose from.
        selectPlayableVideo(
            qualityId,
            qualityTitle,
            playerSession.activeVideos
        )
    }

    override fun onReady() {
        super.onReady()

        // Everything after the base handling needs a player; the launched steps run in order, and
        // OnInit is emitted last, after loading is switched off.
        getPlayer()?.let { player ->
            scope.launch {
                disableSubtitles()
                hideControls()
                clearState()
                onBufferingEnd()

                playerSession.liveChannel?.let {
                    // The stream is resolved from the quality index the player currently has
                    // selected, and the session keeps it.
                    val selectedLiveStream = getSelectedLiveStreamByIndexUseCase(
                        channelId = it.id,
                        selectedStreamIndex = player.getSelectedQualityIndex()
                    )

                    playerSession.liveStream = selectedLiveStream
                }

                playerStateSubject.onNext(PlayerEvent.OnLoading(false))

                isPlaying()
                isPaused()

                playerStateSubject.onNext(PlayerEvent.OnInit)
            }
        }
    }

    override fun onStalled() {
        // Idle is emitted and the progress trigger scheduled before the base handling runs.
        playerStateSubject.onNext(PlayerEvent.Idle)
        progressReceiver.schedule()
        super.onStalled()
    }

    override fun onStarted() {
        super.onStarted()

        // Only sessions not from the line-up get timeoutMs, taken as the shorter of the player
        // duration and the channel's live duration; releasePlayer uses it as their seek window.
        if (!playerSession.isFromLineUp) {
            val duration = getDuration()
            val channelDuration = playerSession.liveDurationMs
            playerSession.timeoutMs = resolveDuration(duration, channelDuration)
            playerSession.timeoutMs
        }
    }

    override fun onSourceChanged() {
        playerSession.positionSeconds
        DateUtils.formatTimestamp(playerSession.positionSeconds)

        // Controls are enabled right away, but releasePlayer runs in a coroutine, so the seek
        // happens after this method returns.
        playerStateSubject.onNext(PlayerEvent.SetControlsEnabled(true))

        scope.launch {
            releasePlayer()
        }
    }

    override fun onError(qualityIndex: Int, errorMessage: String?, forceFromLineup: Boolean) {
        scope.launch {
            getPlayer() ?: return@launch

            // The failing quality index is stored before the channel check, so it is kept even
            // when no channel is set and the coroutine stops.
            playerSession.retryCount = qualityIndex
            clearState()

            val channel = playerSession.liveChannel ?: return@launch

            playerSession.liveStream =
                getSelectedLiveStreamByIndexUseCase(
                    channelId = channel.id,
                    selectedStreamIndex = qualityIndex
                )

            // After the stream for that index is chosen, the progress trigger is cancelled and a
            // heartbeat session is started.
            progressReceiver.cancel()
            heartbeatReceiver.startSession(heartBeat = true, scope = scope)

            // Analytics state is kept when the error was forced from the line-up.
            if (!forceFromLineup) {
                playerAnalytics.clearState()
            }
        }
    }

    override fun addCompletionListener(listener: (() -> Unit)?) {
        getPlayer()?.let { player ->
            if (isPlaying()) {

                val timestampSeconds = player.getPositionSeconds()

                val timestampMillis = player.getElapsedSincePosition()

                DateUtils.formatTimestamp(timestampMillis)
                DateUtils.formatTimestamp(playerSession.liveEndTime)

                val endTime = playerSession.liveEndTime
                // An end time of -1 means none is set. Resetting it before invoking the listener
                // makes the listener fire once per end time.
                if (endTime != -1L && timestampMillis > endTime) {
                    playerSession.liveEndTime = -1L
                    listener?.invoke()
                } else {

                    if (playerSession.lastPositionMs <= 0L) {
                        // Seeds lastPositionMs with the duration floored to whole seconds, so
                        // 5,400,500 ms gives 5400.
                        playerSession.lastPositionMs = floor(getDuration() / 1000.0).toLong()
                    }

                    updateSelectedQuality()

                    getCurrentPosition()
                    playerSession.isFromLineUp
                    getDuration()

                    reportPosition(timestampSeconds)

                }
            }
        }

        // The base registration runs whether or not the player is playing or the listener was just
        // invoked.
        super.addCompletionListener(listener)
    }

    override fun closeAndReleasePlayer() {
        // The pause timeout is cancelled first so it cannot close the player a second time.
        timer?.dispose()
        super.closeAndReleasePlayer()
    }
}
