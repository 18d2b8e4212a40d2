/*
 * Connects the player screen to a paired remote device. Calls from CastPlayerActions are passed to
 * send2TVPlay and send2TVPair, and the results go out as PlayerEvent and PlayerError2 values on
 * RxJava subjects, which callers read as coroutine flows. Cast events come in through the default
 * EventBus once onScreenHidden has registered the instance, and clearListeners removes it again.
 * Handlers run on the main thread and pass suspend work to coroutineScope. The isActive flag is
 * set true by restartPlayback and false by deactivate, and subclasses provide launch metadata, the
 * params builder and the session hooks.
 */
package app.player.base

import app.cast.events.CastEvents
import app.connectivity.ConnectionStateMonitor
import app.log2.PayTvLogger
import io.reactivex.subjects.Subject
import app.playback.ErrorAlertView
import app.playback.PlayerAnalytics
import app.playback.TrackUtils
import app.playback2.MediaType2
import app.player.state.PlayerError2
import app.player.state.PlayerEvent
import app.player.state.PlayerSession
import app.player.state.SeekBarUpdate
import arrow.core.None
import arrow.core.Some
import player.usecases.BingeWatchingFlag
import ar.onvideo.R
import cast.event.CastAudiosReceivedEvent
import cast.event.CastBufferingEvent
import cast.event.CastDisconnectEvent
import cast.event.CastErrorEvent
import cast.event.CastIdleEvent
import cast.event.CastPausedEvent
import cast.event.CastPlayingEvent
import cast.event.CastReadyEvent
import cast.event.CastStateChangeEvent
import cast.event.CastSubtitlesReceivedEvent
import cast.event.CastVolumeChangedEvent
import cast.event.CastWarningEvent
import com.melvero.mca.go.send2tv.api.discover.isCC
import com.melvero.mca.go.send2tv.api.discover.isSTB
import com.melvero.mca.go.send2tv.models.toAnaliticsSend2TVDevice
import com.melvero.mca.go.send2tv.usecases.GetRemotePlayableItemUseCase
import com.melvero.mca.go.send2tv.usecases.canControlRemoteContent.CanControlRemoteContentUseCase
import com.melvero.mca.go.send2tv.utils.launch.Send2TVLaunch
import com.melvero.mca.go.send2tv.utils.launch.builder.Send2TVLaunchParamsBuilder
import com.melvero.mca.go.send2tv.utils.launch.builder.Send2TVLauncherMetadata
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPair
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.isGuideTVFakeChannel
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import arrow.core.Either
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import player.control.CastPlayerActions
import playback.PlaybackSource
import org.koin.core.KoinComponent

/**
 * The class is open so subclasses can override the no-op hooks. The three subjects are shared with
 * whoever collects getPlaybackStateFlow, getEventFlow and playerState. Here progressStateSubject
 * is only read, through getPlaybackStateFlow.
 */
open class BaseRemotePlayerDelegate(
    private val playerSession: PlayerSession,
    private val playerAnalytics: PlayerAnalytics,
    private val playerDialogs: ErrorAlertView,
    private val send2TVPlay: Send2TVPlay,
    private val send2TVPair: Send2TVPair,
    private val send2TVLaunch: Send2TVLaunch,
    private val progressStateSubject: Subject<SeekBarUpdate>,
    private val playerStateSubject: Subject<PlayerEvent>,
    private val playerErrorStateSubject: Subject<PlayerError2>,
    private val canControlRemoteContentUseCase: CanControlRemoteContentUseCase,
    private val getRemotePlayableItemUseCase: GetRemotePlayableItemUseCase,
    private val isHomeAutoPlayOnUseCase: BingeWatchingFlag,
    private val connectionStateMonitor: ConnectionStateMonitor,
    private val coroutineScope: CoroutineScope,
) : CastPlayerActions, KoinComponent {

    /**
     * Only this class can change the flag: restartPlayback sets it true and deactivate sets it
     * false.
     */
    var isActive: Boolean = true
        private set

    /**
     * Returns the remote player's paused state, so a paused remote counts as ended.
     */
    override suspend fun isEnded(): Boolean = send2TVPlay.isPausedSuspend()

    /**
     * Sends nothing to the device. It only logs and marks the delegate active again.
     */
    override suspend fun restartPlayback() {
        PayTvLogger.d(TAG, "restartPlayback")
        isActive = true
    }

    open suspend fun onSessionCleared() = Unit

    // Mirrors the mute and play/pause state of the remote device into the player state.
    override suspend fun disableAds() {
        PayTvLogger.d(TAG, "disableAds")
        // With no playable item in the session, nothing is published, not even the mute state.
        if (playerSession.playableItem == null) return
        playerStateSubject.onNext(PlayerEvent.UpdateVolumeControlButton(send2TVPlay.isMutedSuspend()))
        // Playing wins over paused: once OnResume is sent the paused check is skipped. If the
        // remote is neither playing nor paused, only the volume button update goes out.
        if (send2TVPlay.isPlayingSuspend()) {
            playerStateSubject.onNext(PlayerEvent.OnResume(true))
            return
        }
        if (send2TVPlay.isPausedSuspend()) {
            playerStateSubject.onNext(PlayerEvent.OnPause(true))
        }
    }

    /**
     * Order matters: publishTrackState reads the session's selections, which applySelectedTracks
     * has just copied from the remote.
     */
    fun resetPlaybackState() {
        applySelectedTracks()
        publishTrackState()
    }

    /**
     * True only when the remote type satisfies isSTB.
     */
    override fun isCasting(): Boolean = send2TVPlay.remoteType.isSTB()

    /**
     * True only in compact screen mode with the binge-watching flag off. The disconnect handler
     * uses this to skip the Back event.
     */
    private suspend fun isPlayerEmbeddedAndIsHomeAutoplayOff(): Boolean {
        if (!playerSession.isCompactScreenMode()) return false
        return !isHomeAutoPlayOnUseCase()
    }

    /**
     * Pairs the session's current audio and subtitle selection with the remote's available tracks,
     * converted by TrackUtils, in a single event.
     */
    fun publishTrackState() {
        val tracks = playerSession.playbackTracks
        val audios = TrackUtils.toTrackItems(send2TVPlay.audios, MediaType2.AUDIO)
        val subtitles = TrackUtils.toTrackItems(send2TVPlay.subtitles, MediaType2.SUBTITLE)
        playerStateSubject.onNext(PlayerEvent.OnUpdateAudioSubtitle(tracks.getSelectedAudio(), audios, tracks.getSelectedSubtitle(), subtitles))
    }

    /**
     * A Left from the use case publishes Retry and stops. Otherwise the remote item id is compared
     * with the session content id. For example, contentId "A" and remote id "A" publish loading
     * off, resume, deactivate and a schedule update. A remote id "B" instead sets
     * isDisableLaunchToRemote, mirrors the remote state through disableAds, and publishes
     * OnNewContent for "B".
     */
    suspend fun checkIfCanControlRemoteContentAndPlay(playableItem: PlayableItem) {
        PayTvLogger.d(TAG, "[Send2TV] $playableItem")
        when (val canControlRemoteContent = canControlRemoteContentUseCase(playableItem)) {
            is Either.Right -> Unit
            is Either.Left -> {
                PayTvLogger.e(TAG, "CanControlRemoteContent:: Error ${canControlRemoteContent.a}")
                playerStateSubject.onNext(PlayerEvent.Retry)
                return
            }
        }
        val id = playableItem.id
        val contentId = playerSession.contentId
        if (id == contentId) {
            playerStateSubject.onNext(PlayerEvent.OnLoading(false))
            playerStateSubject.onNext(PlayerEvent.OnResume(true))
            deactivate()
            playerStateSubject.onNext(PlayerEvent.UpdateSchedule(true))
        } else {
            // The flag is set before OnNewContent is published, so it is already in place when
            // that event goes out.
            playerSession.isDisableLaunchToRemote = true
            disableAds()
            playerStateSubject.onNext(PlayerEvent.OnNewContent(playableItem))
        }
    }

    /**
     * The alert is shown before unpairing; messageId is a string resource id.
     */
    suspend fun showMessageAndUnpair(messageId: Int) {
        PayTvLogger.d(TAG, "showMessageAndUnpair")
        playerDialogs.showErrorAlert(null, null, messageId)
        send2TVPair.unPair()
    }

    open suspend fun createLaunchParamsBuilder() = Send2TVLaunchParamsBuilder()

    /**
     * Default null makes launchRemoteMedia return before launching anything.
     */
    open fun getLauncherMetadata(): Send2TVLauncherMetadata? = null

    /**
     * Order: loading off, re-sync tracks, then deactivate, which publishes a second
     * OnLoading(false).
     */
    fun resetPlayerState() {
        playerStateSubject.onNext(PlayerEvent.OnLoading(false))
        resetPlaybackState()
        PayTvLogger.d(TAG, "resetPlayerState")
        deactivate()
    }

    /**
     * Title, pin flag and license URLs are written before the metadata check, so they stay set
     * even when a null getLauncherMetadata ends the method early. In that case neither the launch
     * nor deactivate happens.
     */
    protected suspend fun launchRemoteMedia() {
        PayTvLogger.d(TAG, "launchRemoteMedia")
        playerSession.title?.let {
            send2TVPlay.norvaRen = it
        }
        send2TVPlay.isPinChecked = playerSession.canGoBack
        TrackUtils.setLicenseServerUrls(playerSession.playableItem?.medias)
        val metadata = getLauncherMetadata() ?: return
        // Launches with autoplay on, then pauses right away when the session is binge-watching and
        // the remote type is present but not isCC.
        val builder = createLaunchParamsBuilder().setMetadata(metadata).setAutoPlay(true)
        send2TVLaunch.launchRemoteMedia(builder, false)
        val remoteType = send2TVPlay.remoteType
        // remoteType is an arrow Option, so None skips the pause.
        if (remoteType is Some && playerSession.isBingeWatching && !remoteType.t.isCC()) {
            PayTvLogger.d(TAG, "launchRemoteMedia: pause")
            send2TVPlay.pause()
        }
        PayTvLogger.d(TAG, "launchRemoteMedia: launched")
        deactivate()
    }

    override suspend fun onCastStarted() {
        // Posts playing only while the session reports ads active.
        if (playerSession.isAdsActive) CastEvents.postPlaying()
    }

    /**
     * value and actionId are not read. The session's selected subtitle is pushed to the remote and
     * the track state is published again.
     */
    override suspend fun performAction(value: String, actionId: Int) {
        PayTvLogger.d(TAG, "performAction")
        send2TVPlay.setSelectedSubtitle(playerSession.playbackTracks.getSelectedSubtitle())
        publishTrackState()
    }

    /**
     * value is not read. The session's selected audio is pushed to the remote, then the track
     * state is published again.
     */
    override suspend fun setSubtitleLanguage(value: String?) {
        PayTvLogger.d(TAG, "selectAudio")
        send2TVPlay.setSelectedAudio(playerSession.playbackTracks.getSelectedAudio())
        publishTrackState()
    }

    open suspend fun onPlayableItemSelected(playableItem: PlayableItem): Unit = Unit

    /**
     * Reactivates, switches playback location to REMOTE, then sends play analytics.
     */
    override suspend fun startPlayback() {
        PayTvLogger.d(TAG, "startPlayback")
        restartPlayback()
        playerStateSubject.onNext(PlayerEvent.UpdatePlaybackLocation(PlaybackSource.REMOTE))
        sendPlaybackAnalytics()
    }

    override suspend fun endPlayback() {
        PayTvLogger.d(TAG, "endPlayback")
    }

    /**
     * Returns whether the pairing is connected.
     */
    override suspend fun isAdPlaying(): Boolean = send2TVPair.isConnected()

    override suspend fun skipAd() {
        PayTvLogger.d(TAG, "skipAd")
    }

    /**
     * The three flags act independently. With all false the method only logs. stopRemoteContent
     * sends the stop event before stopping the device.
     */
    override suspend fun stop(
        stopRemoteContent: Boolean,
        hasToClosePlayer: Boolean,
        sendAnalyticsEvent: Boolean
    ) {
        PayTvLogger.d(TAG, "stop")
        if (sendAnalyticsEvent) {
            playerAnalytics.addEvent(AnalyticsEventType.PLAYER_STOP)
            playerAnalytics.sendEvent(AnalyticsEventType.BROWSE_CHROMECAST_PLAYER_STOP)
        }
        if (stopRemoteContent) {
            playerAnalytics.sendStopEvent()
            send2TVPlay.stop()
        }
        if (hasToClosePlayer) {
            playerStateSubject.onNext(PlayerEvent.Retry)
        }
    }

    override suspend fun requestFocus() = Unit

    override suspend fun rewindVideo() = Unit

    /** Quality is chosen on the local player only. */
    override suspend fun changeQuality(qualityId: Long, qualityTitle: String) = Unit

    override fun getPlaybackStateFlow() =
        progressStateSubject.asFlow()

    /**
     * Errors reach callers through this flow, fed by the CastErrorEvent handler.
     */
    override fun getEventFlow() =
        playerErrorStateSubject.asFlow()

    /**
     * progress is only logged. The method runs the setup hook, deactivates, sends a restart event
     * if a device is paired, then calls play, which deactivates again.
     */
    override suspend fun seekToProgress(progress: Int) {
        onSetupSkipped()
        PayTvLogger.d(TAG, "seekTo: $progress")
        deactivate()
        send2TVPair.currentPairedDevice.let {
            if (it is Some) {
                val device = it.t.toAnaliticsSend2TVDevice()
                playerAnalytics.sendSend2TVEvent(
                    AnalyticsEventType.BROWSE_SEND2TV_RESTART,
                    device
                )
            }
        }
        play()
    }

    open suspend fun onSetupSkipped() = Unit

    /**
     * Unlike play, pause leaves isActive unchanged.
     */
    override suspend fun pause() {
        send2TVPlay.pause()
        playerAnalytics.sendEvent(AnalyticsEventType.BROWSE_CHROMECAST_PLAYER_PAUSE)
        playerStateSubject.onNext(PlayerEvent.OnPause(true))
    }

    override suspend fun play() {
        send2TVPlay.play()
        playerAnalytics.sendEvent(AnalyticsEventType.BROWSE_CHROMECAST_PLAYER_RESUME)
        playerStateSubject.onNext(PlayerEvent.OnResume(true))
        PayTvLogger.d(TAG, "play")
        deactivate()
    }

    override fun playerState() = playerStateSubject.asFlow()

    /**
     * Sends nothing without a paired device or playable item. For example,
     * positionTimestampSeconds of 120 sends RESTART then PLAY, while -1 sends only PLAY.
     */
    fun sendPlaybackAnalytics() {
        send2TVPair.currentPairedDevice.let { device ->
            when (device) {
                is Some ->  {
                    val deviceAnalytics = device.t.toAnaliticsSend2TVDevice()
                    playerSession.playableItem?.let {
                        if (it.positionTimestampSeconds != -1L)
                            playerAnalytics.sendSend2TVEvent(
                                AnalyticsEventType.BROWSE_SEND2TV_RESTART,
                                deviceAnalytics
                            )
                        playerAnalytics.sendSend2TVEvent(
                            AnalyticsEventType.BROWSE_SEND2TV_PLAY,
                            deviceAnalytics
                            )
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * The isRegistered check matters because EventBus throws when an already registered subscriber
     * is registered again.
     */
    override fun onScreenHidden() {
        if (EventBus.getDefault().isRegistered(this).not()) {
            PayTvLogger.d(TAG, "Registering: ${this}")
            EventBus.getDefault().register(this)
        }
    }

    /**
     * The guard makes repeated calls a no-op.
     */
    override fun clearListeners() {
        if (EventBus.getDefault().isRegistered(this)) {
            PayTvLogger.d(TAG, "Unregistering: ${this}")
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * ThreadMode.MAIN delivers these handlers on the main thread, so suspend work is moved into
     * coroutineScope.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCastVolumeChangedEvent(event: CastVolumeChangedEvent) {
        PayTvLogger.d(TAG, "OnCastVolumeChangedEvent")
        playerStateSubject.onNext(PlayerEvent.UpdateVolumeControlButton(event.isMuted))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCastDisconnectEvent(castDisconnectEvent: CastDisconnectEvent?) {
        PayTvLogger.d(TAG, "OnCastDisconnectEvent:: $castDisconnectEvent")
        // In compact mode with autoplay off, only the stop hook and state mirroring run.
        // Otherwise, a connected network shows an alert for a non-null event with a non-zero error
        // type, an offline network dismisses any alert, and then Back, the stop hook and
        // disableAds follow.
        coroutineScope.launch {
            if (isPlayerEmbeddedAndIsHomeAutoplayOff()) {
                onCastSessionStopped()
                disableAds()
            } else {

                if (connectionStateMonitor.isConnected()) {
                    if (castDisconnectEvent != null && castDisconnectEvent.castErrorType != 0) {
                        playerDialogs.showErrorAlert(
                            null,
                            null,
                            R.string.ccl_failed_no_connection_short
                        )
                    }
                } else {
                    playerDialogs.dismissAlert()
                }

                PayTvLogger.d(TAG, "OnCastDisconnectEvent:: ${playerSession.liveChannel?.id}")
                playerStateSubject.onNext(PlayerEvent.Back)
                onCastSessionStopped()
                disableAds()
            }
        }
    }

    /**
     * Returns whether the remote is playing.
     */
    override suspend fun isLoading(): Boolean = send2TVPlay.isPlayingSuspend()

    /**
     * Returns the remote media duration.
     */
    override suspend fun getPosition(): Long = send2TVPlay.getMediaDurationSuspend()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCastPaused(castPausedEvent: CastPausedEvent?) {
        PayTvLogger.d(TAG, "OnCastPaused")
        playerStateSubject.onNext(PlayerEvent.OnPause(true))
    }

    /**
     * Besides clearing the flag, always hides the loading indicator.
     */
    fun deactivate() {
        PayTvLogger.d(TAG, "deactivate")
        this.isActive = false
        playerStateSubject.onNext(PlayerEvent.OnLoading(false))
    }

    /**
     * This is a plain function because it is called from inside the disconnect coroutine.
     */
    open fun onCastSessionStopped() {}

    /**
     * Asks the remote device to show its miniguide.
     */
    override suspend fun onCastStopped() {
        send2TVPlay.sendShowMiniguide()
    }

    /**
     * loadTracks runs first so that the remote's selected audio and subtitle are applied to
     * freshly loaded tracks.
     */
    fun applySelectedTracks() {
        val tracks = playerSession.playbackTracks
        tracks.loadTracks()
        tracks.selectAudio(send2TVPlay.audioSelected, false)
        tracks.setSubtitleCode(send2TVPlay.subtitleSelected)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCastWarningEvent(event: CastWarningEvent) {
        PayTvLogger.d(TAG, "OnCastWarningEvent:: ${event.code}")
        // Every warning code leads to the same message followed by unpairing.
        coroutineScope.launch { showMessageAndUnpair(R.string.player_error_content_not_available_for_cc) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(castPlayingEvent: CastPlayingEvent) {
        PayTvLogger.d(TAG, "onEvent:: $castPlayingEvent $this")
        // Ignored in compact screen mode.
        if (playerSession.isCompactScreenMode()) {
            PayTvLogger.d(TAG, "return on home:: $castPlayingEvent $this")
            return
        }
        playerSession.liveChannel?.let { channel ->
            if (channel.isGuideTVFakeChannel()) {
                playerSession.liveChannel.log()
                // This return leaves onEvent itself, because let is inline, so nothing is looked
                // up for that channel.
                return
            }
        }

        coroutineScope.launch {
            when (val remotePlayableItem = getRemotePlayableItemUseCase(playerSession.playableItem)) {
                is Some -> {
                    PayTvLogger.d(TAG, "onEvent:: remote playable item found")
                    remotePlayableItem.t.log()
                    checkIfCanControlRemoteContentAndPlay(remotePlayableItem.t)
                }
                is None -> {
                    PayTvLogger.d(TAG, "onEvent:: no remote playable item")
                    // This reduces to not casting or no pin required. For example, casting while
                    // isRequeringPin is true publishes nothing.
                    if (isCasting().not() || isCasting() && send2TVPlay.isRequeringPin.not()) {
                        playerStateSubject.onNext(PlayerEvent.Retry)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCastSubtitlesReceived(castSubtitlesReceivedEvent: CastSubtitlesReceivedEvent?) {
        PayTvLogger.d(TAG, "OnCastSubtitlesReceivedEvent:: $castSubtitlesReceivedEvent")
        // A null event is ignored.
        if (castSubtitlesReceivedEvent != null) resetPlaybackState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCastAudiosReceived(castAudiosReceivedEvent: CastAudiosReceivedEvent?) {
        PayTvLogger.d(TAG, "OnCastAudiosReceivedEvent:: $castAudiosReceivedEvent")
        // A null event is ignored.
        if (castAudiosReceivedEvent != null) resetPlaybackState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCastReadyEvent(castReadyEvent: CastReadyEvent?) {
        PayTvLogger.d(TAG, "OnCastReadyEvent")
        // Compact mode shows a loading cover for the item, if any, then OnHome. Full mode
        // publishes REMOTE and Exit. With an item it then reactivates and calls the selection hook
        // in a coroutine.
        if (playerSession.isCompactScreenMode()) {
            playerSession.playableItem?.let {
                playerStateSubject.onNext(PlayerEvent.ShowLoadingCoverView(it))
            }
            playerStateSubject.onNext(PlayerEvent.OnHome)
        } else {
            playerStateSubject.onNext(PlayerEvent.UpdatePlaybackLocation(PlaybackSource.REMOTE))
            playerStateSubject.onNext(PlayerEvent.Exit)
            playerSession.playableItem?.let {
                coroutineScope.launch {
                    restartPlayback()
                    onPlayableItemSelected(it)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(castErrorEvent: CastErrorEvent) {
        PayTvLogger.d(TAG, "OnCastErrorEvent:: $castErrorEvent")
        playerErrorStateSubject.onNext(
            PlayerError2.OnChromeCastGenericError(
                castErrorEvent.castErrorType,
                castErrorEvent.message
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCastBuffering(castBufferingEvent: CastBufferingEvent?) {
        PayTvLogger.d(TAG, "OnCastBufferingEvent")
        // Buffering on the remote shows the loading indicator.
        playerStateSubject.onNext(PlayerEvent.OnLoading(true))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCastIdleEvent(castIdleEvent: CastIdleEvent?) {
        PayTvLogger.d(TAG, "OnCastIdleEvent")
        // Deactivates only for a non-null event.
        castIdleEvent?.let { deactivate() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCastStateChangeEvent(event: CastStateChangeEvent) {
        PayTvLogger.d(TAG, "onCastStateChangeEvent:: $event")
        // Ignored in compact mode. State 2 clears loading and sets isPaused to false, state 3
        // shows loading, and any other value does nothing.
        if (playerSession.isCompactScreenMode()) return
        when (event.state) {
            2 -> {
                playerStateSubject.onNext(PlayerEvent.OnLoading(false))
                playerSession.isPaused = false
            }
            3 -> playerStateSubject.onNext(PlayerEvent.OnLoading(true))
        }
    }

    companion object {
        /**
         * The tag uses the base class's simple name, so subclasses log under it too.
         */
        private val TAG = BaseRemotePlayerDelegate::class.java.simpleName
    }
}
