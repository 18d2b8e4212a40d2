/*
 * Routes player queries and commands to either a Chromecast player or a set-top-box player, chosen
 * by the type of the most recently observed paired device. On construction it subscribes to
 * pairing changes, storing each emitted device and pushing STOPPED into the shared play-state
 * subject when a device is present. It also subscribes to its own volume stream so that each
 * emitted volume goes through updateVolume. Getters go through getDeviceData or its suspend twin
 * and return a neutral value when nothing usable is paired. Commands go through launchCommand or
 * launchCommandSuspend, whose no-device branch only logs.
 */
package com.melvero.mca.go.send2tv.utils.play

import android.annotation.SuppressLint
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import com.melvero.mca.go.send2tv.api.configurator.Send2TVConfig
import com.melvero.mca.go.send2tv.api.discover.RemoteType
import com.melvero.mca.go.send2tv.api.discover.RemoteType.CHROMECAST
import com.melvero.mca.go.send2tv.api.discover.RemoteType.STB
import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.api.discover.launchCommand
import com.melvero.mca.go.send2tv.api.discover.launchCommandSuspend
import com.melvero.mca.go.send2tv.api.playerState.PlayState
import com.melvero.mca.go.send2tv.di.RxModule.NAMED_BEHAVIOUR_PLAYSTATE
import com.melvero.mca.go.send2tv.di.RxModule.NAMED_BEHAVIOUR_VOLUME_APP
import com.melvero.mca.go.send2tv.di.RxModule.NAMED_SCHEDULER_IO
import com.melvero.mca.go.send2tv.log.Send2TVLog
import com.melvero.mca.go.send2tv.models.CastConfigurationItem
import com.melvero.mca.go.send2tv.models.MediaType
import com.melvero.mca.go.send2tv.models.Send2TVPlayerContent
import com.melvero.mca.go.send2tv.utils.Send2TVDisposable
import com.melvero.mca.go.send2tv.utils.interfaces.PairingObserver
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVEventDispatcher
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVVolume
import com.melvero.mca.go.send2tv.utils.launch.getTime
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
 * Constructing an instance starts both subscriptions from init. The event dispatcher is shared
 * with the set-top-box player and is notified on every volume update.
 */
internal class Send2TVPlayImpl(private val eventDispatcher: Send2TVEventDispatcher) : Send2TVPlay, KoinComponent, PairingObserver, Send2TVVolume {

    /**
     * Both overrides are resolved lazily through Koin on first access. The pairing observer
     * helpers reach them from startObserveDevice.
     */
    override val send2TVPairing: Send2TVPairing by inject()
    override val disposables: Send2TVDisposable by inject()

    /**
     * This starts empty and is only replaced by the pairing callback. Every call reads it afresh,
     * so a call made before the first pairing emission takes the no-device path.
     */
    private var device: Option<Send2TVDevice> = Option.empty()
    /**
     * This class only writes to this subject, pushing STOPPED when a device appears; the players
     * and other observers are expected to read it.
     */
    private val behaviorPlayerState: BehaviorSubject<Option<PlayState>> by inject(NAMED_BEHAVIOUR_PLAYSTATE)
    /**
     * This is the same subject that volumeState exposes, so values pushed here by the app flow
     * back into updateVolume.
     */
    private val behaviorVolume: BehaviorSubject<Int> by inject(NAMED_BEHAVIOUR_VOLUME_APP)

    /**
     * Both players are built eagerly with the instance. Each call uses at most one of them,
     * depending on the current device type.
     */
    private val playerCC: Send2TVPlay = Send2TVPlayImplChromeCast()
    private val playerSTB: Send2TVPlay = Send2TVPlayImplSTB(eventDispatcher)
    /**
     * Held as a function and invoked at each use, so launchLive reads a current nowTimeMiliseconds
     * rather than one captured at construction.
     */
    private val send2TVConfig: () -> Send2TVConfig by inject()

    /**
     * This runs after all property initializers, so both players already exist when the
     * subscriptions start. A BehaviorSubject replays its latest value to new subscribers, so if
     * the volume subject already holds one, updateVolume runs right after construction.
     */
    init {
        startObserveDevice()
        startObserveVolumeState()
    }

    /**
     * Returns null while nothing is paired, and logs on every lookup.
     */
    private fun getDevice(): Send2TVDevice? = device.orNull().also { Send2TVLog.d { "Get Device $it" } }

    // Delegates to the player matching the paired device type; without a known device the default is returned.
    private fun <T> getDeviceData(ifChromeCast: () -> T, ifSTB: () -> T, fallback: T): T {
        // The else branch covers both a null device and any RemoteType other than CHROMECAST and
        // STB. Those cases yield the fallback without touching either player.
        return when (getDevice()?.type) {
            CHROMECAST -> ifChromeCast()
            STB -> ifSTB()
            else -> fallback
        }
    }

    /**
     * This is a separate copy because the branch lambdas must be suspend functions to call the
     * players' suspend APIs.
     */
    private suspend fun <T> getDeviceDataSuspend(ifChromeCast: suspend () -> T, ifSTB: suspend () -> T, fallback: T): T {
        return when (getDevice()?.type) {
            CHROMECAST -> ifChromeCast()
            STB -> ifSTB()
            else -> fallback
        }
    }

    /**
     * This dispatches unconditionally; launchLive decides beforehand whether a relaunch is needed.
     */
    private fun launchCommandLive(scope: CoroutineScope, channelId: String, position: Long?, forceLaunch: Boolean) {
        val device = getDevice()
        launchCommand(
            type = device?.type,
            ccCommand = { playerCC.launchLive(scope, channelId, position, forceLaunch) },
            stbCommand = { playerSTB.launchLive(scope, channelId, position, forceLaunch) },
            noCommand = { Send2TVLog.d { "launchLive: no device" } }
        )
    }

    /**
     * The device is overwritten on every emission, including an empty one on unpairing. The state
     * resets to STOPPED only when a device is present, so unpairing leaves the last play state in
     * the subject.
     */
    private fun startObserveDevice() {
        observePairingDevice {
            Send2TVLog.d { "Observe pairing device: $it" }
            device = it
            if (it.isDefined()) {
                behaviorPlayerState.onNext(Option.just(PlayState.STOPPED))
            }
        }
    }

    /**
     * The Disposable returned by subscribeBy is not stored, which is why the CheckResult lint is
     * suppressed. Errors are only logged, and after an error the subscription ends.
     */
    @SuppressLint("CheckResult")
    private fun startObserveVolumeState() {
        // Because of observeOn, updateVolume and the dispatcher's onClickVolumeButton run on the
        // IO scheduler thread, not on the thread that pushed the volume.
        volumeState
            .observeOn(get(NAMED_SCHEDULER_IO))
            .subscribeBy(
                onError = { Send2TVLog.d { "Volume state error: $it" } },
                onNext = ::updateVolume
            )
    }

    /**
     * Returns an empty string when unpaired, the same value a player may return when nothing is
     * selected.
     */
    override val audioSelected: String get() {
        return getDeviceData(
            ifChromeCast = { playerCC.audioSelected },
            ifSTB = { playerSTB.audioSelected },
            fallback = ""
        ).also { Send2TVLog.d { "Get audioSelected $it" } }
    }

    override val audios: List<CastConfigurationItem> get() {
        return getDeviceData(
            ifChromeCast = { playerCC.audios },
            ifSTB = { playerSTB.audios },
            fallback = listOf()
        ).also { Send2TVLog.d { "Get audios $it" } }
    }

    /**
     * Unlike the other getters, this reads the device directly instead of delegating to a player.
     * It works for any device type, including ones getDeviceData would treat as unknown.
     */
    override val deviceName: String get() {
        return (getDevice()?.name ?: "").also { Send2TVLog.d { "Get deviceName $it" } }
    }

    override val deviceType: String get() {
        return getDeviceData(
            ifChromeCast = { playerCC.deviceType },
            ifSTB = { playerSTB.deviceType },
            fallback = ""
        ).also { Send2TVLog.d { "Get deviceType $it" } }
    }

    /**
     * The fallback is 0L, so callers cannot distinguish an unpaired state from zero-length media.
     */
    override val mediaDuration: Long get() {
        return getDeviceData(
            ifChromeCast = { playerCC.mediaDuration },
            ifSTB = { playerSTB.mediaDuration },
            fallback = 0L
        ).also { Send2TVLog.d { "Get mediaDuration $it" } }
    }

    override suspend fun getMediaDurationSuspend(): Long {
        return getDeviceDataSuspend(
            ifChromeCast = { playerCC.getMediaDurationSuspend() },
            ifSTB = { playerSTB.getMediaDurationSuspend() },
            fallback = 0L
        ).also { Send2TVLog.d { "Get mediaDurationSuspend $it" } }
    }

    /**
     * The getter deliberately logs only that it was read, not the value itself.
     */
    override var norvaRen: String? get() {
        return getDeviceData(
            ifChromeCast = { playerCC.norvaRen },
            ifSTB = { playerSTB.norvaRen },
            fallback = null
        ).also { Send2TVLog.d { "Get norvaRen" } }

    } set(value) {
        // The branch result is Unit, so the log prints Unit rather than the value that was set.
        getDeviceData(
            ifChromeCast = { playerCC.norvaRen = value },
            ifSTB = { playerSTB.norvaRen = value },
            fallback = Unit
        ).also { Send2TVLog.d { "Set norvaRen $it" } }
    }

    /**
     * This yields an empty Option when unpaired, even though getDevice may still hold a device of
     * an unrecognised type.
     */
    override val remoteType: Option<RemoteType> get() {
        return getDeviceData(
            ifChromeCast = { playerCC.remoteType },
            ifSTB = { playerSTB.remoteType },
            fallback = Option.empty()
        ).also { Send2TVLog.d { "Get remoteType $it" } }
    }

    override val send2TVContent: Option<Send2TVPlayerContent> get() {
        return getDeviceData(
            ifChromeCast = { playerCC.send2TVContent },
            ifSTB = { playerSTB.send2TVContent },
            fallback = Option.empty()
        ).also { Send2TVLog.d { "Get send2TVContent $it" } }
    }

    override suspend fun getSend2TVContentSuspend(): Option<Send2TVPlayerContent> {
        return getDeviceDataSuspend(
            ifChromeCast = { playerCC.getSend2TVContentSuspend() },
            ifSTB = { playerSTB.getSend2TVContentSuspend() },
            fallback = Option.empty()
        ).also { Send2TVLog.d { "Get getSend2TVContentSuspend $it" } }
    }

    override val subtitleSelected: String get() {
        return getDeviceData(
            ifChromeCast = { playerCC.subtitleSelected },
            ifSTB = { playerSTB.subtitleSelected },
            fallback = ""
        ).also { Send2TVLog.d { "Get subtitleSelected $it" } }
    }

    override val subtitles: List<CastConfigurationItem> get() {
        return getDeviceData(
            ifChromeCast = { playerCC.subtitles },
            ifSTB = { playerSTB.subtitles },
            fallback = listOf()
        ).also { Send2TVLog.d { "Get subtitles $it" } }
    }

    /**
     * The subject is exposed as a plain Observable, so callers of this property can subscribe but
     * cannot push values.
     */
    override val volumeState: Observable<Int>
        get() = behaviorVolume

    override val isMuted: Boolean get() {
        return getDeviceData(
            ifChromeCast = { playerCC.isMuted },
            ifSTB = { playerSTB.isMuted },
            fallback = false
        ).also { Send2TVLog.d { "Get isMuted $it" } }
    }

    override suspend fun isMutedSuspend(): Boolean {
        return getDeviceDataSuspend(
            ifChromeCast = { playerCC.isMutedSuspend() },
            ifSTB = { playerSTB.isMutedSuspend() },
            fallback = false
        ).also { Send2TVLog.d { "Get isMutedSuspend $it" } }
    }

    /**
     * The fallback is false, so with no device isPaused, isPlaying and isStopped are all false at
     * once.
     */
    override val isPaused: Boolean get() {
        return getDeviceData(
            ifChromeCast = { playerCC.isPaused },
            ifSTB = { playerSTB.isPaused },
            fallback = false
        ).also { Send2TVLog.d { "Get isPaused $it" } }
    }

    override suspend fun isPausedSuspend(): Boolean {
        return getDeviceDataSuspend(
            ifChromeCast = { playerCC.isPausedSuspend() },
            ifSTB = { playerSTB.isPausedSuspend() },
            fallback = false
        ).also { Send2TVLog.d { "Get isPausedSuspend $it" } }
    }

    override var isPinChecked: Boolean get() {
        return getDeviceData(
            ifChromeCast = { playerCC.isPinChecked },
            ifSTB = { playerSTB.isPinChecked },
            fallback = false
        ).also { Send2TVLog.d { "Get isPinChecked $it" } }
    } set(value) {
        // Like norvaRen, the value is lost when no device is paired.
        getDeviceData(
            ifChromeCast = { playerCC.isPinChecked = value },
            ifSTB = { playerSTB.isPinChecked = value },
            fallback = Unit
        )
    }

    override val isPlaybackActive: Boolean get() {
        return getDeviceData(
            ifChromeCast = { playerCC.isPlaybackActive },
            ifSTB = { playerSTB.isPlaybackActive },
            fallback = false
        ).also { Send2TVLog.d { "Get isPlaybackActive $it" } }
    }

    override val isPlaying: Boolean get() {
        return getDeviceData(
            ifChromeCast = { playerCC.isPlaying },
            ifSTB = { playerSTB.isPlaying },
            fallback = false
        ).also { Send2TVLog.d { "Get isPlaying $it" } }
    }

    override fun isPlayingNow(id: Long, mediaType: MediaType): Boolean {
        return getDeviceData(
            ifChromeCast = { playerCC.isPlayingNow(id, mediaType) },
            ifSTB = { playerSTB.isPlayingNow(id, mediaType) },
            fallback = false
        ).also { Send2TVLog.d { "Get isPlayingNow $it" } }
    }

    override suspend fun isPlayingNowSuspend(id: Long, mediaType: MediaType): Boolean {
        return getDeviceDataSuspend(
            ifChromeCast = {playerCC.isPlayingNowSuspend(id, mediaType)},
            ifSTB = {playerSTB.isPlayingNowSuspend(id, mediaType)},
            fallback = false
        ).also { Send2TVLog.d { "Get isPlayingNowSuspend $it" } }
    }

    override suspend fun isPlayingSuspend(): Boolean {
        return getDeviceDataSuspend(
            ifChromeCast = { playerCC.isPlayingSuspend() },
            ifSTB = { playerSTB.isPlayingSuspend() },
            fallback = false
        ).also { Send2TVLog.d { "Get isPlayingSuspend $it" } }
    }

    /**
     * This getter does not log, unlike its neighbours.
     */
    override val isReadyToCast: Boolean get() {
        return getDeviceData(
            ifChromeCast = { playerCC.isReadyToCast },
            ifSTB = { playerSTB.isReadyToCast },
            fallback = false
        )
    }

    /**
     * The pin state lives in the players, so setPinRequested and isPinChecked only take effect on
     * whichever player matches the current device.
     */
    override val isRequeringPin: Boolean get() {
        return getDeviceData(
            ifChromeCast = { playerCC.isRequeringPin },
            ifSTB = { playerSTB.isRequeringPin },
            fallback = false
        ).also { Send2TVLog.d { "Get isRequeringPin $it" } }
    }

    override suspend fun isRequeringPinSuspend(): Boolean {
        return getDeviceDataSuspend(
            ifChromeCast = { playerCC.isRequeringPinSuspend() },
            ifSTB = { playerSTB.isRequeringPinSuspend() },
            fallback = false
        ).also { Send2TVLog.d { "Get isRequeringPinSuspend $it" } }
    }

    override val isStopped: Boolean get() {
        return getDeviceData(
            ifChromeCast = { playerCC.isStopped },
            ifSTB = { playerSTB.isStopped },
            fallback = false
        ).also { Send2TVLog.d { "Get isStopped $it" } }
    }

    /**
     * The current content is read through send2TVContent, which is empty when unpaired. An
     * unpaired call therefore reaches launchCommandLive, which only logs there.
     */
    override fun launchLive(scope: CoroutineScope, channelId: String, position: Long?, forceLaunch: Boolean) {
        Send2TVLog.d { "launchLive forced: $forceLaunch" }
        when (val content = send2TVContent) {
            is None -> launchCommandLive(scope, channelId, position, forceLaunch)
            is Some -> {
                // The current content's identifier is converted with pidToId so it can be compared
                // with the requested channelId in the same form.
                val currentOTT = content.t.content.orNull().pidToId()
                val nextOTT = channelId.pidToId()
                val currentPosition = content.t.currentPosition.getTime()
                // Example: forceLaunch false, same channel, currentPosition 1000 and now 5000
                // triggers a relaunch. With currentPosition 6000 against the same now, nothing is
                // sent.
                val now = send2TVConfig().nowTimeMiliseconds
                // Relaunch when forced, for another channel, or for the same one when its position lies before now
                if (forceLaunch || nextOTT != currentOTT || (nextOTT == currentOTT && currentPosition < now)) {
                    // When no clause holds, the call returns silently without logging that it was
                    // skipped.
                    launchCommandLive(scope, channelId, position, forceLaunch)
                }
            }
        }
    }

    /**
     * This suspends until the selected player's pause completes. With no device it only logs and
     * returns normally.
     */
    override suspend fun pause() {
        Send2TVLog.d { "Pause" }
        val device = getDevice()
        (device?.type).launchCommandSuspend(
            ccCommand = { playerCC.pause() },
            stbCommand = { playerSTB.pause() },
            noCommand = { Send2TVLog.d { "Pause: no device" } }
        )
    }

    override suspend fun play() {
        Send2TVLog.d { "Play" }
        val device = getDevice()
        (device?.type).launchCommandSuspend(
            ccCommand = { playerCC.play() },
            stbCommand = { playerSTB.play() },
            noCommand = { Send2TVLog.d { "Play: no device" } }
        )
    }

    /**
     * Only the Chromecast player resets tracks; for a set-top box the call does nothing.
     */
    override fun resetTracks() {
        getDeviceData(
            ifChromeCast = { playerCC.resetTracks() },
            ifSTB = {},
            fallback = Unit
        )
    }

    override suspend fun seek(position: Long) {
        Send2TVLog.d { "Seek $position" }
        val device = getDevice()
        (device?.type).launchCommandSuspend(
            ccCommand = { playerCC.seek(position) },
            stbCommand = { playerSTB.seek(position) },
            noCommand = { Send2TVLog.d { "Seek: no device" } }
        )
    }

    /**
     * The seconds value is forwarded unchanged. Any unit conversion is left to each player.
     */
    override suspend fun sendSeekLive(timeStampInSeconds: Long) {
        Send2TVLog.d { "Send2TVPlayImpl sendSeekLive   $timeStampInSeconds" }

        val device = getDevice()
        (device?.type).launchCommandSuspend(
            ccCommand = { playerCC.sendSeekLive(timeStampInSeconds) },
            stbCommand = { playerSTB.sendSeekLive(timeStampInSeconds) },
            noCommand = { Send2TVLog.d { "sendSeekLive: no device" } }
        )
    }

    /**
     * This is a non-suspending dispatch, so it returns as soon as launchCommand does.
     */
    override fun sendShowMiniguide() {
        val device = getDevice()
        launchCommand(
            type = device?.type,
            ccCommand = { playerCC.sendShowMiniguide() },
            stbCommand = { playerSTB.sendShowMiniguide() },
            noCommand = { Send2TVLog.d { "sendShowMiniguide: no device" } }
        )
    }

    /**
     * The branch result is Unit, so the log shows Unit and not the new pin state.
     */
    override fun setPinRequested() {
        getDeviceData(
            ifChromeCast = { playerCC.setPinRequested() },
            ifSTB = { playerSTB.setPinRequested() },
            fallback = Unit
        ).also { Send2TVLog.d { "Set isRequeringPin $it" } }
    }

    override suspend fun setSelectedAudio(audioKey: String) {
        Send2TVLog.d { "setSelectedAudio $audioKey" }
        // An empty key is dropped before the device check, so nothing is sent or logged as no
        // device. Non-empty keys go to the matching player.
        if (audioKey.isNotEmpty()) {
            val device = getDevice()
            (device?.type).launchCommandSuspend(
                ccCommand = { playerCC.setSelectedAudio(audioKey) },
                stbCommand = { playerSTB.setSelectedAudio(audioKey) },
                noCommand = { Send2TVLog.d { "setSelectedAudio $audioKey: no device" } }
            )
        }
    }

    /**
     * Unlike setSelectedAudio, an empty subtitle key is not filtered and is forwarded to the
     * player.
     */
    override suspend fun setSelectedSubtitle(subtitleKey: String) {
        val device = getDevice()
        (device?.type).launchCommandSuspend(
            ccCommand = { playerCC.setSelectedSubtitle(subtitleKey) },
            stbCommand = { playerSTB.setSelectedSubtitle(subtitleKey) },
            noCommand = { Send2TVLog.d { "setSelectedSubtitle $subtitleKey: no device" } }
        )
    }

    /**
     * The channel id is forwarded as given, without the pidToId comparison that launchLive
     * performs.
     */
    override suspend fun startOver(channelId: String) {
        Send2TVLog.d { "Start Over $channelId" }
        val device = getDevice()
        (device?.type).launchCommandSuspend(
            ccCommand = { playerCC.startOver(channelId) },
            stbCommand = { playerSTB.startOver(channelId) },
            noCommand = { Send2TVLog.d { "Start Over: no device" } }
        )
    }

    override suspend fun stop() {
        Send2TVLog.d { "Stop" }
        val device = getDevice()
        (device?.type).launchCommandSuspend(
            ccCommand = { playerCC.stop() },
            stbCommand = { playerSTB.stop() },
            noCommand = { Send2TVLog.d { "Stop: no device" } }
        )
    }

    /**
     * This is fire-and-forget: it returns before the stop completes, and cancelling the scope
     * cancels the stop.
     */
    override fun stop(scope: CoroutineScope) {
        scope.launch { stop() }
    }

    /**
     * Every call, including each emission from the volume subscription, first notifies the
     * dispatcher of a volume button click.
     */
    override fun updateVolume(volume: Int, scope: CoroutineScope) {
        Send2TVLog.d { "updateVolume  $volume" }

        // The notification is sent before the device lookup, so it fires even when no device is
        // paired.
        eventDispatcher.onClickVolumeButton()
        val device = getDevice()
        launchCommand(
            type = device?.type,
            ccCommand = { playerCC.updateVolume(volume, scope) },
            stbCommand = { playerSTB.updateVolume(volume, scope) },
            noCommand = { Send2TVLog.d { "updateVolume $volume: no device" } }
        )
    }

}
