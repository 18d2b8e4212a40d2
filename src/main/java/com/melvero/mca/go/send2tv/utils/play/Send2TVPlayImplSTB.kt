/*
 * Adapts a set-top-box cast target to the Send2TVPlay interface. On construction it subscribes to
 * four streams taken from send2TV.playerState(): content, state, volume and position. Each
 * emission is first republished into an injected BehaviorSubject and then written to a private
 * cached field, and the dispatcher is notified when the cached value changes. Getters answer from
 * those cached fields rather than querying the device. Commands look up the current Player from
 * the currentPlayer subject and run the call on it, or only log the error when no player is
 * available.
 */
package com.melvero.mca.go.send2tv.utils.play

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.getOrElse
import arrow.core.toOption
import com.melvero.mca.go.send2tv.api.Send2TV
import com.melvero.mca.go.send2tv.api.configurator.Send2TVConfig
import com.melvero.mca.go.send2tv.api.discover.RemoteType
import com.melvero.mca.go.send2tv.api.playerState.PlayState
import com.melvero.mca.go.send2tv.api.playerState.isLoading
import com.melvero.mca.go.send2tv.api.playerState.isPaused
import com.melvero.mca.go.send2tv.api.playerState.isPinRequest
import com.melvero.mca.go.send2tv.api.playerState.isPlaying
import com.melvero.mca.go.send2tv.api.playerState.toSend2TVPlayerContent
import com.melvero.mca.go.send2tv.di.ObservableModule
import com.melvero.mca.go.send2tv.di.RxModule
import com.melvero.mca.go.send2tv.di.ScopeModule
import com.melvero.mca.go.send2tv.log.Send2TVLog
import com.melvero.mca.go.send2tv.models.CastConfigurationItem
import com.melvero.mca.go.send2tv.models.MediaType
import com.melvero.mca.go.send2tv.models.Send2TVPlayerContent
import com.melvero.mca.go.send2tv.models.Send2TVPlayerContent.ContentMode
import com.melvero.mca.go.send2tv.models.isAtv
import com.melvero.mca.go.send2tv.models.isLive
import com.melvero.mca.go.send2tv.models.isNone
import com.melvero.mca.go.send2tv.models.isVod
import com.melvero.mca.go.send2tv.models.isVoD
import com.melvero.mca.go.send2tv.models.toCastConfigurationItem
import com.melvero.mca.go.send2tv.models.toCastConfigurationItemWithVoidItem
import com.melvero.mca.go.send2tv.repository.player.Player
import com.melvero.mca.go.send2tv.utils.either
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVEventDispatcher
import com.melvero.mca.go.send2tv.utils.launch.Send2TVLaunch
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPairing
import com.melvero.mca.go.send2tv.utils.pidToId
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

/**
 * The dispatcher receives every UI-facing callback. Most callbacks run inside Rx subscribers
 * subscribed on the IO scheduler; only the volume-changed callback is explicitly launched on the
 * main scope.
 */
class Send2TVPlayImplSTB(
    private val eventDispatcher: Send2TVEventDispatcher
) : Send2TVPlay, KoinComponent {

    /**
     * Read through either() each time a command runs, so a command issued while this holds None
     * does nothing except log.
     */
    private val currentPlayer: BehaviorSubject<Option<Player>> by inject(ObservableModule.NAMED_SUBJECT_OPTION_PLAYER)

    /**
     * These subjects republish the raw device values to other observers; the sendX helpers are the
     * only writers in this class.
     */
    private val behaviorPlayerState: BehaviorSubject<Option<PlayState>> by inject(RxModule.NAMED_BEHAVIOUR_PLAYSTATE)
    private val behaviorPlayerContent: BehaviorSubject<Option<Send2TVPlayerContent>> by inject(RxModule.NAMED_BEHAVIOUR_CONTENT)
    private val behaviorPlayerVolume: BehaviorSubject<Option<Int>> by inject(RxModule.NAMED_BEHAVIOUR_VOLUME)
    private val behaviorPlayerPosition: BehaviorSubject<Option<Long>> by inject(RxModule.NAMED_BEHAVIOUR_POSITION)
    private val send2TVPairing: Send2TVPairing by inject()
    /**
     * This is a provider rather than a value, so every read picks up the config's current
     * subtitlesOff, defaultSubtitle or clock values.
     */
    private val send2TVConfig: () -> Send2TVConfig by inject()
    private val send2TVLaunch: Send2TVLaunch by inject()

    /**
     * The observers update these caches through the setCurrentX methods. updateVolume and
     * setSelectedSubtitle also write to them directly.
     */
    private var currentState: Option<PlayState> = None
    internal var currentVolume: Option<Int> = None
    private var currentAudios: Option<List<CastConfigurationItem>> = None
    private var currentSubtitles: Option<List<CastConfigurationItem>> = None
    private var currentContent: Option<Send2TVPlayerContent> = None

    private val send2TV: Send2TV by inject()

    /**
     * The subscriptions start as soon as the object is built and resolve send2TV right away, so
     * the injected dependencies must already be available at construction.
     */
    init {
        observeGetSend2TVPlayerContent()
        observeGetSend2TVPlayerState()
        observeGetSend2TVPlayerVolume()
        observeGetSend2TVPlayerPosition()
    }


    /**
     * The event fires after the field is assigned, and only when the new Option differs by
     * equality.
     */
    private fun setAudios(value: Option<List<CastConfigurationItem>>) {
        val changed = value != currentAudios
        currentAudios = value
        if (changed) eventDispatcher.onCastAudiosReceived()
    }

    /**
     * This works like setAudios: the field is assigned first, and onCastSubtitlesReceived fires
     * only on a real change. For example, None to Some(emptyList) fires, and Some(list) to an
     * equal Some(list) does not.
     */
    private fun setSubtitles(value: Option<List<CastConfigurationItem>>) {
        val changed = value != currentSubtitles
        currentSubtitles = value
        if (changed) eventDispatcher.onCastSubtitlesReceived()
    }

    /**
     * This is a no-op for this target, because the track lists are rebuilt from every content
     * emission.
     */
    override fun resetTracks() {}

    /**
     * An unknown list (None) is reported as empty.
     */
    override val subtitles: List<CastConfigurationItem> get() {
        val tempList = currentSubtitles.getOrElse { emptyList() }
        Send2TVLog.d("getSubtitles = ${tempList.size}")
        return tempList
    }

    /**
     * Falls back to the config's subtitlesOff value in three cases: no cached content, a null
     * currentSubtitle, or a currentSubtitle of None.
     */
    override val subtitleSelected: String get() {
        val tempSubtitle = currentContent.orNull()?.let { content ->
            content.currentSubtitle?.getOrElse { send2TVConfig.invoke().subtitlesOff }
        } ?: send2TVConfig.invoke().subtitlesOff
        Send2TVLog.d("getSubtitleSelected = $tempSubtitle")
        return tempSubtitle
    }

    /**
     * The cached content is updated before the player call, so subtitleSelected reflects the
     * choice immediately. Nothing happens when there is no player or no cached content. Because
     * the content id is unchanged, setCurrentContent fires no playing or update event, but it may
     * fire track-list events.
     */
    override suspend fun setSelectedSubtitle(subtitleKey: String) = launchSend2TVSuspend {
        Send2TVLog.d("setSelectedSubtitle = $subtitleKey")
        currentContent.orNull()?.let {subTitlePreviews ->
            val content = subTitlePreviews.copy(currentSubtitle = subtitleKey.toOption())
            setCurrentContent(Some(content))
            this.setSubtitle(subtitleKey)
        }
    }

    override val audios: List<CastConfigurationItem> get() {
        val tempList = currentAudios.getOrElse { emptyList() }
        Send2TVLog.d("getAudios = ${tempList.size}")
        return tempList
    }

    override val audioSelected: String get() {

        // A null or None currentAudio falls back to the config's defaultSubtitle, the same as when
        // there is no content.
        val tempAudio = currentContent.orNull()?.let { content ->
            content.currentAudio?.getOrElse { null }
        } ?: send2TVConfig.invoke().defaultSubtitle
        Send2TVLog.d("getAudioSelected = $tempAudio")
        return tempAudio
    }

    /**
     * The cached content is not updated here, so audioSelected changes only after the device emits
     * new content.
     */
    override suspend fun setSelectedAudio(audioKey: String) = launchSend2TVSuspend {
        Send2TVLog.d("setSelectedAudio = $audioKey")
        this.setAudio(audioKey)
    }

    override val isReadyToCast: Boolean get() = send2TVPairing.isConnected()

    /**
     * This is true only when the last cached state is exactly PIN_REQUEST; an unknown state (None)
     * gives false.
     */
    override val isRequeringPin: Boolean get() = (currentState.orNull() == PlayState.PIN_REQUEST)

    override suspend fun isRequeringPinSuspend(): Boolean = (currentState.orNull() == PlayState.PIN_REQUEST)

    /**
     * This is fixed: reads always return false and writes are discarded. norvaRen below behaves
     * the same way, returning null.
     */
    override var isPinChecked: Boolean
        get() = false
        set(checked) {}

    override var norvaRen: String?
        get() = null
        set(norvaRen) {}

    override fun setPinRequested() {}

    /**
     * An unknown volume counts as 0, so it reads as muted. For example, None or Some(0) gives
     * true, while Some(5) gives false.
     */
    override val isMuted: Boolean get() {
        return currentVolume.getOrElse { 0 } <= 0
    }
    override suspend fun isMutedSuspend(): Boolean {
        return currentVolume.getOrElse { 0 } <= 0
    }

    override val isPlaying: Boolean get() = currentState.orNull() == PlayState.PLAYING

    override suspend fun isPlayingSuspend(): Boolean = isPlaying

    /**
     * This returns true whatever the cached state is.
     */
    override val isPlaybackActive: Boolean get() {
        return true
    }

    override val isStopped: Boolean get() = currentState.orNull() == PlayState.STOPPED

    override val isPaused: Boolean get() = currentState.orNull() == PlayState.PAUSED

    override suspend fun isPausedSuspend(): Boolean = isPaused

    /**
     * mediaType is not used. The match compares pidToId of the cached content's pid with id; when
     * there is no content, pidToId receives null.
     */
    override fun isPlayingNow(id: Long, mediaType: MediaType): Boolean {
        val content = currentContent.orNull()
        Send2TVLog.d("isPlayingNow: content = $content")
        return content?.content?.orNull().pidToId() == id
    }

    override suspend fun isPlayingNowSuspend(id: Long, mediaType: MediaType): Boolean {
        return isPlayingNow(id, mediaType)
    }

    /**
     * The cache is written directly, bypassing setCurrentVolume, so no volume-changed event fires.
     * A later device emission of the same value then counts as unchanged. This only runs when a
     * player exists.
     */
    override fun updateVolume(volume: Int, scope: CoroutineScope) = launchSend2TV(scope) {
        Send2TVLog.d("updateVolume = $volume")
        currentVolume = Some(volume)
        setVolume(volume)
    }

    /**
     * Inside the block, this is the Player receiver, so this.play() calls the player and does not
     * recurse into this method. The same holds for pause, stop, seek and startOver.
     */
    override suspend fun play() {
        launchSend2TVSuspend { this.play() }
    }

    override suspend fun pause() {
        launchSend2TVSuspend { this.pause() }
    }

    override suspend fun stop() = launchSend2TVSuspend { this.stop() }

    /**
     * This is a fire-and-forget wrapper that runs the suspending stop in the caller's scope.
     */
    override fun stop(scope: CoroutineScope) {
        scope.launch {
            stop()
        }
    }

    override suspend fun startOver(channelId: String) = launchSend2TVSuspend {
        Send2TVLog.d("startOver channelID $channelId")
        this.startOver(channelId)
    }

    override suspend fun seek(position: Long) = launchSend2TVSuspend {
        Send2TVLog.d("seek second = $position")
        this.seek(position)
    }

    /**
     * Returns -1 when there is no content or no known duration; mediaDuration below uses the same
     * rule.
     */
    override suspend fun getMediaDurationSuspend(): Long {
        return currentContent.orNull()?.duration?.orNull() ?: -1L
    }

    override val mediaDuration: Long get() {
        return currentContent.orNull()?.duration?.orNull() ?: -1L
    }

    /**
     * Live seeking reuses Player.seek and passes the timestamp through unchanged, in seconds.
     */
    override suspend fun sendSeekLive(timeStampInSeconds: Long) = launchSend2TVSuspend {
        this.seek(timeStampInSeconds)
    }

    override val send2TVContent: Option<Send2TVPlayerContent> get() = currentContent

    override suspend fun getSend2TVContentSuspend(): Option<Send2TVPlayerContent> = send2TVContent

    /**
     * A given position selects ATV mode, otherwise LIVE mode, and nothing is sent unless
     * canLaunchContent allows it. For example, position 120 tries goToLive(channelId, 120000); if
     * that returns null, it retries with goToLive(channelId).
     */
    override fun launchLive(scope: CoroutineScope, channelId: String, position: Long?, forceLaunch: Boolean) = launchSend2TV(scope) {
        val contentTypeForChannel = if (position != null) ContentMode.ATV else ContentMode.LIVE
        if (send2TVLaunch.canLaunchContent(channelId, contentTypeForChannel, forceLaunch)) {
            // The player expects the position in milliseconds; fall back to plain live when it gives no result
            if(position == null || goToLive(channelId, position * 1000L) == null) {
                goToLive(channelId)
            }
        }
    }

    /**
     * This is always STB for this implementation.
     */
    override val remoteType: Option<RemoteType> get() = Some(RemoteType.STB)

    override val deviceName: String get() = TODO("not implemented")

    override fun sendShowMiniguide() {}

    /**
     * Gives an empty string when there is no content or no deviceType; apply logs the value and
     * returns the same string.
     */
    override val deviceType: String get() = currentContent.orNull()?.deviceType?.orNull().orEmpty().apply {
        Send2TVLog.d("deviceType = $this")
    }

    /**
     * The previous content is kept so its id can be compared after the field is overwritten. Both
     * track lists are rebuilt on every call, and the list events fire only if a list changed.
     */
    private fun setCurrentContent(value: Option<Send2TVPlayerContent>) {
        val tempContent = currentContent
        currentContent = value
        Send2TVLog.d("S2T_CONTENT play1")

        val subtitles = value.map { content ->
            content.subtitleList.toCastConfigurationItemWithVoidItem()
        }
        setSubtitles(subtitles)
        val audios = value.map { content -> content.audioList.toCastConfigurationItem() }
        setAudios(audios)

        // onCastPlaying fires on any change of content id, including None to Some and back.
        // onCastUpdateContent additionally needs both old and new to be defined, so the first
        // content after startup fires only onCastPlaying.
        if (value.map { it.content } != tempContent.map { it.content } ) {
            if (tempContent.nonEmpty() && value.nonEmpty()) {
                updateContent(value)
            }
            eventDispatcher.onCastPlaying()
        }
    }

    /**
     * Changes are reported only once a volume was already known. For example, None to Some(7) is
     * silent, while Some(7) to Some(0) launches the event. isMuted is read when the coroutine
     * runs, so it reflects currentVolume at that time.
     */
    private fun setCurrentVolume(value: Option<Int>) {
        if (currentVolume.isDefined() && currentVolume != value) {
            get<CoroutineScope>(ScopeModule.NAMED_MAIN_SCOPE).launch {
                eventDispatcher.onCastVolumeChanged(isMuted)
            }
        }
        currentVolume = value
    }

    /**
     * Events fire only when the state differs from the cached one. States other than loading,
     * playing, paused or PIN request are only logged, and a None value is cached without any
     * event.
     */
    private fun setCurrentState(value: Option<PlayState>) {
        Send2TVLog.d("S2T_EVENTS currentState $value")
        if (currentState != value) {
            value.orNull()?.let {
              when {
                  it.isLoading() -> { eventDispatcher.onCastBuffering() }
                  it.isPlaying() -> { eventDispatcher.onCastPlaying() }
                  it.isPaused() -> { eventDispatcher.onCastPaused() }
                  it.isPinRequest() -> { eventDispatcher.onCastPinRequest() }
                  else -> { Send2TVLog.d("S2T_EVENTS none $it")}
              }
            }
        }

        currentState = value
    }

    /**
     * Content without a mode (NONE) is not reported. A missing pid becomes an empty string before
     * pidToId.
     */
    private fun updateContent(value: Option<Send2TVPlayerContent>) {
        val newType = value.flatMap { it.contentMode }.getOrElse { ContentMode.NONE }
        if (newType.isNone) {
            Send2TVLog.d("S2T_CONTENT update skipped, no content mode")
            return
        }
        val pid = value.flatMap { it.content }.getOrElse { "" }
        eventDispatcher.onCastUpdateContent(newType.name, pid.pidToId())
    }

    /**
     * The block is launched without being awaited, so callers return at once. A missing player
     * only logs the error value.
     */
    private fun launchSend2TV(scope: CoroutineScope, block: suspend Player.() -> Unit) {
        scope.launch {
            currentPlayer.either().fold(
                {
                    Send2TVLog.e(it)
                },
                {
                    block(it)
                }
            )
        }
    }

    private suspend fun launchSend2TVSuspend(block: suspend Player.() -> Unit) {
        currentPlayer.either().fold(
            { Send2TVLog.e(it) },
            { block(it) }
        )
    }

    /**
     * On error, None is published and cached, which clears the content and track lists. The Rx
     * subscription ends after onError, so no later content is received.
     */
    private fun observeGetSend2TVPlayerContent() = getSend2TVPlayerContent()
        .subscribeOn(get(RxModule.NAMED_SCHEDULER_IO))
        .subscribeBy(
            onNext = {
                val content = it.toSend2TVPlayerContent()
                sendContent(content)
                setCurrentContent(content)
            },
            onError = {
                Send2TVLog.e(it)
                val content = None
                sendContent(content)
                setCurrentContent(content)
            }
        )

    /**
     * Live content reports the config's wall-clock time instead of the emitted position. ATV
     * reports the raw position, and VoD reports the position with its duration, using -1 when the
     * duration is unknown. The position is republished in every case, including unmatched content.
     */
    private fun observeGetSend2TVPlayerPosition() = getSend2TVPlayerPosition()
        .subscribeOn(get(RxModule.NAMED_SCHEDULER_IO))
        .subscribeBy(
            onNext = { position ->
                val content = currentContent.orNull()
                if(content?.isLive == true) {
                    val nowTimeMilliseconds = send2TVConfig.invoke().nowTimeMiliseconds
                    eventDispatcher.onCastStreamProgress(nowTimeMilliseconds)
                } else if(content?.isAtv == true) {
                    eventDispatcher.onCastStreamProgress(position)
                } else if(content?.isVoD == true) {
                    eventDispatcher.onCastProgressUpdated(position, content.duration.getOrElse { -1L })
                } else {
                    Send2TVLog.w("S2T_STB Error on update position, value received = $position")
                }
                sendPosition(Some(position))
            },
            onError = {
                Send2TVLog.e(it)
                eventDispatcher.onCastProgressUpdated(-1L, -1L)
                val value = None
                sendPosition(value)
            }
        )

    /**
     * State emissions are published before they are cached, so external subscribers see a new
     * state before this class fires its dispatcher event.
     */
    private fun observeGetSend2TVPlayerState() = getSend2TVPlayerState()
        .subscribeOn(get(RxModule.NAMED_SCHEDULER_IO))
        .subscribeBy(
            onNext = {
                sendState(it)
                setCurrentState(it)
            },
            onError = {
                Send2TVLog.e(it)
                val value = None
                sendState(value)
                setCurrentState(value)
            }
        )

    /**
     * Every emitted volume is wrapped in Some. None appears only after an error, and that also
     * resets the baseline used by setCurrentVolume.
     */
    private fun observeGetSend2TVPlayerVolume() = getSend2TVPlayerVolume()
        .subscribeOn(get(RxModule.NAMED_SCHEDULER_IO))
        .subscribeBy(
            onNext = {
                val volume = Some(it)
                sendVolume(volume)
                setCurrentVolume(volume)
            },
            onError = {
                Send2TVLog.e(it)
                val value = None
                sendVolume(value)
                setCurrentVolume(value)
            }
        )

    /**
     * If playerState() fails, the error is logged and replaced by a single default emission: no
     * content here, STOPPED for state, 0 for volume and 0 for position in the methods below.
     */
    private fun getSend2TVPlayerContent() = send2TV.playerState().map {
        it.content
    }.fold({ outcome ->
        Send2TVLog.e(outcome)
        Observable.just(Option.empty())
    }, { it })

    private fun getSend2TVPlayerState() = send2TV.playerState().map {
        it.state
    }.fold({ outcome ->
        Send2TVLog.e(outcome)
        Observable.just(PlayState.STOPPED.toOption())
    }, { it })

    private fun getSend2TVPlayerVolume() = send2TV.playerState().map {
        it.audioVolume
    }.fold({ outcome ->
        Send2TVLog.e(outcome)
        Observable.just(0)
    }, { it })

    private fun getSend2TVPlayerPosition() = send2TV.playerState().map {
        it.position
    }.fold({ outcome ->
        Send2TVLog.e(outcome)
        Observable.just(0L)
    }, { it })

    /**
     * Only ATV, live and VoD content is published. Other modes are published as empty, although
     * currentContent still receives the full value.
     */
    private fun sendContent(content: Option<Send2TVPlayerContent>) {
        val playableContent = content.flatMap {
            when {
                it.contentMode.isAtv || it.contentMode.isLive || it.contentMode.isVod -> it.toOption()
                else -> Option.empty()
            }
        }
        Send2TVLog.d("S2T_CONTENT $playableContent")
        behaviorPlayerContent.onNext(playableContent)
    }

    /**
     * The position subject keeps the last value, so late subscribers get the most recent position
     * or None after an error.
     */
    private fun sendPosition(position: Option<Long>) {
        Send2TVLog.d("S2T_CONTENT $position")
        behaviorPlayerPosition.onNext(position)
    }

    private fun sendState(state: Option<PlayState>) {
        Send2TVLog.d("S2T_CONTENT $state")
        behaviorPlayerState.onNext(state)
    }

    private fun sendVolume(volume: Option<Int>) {
        Send2TVLog.d("S2T_CONTENT $volume")
        behaviorPlayerVolume.onNext(volume)
    }
}
