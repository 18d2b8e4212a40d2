/*
 * Implements the Send2TV playback contract over a Cast session. Queries read the current
 * RemoteMediaClient, its media status and custom data, or state held by the injected channel and
 * volume listeners; commands either call the media client or send JSON messages on a custom Cast
 * namespace. Construction subscribes to two Rx streams, the media listener's player states and the
 * channel listener's cast events, both observed on the main scheduler, and both feed
 * checkCastPlayerState, which publishes to the shared play-state and content BehaviorSubjects.
 * Suspend variants switch to the main coroutine context before touching the client.
 */
package com.melvero.mca.go.send2tv.utils.play

import io.reactivex.rxkotlin.subscribeBy
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.melvero.mca.go.send2tv.api.configurator.Send2TVConfig
import com.melvero.mca.go.send2tv.api.discover.RemoteType
import com.melvero.mca.go.send2tv.api.playerState.PlayState
import com.melvero.mca.go.send2tv.di.RxModule
import com.melvero.mca.go.send2tv.di.ScopeModule
import com.melvero.mca.go.send2tv.models.CastConfigurationItem
import com.melvero.mca.go.send2tv.models.CastEventType
import com.melvero.mca.go.send2tv.models.MediaType
import com.melvero.mca.go.send2tv.models.Send2TVPlayerContent
import com.melvero.mca.go.send2tv.utils.formatLaunchLive
import com.melvero.mca.go.send2tv.utils.formatPinRequested
import com.melvero.mca.go.send2tv.utils.formatSeekLive
import com.melvero.mca.go.send2tv.utils.formatSetAudio
import com.melvero.mca.go.send2tv.utils.formatSetSubtitle
import com.melvero.mca.go.send2tv.utils.formatShowMiniguide
import com.melvero.mca.go.send2tv.utils.formatStartOver
import com.melvero.mca.go.send2tv.utils.getCastContent
import com.melvero.mca.go.send2tv.utils.getCastDevice
import com.melvero.mca.go.send2tv.utils.getCastSession
import com.melvero.mca.go.send2tv.utils.getRemoteMediaClient
import com.melvero.mca.go.send2tv.utils.toSend2TVPlayerContent
import com.melvero.mca.go.send2tv.utils.listeners.Send2TVCastChannelListener
import com.melvero.mca.go.send2tv.utils.listeners.Send2TVCastRemoteMediaClientListener
import com.melvero.mca.go.send2tv.utils.listeners.Send2TVCastVolumeListener
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPairing
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.json.JSONObject
import arrow.core.None
import arrow.core.Option
import arrow.core.toOption
import arrow.core.Some
import kotlin.coroutines.CoroutineContext

class Send2TVPlayImplChromeCast : Send2TVPlay, KoinComponent {

    companion object {
        /**
         * Returned unchanged by deviceType.
         */
        const val DEVICE_TYPE_CHROMECAST = "306"
        const val PROGRESS_MILLIS = 1000L
        /**
         * Fallback for deviceName when there is no cast device or it has no friendly name.
         */
        private const val CHROMECAST_DEFAULT_NAME = "Chromecast"
    }

    /**
     * NONE mode does no locking, so the Koin lookup runs on first access from whichever thread
     * reads it.
     */
    private val behaviorPlayerState by lazy(LazyThreadSafetyMode.NONE) {
        // Shared subject that checkCastPlayerState pushes every state into; as a BehaviorSubject
        // it replays the latest state to new subscribers.
        getKoin().get<BehaviorSubject<Option<PlayState>>>(RxModule.NAMED_BEHAVIOUR_PLAYSTATE)
    }

    private val behaviorPlayerContent by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<BehaviorSubject<Option<Send2TVPlayerContent>>>(RxModule.NAMED_BEHAVIOUR_CONTENT)
    }

    private val send2TVConfig by lazy(LazyThreadSafetyMode.NONE) {
        // Koin supplies a provider function, so each send2TVConfig() call yields the config
        // current at that moment.
        getKoin().get<() -> Send2TVConfig>()
    }

    private val send2tvPairing by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<Send2TVPairing>()
    }

    private val castMediaListener by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<Send2TVCastRemoteMediaClientListener>()
    }

    private val castVolumeListener by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<Send2TVCastVolumeListener>()
    }

    private val castChannelListener by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<Send2TVCastChannelListener>()
    }

    /**
     * Cleared to null by resetNorvaRen when playback is stopped.
     */
    override var norvaRen: String? = null

    /**
     * Set true by setPinRequested, and set false on stop and on an EXPIRED_PIN_REQUEST event.
     */
    private var pinChecked: Boolean = false

    /**
     * Runs after the lazy delegates above are declared, so the subscriptions can resolve their
     * listeners and schedulers.
     */
    init {
        observeCastMediaListenerPlayerState()
        observeCastEvents()
    }

    override val remoteType: Option<RemoteType> get() = RemoteType.CHROMECAST.toOption()
    override val deviceName: String get() {
        val deviceName =
            getCastDevice()?.friendlyName ?: CHROMECAST_DEFAULT_NAME

        return deviceName
    }

    override val deviceType: String get() = DEVICE_TYPE_CHROMECAST
    override val send2TVContent: Option<Send2TVPlayerContent> get() {
        // Position comes from the channel listener, not the media client; with no client the
        // result is None.
        val currentPositionMs = castChannelListener.currentPlayerPositionMs

        return (getRemoteMediaClient()?.toSend2TVPlayerContent(currentPositionMs)).toOption()
    }

    override suspend fun getSend2TVContentSuspend(): Option<Send2TVPlayerContent> =
        withContext(getKoin().get<CoroutineContext>(ScopeModule.NAMED_SEND2TV_MAIN_CONTEXT)) {
            send2TVContent
        }

    override val audios: List<CastConfigurationItem> get() {
        return castChannelListener.audios
    }

    /**
     * An empty code, as after resetTracks, falls back to the config default: stored "" gives
     * defaultAudio, stored "fr" gives "fr".
     */
    override val audioSelected: String get() {
        val audioSelectedCode = castChannelListener.selectedAudioCode
        val result = if (audioSelectedCode.isEmpty()) {
            send2TVConfig().defaultAudio
        } else {
            audioSelectedCode
        }
        return result
    }

    override val subtitles: List<CastConfigurationItem> get() {
        return castChannelListener.subtitles
    }

    override val subtitleSelected: String get() {
        val subtitleSelectedCode = castChannelListener.selectedSubtitleCode
        val result = if (subtitleSelectedCode.isEmpty()) {
            send2TVConfig().defaultSubtitle
        } else {
            subtitleSelectedCode
        }
        return result
    }

    override val mediaDuration: Long get() {
        // Stream duration as reported by the client, or 0 when there is no client.
        val mediaDuration = getRemoteMediaClient()?.streamDuration ?: 0L

        return mediaDuration
    }

    override suspend fun getMediaDurationSuspend(): Long =
        withContext(getKoin().get<CoroutineContext>(ScopeModule.NAMED_SEND2TV_MAIN_CONTEXT)) {
            val mediaDuration = getRemoteMediaClient()?.streamDuration ?: 0L
            return@withContext mediaDuration
        }

    /**
     * True only when the receiver's status custom data has requestingPin true and pinRequested
     * false; missing keys read as false. For example, requestingPin true with pinRequested true
     * gives false.
     */
    override val isRequeringPin: Boolean get() {
        var isRequestingPin = false
        val queueItem = getRemoteMediaClient()?.mediaStatus
        queueItem?.customData?.let { customData ->
            val pinRequested = customData.optBoolean("pinRequested", false)
            val requestingPin = customData.optBoolean("requestingPin", false)
            isRequestingPin = requestingPin && !pinRequested
        }

        return isRequestingPin
    }

    override suspend fun isRequeringPinSuspend(): Boolean =
        withContext(getKoin().get<CoroutineContext>(ScopeModule.NAMED_SEND2TV_MAIN_CONTEXT)) {
            isRequeringPin
        }

    /**
     * Plain accessor over pinChecked, which setPinRequested, stop and pin-expiry events also
     * write.
     */
    override var isPinChecked: Boolean
        get() = pinChecked
        set(value) {
            pinChecked = value
        }

    override val isMuted: Boolean get() {
        return castVolumeListener.isMuted()
    }

    override suspend fun isMutedSuspend(): Boolean =
        withContext(getKoin().get<CoroutineContext>(ScopeModule.NAMED_SEND2TV_MAIN_CONTEXT)) {
            castVolumeListener.isMuted()
        }

    override val isPaused: Boolean get() {
        val currentPlayer = getRemoteMediaClient()?.mediaStatus
        // A missing client or status compares unequal, so the result is false.
        return currentPlayer?.playerState == MediaStatus.PLAYER_STATE_PAUSED
    }

    override suspend fun isPausedSuspend(): Boolean =
        withContext(getKoin().get<CoroutineContext>(ScopeModule.NAMED_SEND2TV_MAIN_CONTEXT)) {
            isPaused
        }

    override val isPlaying: Boolean get() {
        return getRemoteMediaClient()?.isPlaying() ?: false
    }

    override suspend fun isPlayingSuspend(): Boolean =
        withContext(getKoin().get<CoroutineContext>(ScopeModule.NAMED_SEND2TV_MAIN_CONTEXT)) {
            isPlaying
        }

    override val isStopped: Boolean get() {
        val currentPlayer = getRemoteMediaClient()?.mediaStatus
        return currentPlayer?.playerState == MediaStatus.PLAYER_STATE_IDLE
    }

    override val isPlaybackActive: Boolean get() {
        val currentPlayer = getRemoteMediaClient()?.mediaStatus
        // Buffering (4), playing (2) or paused (3)
        val result = when (currentPlayer?.playerState) {
            4, 2, 3 -> true
            else -> false
        }
        return result
    }

    override fun isPlayingNow(id: Long, mediaType: MediaType): Boolean {
        var isPlayingNow = false
        // Requires an active pairing, active playback, a content id equal to the decimal form of
        // id, and a trailer flag matching mediaType. Example: id 42 with MOVIE, contentId "42" and
        // isTrailer true gives false.
        if (send2tvPairing.isConnected()) {
            val mediaInfo = getRemoteMediaClient()?.mediaInfo
            val mediaAssetId = mediaInfo?.contentId
            val isTrailer = mediaInfo?.customData?.optBoolean("isTrailer", false) ?: false
            isPlayingNow =
                isPlaybackActive && mediaAssetId == id.toString() && isTrailer == (mediaType == MediaType.TRAILER)

        }

        return isPlayingNow
    }

    override suspend fun isPlayingNowSuspend(id: Long, mediaType: MediaType): Boolean {
        return withContext(getKoin().get<CoroutineContext>(ScopeModule.NAMED_SEND2TV_MAIN_CONTEXT)) {
            isPlayingNow(id, mediaType)
        }

    }

    override val isReadyToCast: Boolean get() {
        val castContent = getCastContent()
        // True only in the CONNECTED cast state; a null cast context gives false.
        return castContent?.castState == CastState.CONNECTED
    }

    override fun setPinRequested() {
        sendMessage(formatPinRequested())
        // Marked checked after the send, whether or not a session existed to carry the message.
        pinChecked = true
    }

    override fun updateVolume(volume: Int, scope: CoroutineScope) {
        // No-op for Chromecast
    }

    override suspend fun setSelectedAudio(audioKey: String) {
        val selectedAudioCode = castChannelListener.selectedAudioCode
        // Skips only a repeat of a non-empty code: stored "en" with key "en" returns, while stored
        // "" always sends.
        if (selectedAudioCode.isNotEmpty() && selectedAudioCode == audioKey) return

        // Stored before switching context, so audioSelected reports the new key even before the
        // message is sent.
        castChannelListener.selectedAudioCode = audioKey

        withContext(getKoin().get<CoroutineContext>(ScopeModule.NAMED_SEND2TV_MAIN_CONTEXT)) {
             sendMessage(formatSetAudio(audioKey))
        }

    }

    override suspend fun setSelectedSubtitle(subtitleKey: String) {
        val selectedSubtitleCode = castChannelListener.selectedSubtitleCode
        // Same repeat check as setSelectedAudio: an equal, non-empty stored code skips the send.
        if (selectedSubtitleCode.isNotEmpty() && selectedSubtitleCode == subtitleKey) return

        castChannelListener.selectedSubtitleCode = subtitleKey

        withContext(getKoin().get<CoroutineContext>(ScopeModule.NAMED_SEND2TV_MAIN_CONTEXT)) {
            val subtitlesOff = send2TVConfig().subtitlesOff

            // The off flag is true when the key equals the configured subtitlesOff key.
            sendMessage(formatSetSubtitle(subtitlesOff == subtitleKey, subtitleKey))
        }

    }

    override suspend fun sendSeekLive(timeStampInSeconds: Long) {
        // Marks the seek on the listener before the message goes out.
        castChannelListener.setSeekSended()
        // Example: 90 seconds becomes 90000 milliseconds.
        val timeStampInMilliseconds = timeStampInSeconds * 1000L

        // The message is sent only when a media client exists, since launchToMain skips the block
        // otherwise.
        launchToMain {
            sendMessage(formatSeekLive(timeStampInMilliseconds))
        }
    }

    override fun sendShowMiniguide() {
        sendMessage(formatShowMiniguide())
    }

    override fun launchLive(scope: CoroutineScope, channelId: String, position: Long?, forceLaunch: Boolean) {
        // Launched on the main context within the caller's scope, so cancelling that scope can
        // drop the send.
        scope.sendMessageToMain { formatLaunchLive() }
    }

    override suspend fun pause() {
        launchToMain {
            it.pause()
        }
    }

    override suspend fun play() {
        launchToMain {
            it.play()
        }
    }

    override fun resetTracks() {
        castChannelListener.selectedAudioCode = ""
        castChannelListener.selectedSubtitleCode = ""
    }

    override suspend fun seek(position: Long) {
        launchToMain {
            // Builds seek options from a position taken as given; the block reads the client again
            // rather than using the one passed in.
            val seekOptions = MediaSeekOptions.Builder()
                .setPosition(position)
                .build()
            getRemoteMediaClient()?.seek(seekOptions)
        }
    }

    override suspend fun startOver(channelId: String) {
        launchToMain {
            sendMessage(formatStartOver())
        }
    }

    override suspend fun stop() {
        // Stops the remote player, clears pin and norvaRen, resets the media listener, then
        // publishes None so subscribers see cleared content and state.
        withContext(getKoin().get<CoroutineContext>(ScopeModule.NAMED_SEND2TV_MAIN_CONTEXT)) {
            getRemoteMediaClient()?.stop()
            resetNorvaRen()
            castMediaListener.reset()
            checkCastPlayerState(Option.empty())
        }
    }

    override fun stop(scope: CoroutineScope) {
        // Fire-and-forget form of stop that runs inside the caller's scope.
        scope.launch {
            stop()
        }
    }

    /**
     * The arguments to subscribeBy are onError, a no-op onComplete and onNext.
     */
    private fun observeCastEvents() =
        castChannelListener.castEventObservable
            .observeOn(getKoin().get<io.reactivex.Scheduler>(RxModule.NAMED_SCHEDULER_MAIN))
            .subscribeBy(
                ::checkObserveCastEventError,
                {}, ::checkObserveCastEventType
            )


    private fun checkObserveCastEventError(throwable: Throwable) {
        // Errors from the cast event stream are ignored
    }

    private fun checkObserveCastEventType(castEventType: Option<CastEventType>) {
        when (castEventType) {
            is None -> {}
            is Some -> checkCastEventType(castEventType.t)
        }
    }

    /**
     * REQUEST_PIN forces PIN_REQUEST; an expired request clears the state and the pin flag; any
     * other type, or null, recomputes the state from the media status.
     */
    private fun checkCastEventType(type: CastEventType?) {
        when (type) {
            CastEventType.REQUEST_PIN -> checkCastPlayerState(PlayState.PIN_REQUEST.toOption())
            CastEventType.EXPIRED_PIN_REQUEST -> {
                checkCastPlayerState(Option.empty())
                isPinChecked = false
            }
            else -> checkCastPlayerState(getPlayState())
        }
    }

    private fun observeCastMediaListenerPlayerState() =
        castMediaListener.playerState
            .observeOn(getKoin().get<io.reactivex.Scheduler>(RxModule.NAMED_SCHEDULER_MAIN))
            .subscribeBy(
                ::checkCastPlayerStateError, {},
                ::checkCastPlayerState
            )

    /**
     * None clears the content; Some rebuilds it from the client and current position. Content is
     * emitted before state, so a state subscriber that reads the content subject sees matching
     * content.
     */
    private fun checkCastPlayerState(playerState: Option<PlayState>) {
        when (playerState) {
            is None -> {
                behaviorPlayerContent.onNext(Option.empty())
            }
            is Some -> {
                behaviorPlayerContent.onNext((getRemoteMediaClient()?.toSend2TVPlayerContent(castChannelListener.currentPlayerPositionMs)).toOption())
            }
        }
        behaviorPlayerState.onNext(playerState)
    }

    private fun checkCastPlayerStateError(throwable: Throwable) {
        // Errors from the player state stream are ignored
    }

    /**
     * Branches are checked in order, so a pin request wins over any player state. Example: a
     * paused player with requestingPin true and pinRequested false yields PIN_REQUEST.
     */
    private fun getPlayState(): Option<PlayState> = when {
        isRequeringPin -> PlayState.PIN_REQUEST.toOption()
        isLoading() -> PlayState.LOADING.toOption()
        isPaused -> PlayState.PAUSED.toOption()
        isPlaying -> PlayState.PLAYING.toOption()
        isStopped -> PlayState.STOPPED.toOption()
        else -> Option.empty()
    }

    // Loading or buffering player state
    private fun isLoading(): Boolean = getRemoteMediaClient()?.mediaStatus?.let {
        val playerState = it.playerState
        playerState == MediaStatus.PLAYER_STATE_LOADING || playerState == MediaStatus.PLAYER_STATE_BUFFERING
    } ?: false

    private fun resetNorvaRen() {
        pinChecked = false
        norvaRen = null

    }

    /**
     * Suspends until the block finishes on the main context; with no client the block is skipped
     * and no error is raised.
     */
    private suspend fun launchToMain(block: (RemoteMediaClient) -> Unit) {
        withContext(getKoin().get<CoroutineContext>(ScopeModule.NAMED_SEND2TV_MAIN_CONTEXT)) {
            getRemoteMediaClient()?.let {
                block(it)
            }
        }
    }

    /**
     * The JSON is built on the main context as well as sent there.
     */
    private fun CoroutineScope.sendMessageToMain(block: () -> JSONObject) {
        launch(getKoin().get<CoroutineContext>(ScopeModule.NAMED_SEND2TV_MAIN_CONTEXT)) {
            sendMessage(block())
        }
    }

    /**
     * Sends the serialized JSON on the custom namespace through the current cast session; with no
     * session nothing is sent, and the empty result callback leaves the outcome unreported.
     */
    private fun sendMessage(json: JSONObject) {
        val message = json.toString()
        (getCastSession())?.sendMessage("urn:x-cast:com.lordalin.video.cast", message)?.setResultCallback { }
    }
}
