/*
 * Drives a send-to-TV dialog by discovering devices, publishing them as display devices, and
 * reducing pairing state, play state and player content into one PairingStatus stream. The
 * callbacks handed to the observe helpers in init all end in checkPlayingStatus, which tests
 * pairing first, then play state, then content. Each of those steps posts one status: Waiting,
 * PairingView, NotPlaying, NotPlayingUpdate or Playing. Clicking a device or disconnecting runs
 * the pairing call on the named IO context and then invokes the caller's callback.
 */
package com.melvero.mca.go.send2tv.ui.discover

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.getOrElse
import arrow.core.some

import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.api.discover.toSend2TVDisplayDevice
import com.melvero.mca.go.send2tv.api.pair.NotPaired
import com.melvero.mca.go.send2tv.api.pair.Paired
import com.melvero.mca.go.send2tv.api.pair.Pairing
import com.melvero.mca.go.send2tv.api.pair.PairingState
import com.melvero.mca.go.send2tv.api.playerState.PlayState
import com.melvero.mca.go.send2tv.api.playerState.Send2TVPlayerState
import com.melvero.mca.go.send2tv.di.ScopeModule
import com.melvero.mca.go.send2tv.models.NotPlaying
import com.melvero.mca.go.send2tv.models.NotPlayingUpdate
import com.melvero.mca.go.send2tv.models.PairingStatus
import com.melvero.mca.go.send2tv.models.PairingView
import com.melvero.mca.go.send2tv.models.Playing
import com.melvero.mca.go.send2tv.models.Send2TVDisplayDevice
import com.melvero.mca.go.send2tv.models.Send2TVPlayerContent
import com.melvero.mca.go.send2tv.models.Waiting
import com.melvero.mca.go.send2tv.models.toAnalyticsSend2TVDeviceList
import com.melvero.mca.go.send2tv.ui.common.BaseScopedViewModel
import com.melvero.mca.go.send2tv.utils.Send2TVDisposable
import com.melvero.mca.go.send2tv.utils.discovering.Send2TVDiscovering
import com.melvero.mca.go.send2tv.utils.interfaces.DiscoveringObserver
import com.melvero.mca.go.send2tv.utils.interfaces.PairingObserver
import com.melvero.mca.go.send2tv.utils.interfaces.PlayObserver
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVAnalytics
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPair
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPairing

import java.util.Objects

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

class Send2TVDialogViewModel(
    private val analytics: Send2TVAnalytics,
    scope: CoroutineScope
) : BaseScopedViewModel(scope), DiscoveringObserver, PairingObserver, PlayObserver, KoinComponent {

    override val disposables: Send2TVDisposable by inject()
    override val send2TVDiscovering: Send2TVDiscovering by inject()
    override val send2TVPairing: Send2TVPairing by inject()
    override val playerState: Send2TVPlayerState by inject()
    private val send2TVPair: Send2TVPair by inject()

    override var content: Option<Send2TVPlayerContent> = Option.empty()
    override var playState: Option<PlayState> = Option.empty()
    private var pairingState: Option<PairingState<Send2TVDevice>> = Option.empty()

    override var devicesMap: Map<String, Send2TVDevice> = emptyMap()
    private var deviceList: List<Send2TVDevice> = emptyList()
    /**
     * Lets the discovery-list analytics event fire at most once for the lifetime of this view
     * model.
     */
    private var isFirstList: Boolean = true

    private val mutableDiscoveredDevices = MutableLiveData<List<Send2TVDisplayDevice>>()
    val discoveredDevices: LiveData<List<Send2TVDisplayDevice>> = mutableDiscoveredDevices

    private val mutablePairingStatus = MutableLiveData<PairingStatus>()
    val stateDevices: LiveData<PairingStatus> = mutablePairingStatus

    /**
     * Makes concurrent callbacks evaluate and post their statuses one at a time, so a status built
     * from older state cannot interleave with a newer one.
     */
    private val checkLock = Any()

    init {
        // Observers get an empty list before discovery reports anything.
        mutableDiscoveredDevices.postValue(emptyList())
        discover()
        observePlayerState { checkPlayingStatus() }
        // The new state is stored before checkPlayingStatus runs, so the check reads it. A
        // NotPaired state also triggers the one-time analytics event.
        observePairingState { pairingState = it.some()
            if (it is NotPaired) sendBrowserEvent()
            checkPlayingStatus()
        }
        observePlayerContent { checkPlayingStatus() }
    }

    /**
     * Only Paired continues to onPaired. Pairing posts a PairingView for the device being paired.
     * An empty state or NotPaired posts Waiting.
     */
    private fun checkIfPaired(onPaired: (Send2TVDevice) -> Unit) {
        when (val state = pairingState.orNull()) {
            is Paired -> onPaired(state.device)
            is Pairing -> {
                val pairingView = PairingView(
                    device = state.device.toSend2TVDisplayDevice()
                )
                mutablePairingStatus.postValue(pairingView)
            }
            else -> mutablePairingStatus.postValue(Waiting)
        }
    }

    /**
     * The device is paired here, so an empty play state, or any value other than PLAYING, reports
     * that device as not playing.
     */
    private fun checkIfPlaying(device: Send2TVDevice, onPlaying: () -> Unit) {
        when (val state = playState) {
            is None -> mutablePairingStatus.postValue(device.getNoPlaying())
            is Some -> when (state.t) {
                PlayState.PLAYING -> onPlaying()
                else -> mutablePairingStatus.postValue(device.getNoPlaying())
            }
        }
    }

    private fun checkPlayingStatus() {
        synchronized(checkLock) {
            checkIfPaired { device ->
                checkIfPlaying(device) {
                    // Without content the status is NotPlayingUpdate. With content it is Playing,
                    // and a missing title falls back to an empty string.
                    when (val playerContent = content) {
                        is None -> mutablePairingStatus.postValue(NotPlayingUpdate)
                        is Some -> {
                            val titleContent = playerContent.t
                            mutablePairingStatus.postValue(
                                Playing(device.toSend2TVDisplayDevice(), titleContent.title.getOrElse { "" })
                            )
                        }
                    }
                }
            }
        }

    }

    private fun discover() {
        launch {
            withContext(get<CoroutineContext>(ScopeModule.NAMED_SEND2TV_IO_CONTEXT)) {
                observeDiscovering { deviceList ->
                    this@Send2TVDialogViewModel.launch {
                        mutableDiscoveredDevices.value = deviceList.map { it.toSend2TVDisplayDevice() }
                        mutableDiscoveredDevices.value
                            .also {
                                // Formats the log arguments
                                val names = it?.map { device -> device.name }
                                Objects.toString(this@Send2TVDialogViewModel)
                                Objects.toString(names)
                            }
                        checkPlayingStatus()
                    }
                    // Kept for sendBrowserEvent. If NotPaired arrives before any discovery result,
                    // the event is sent with an empty list and is never sent again.
                    this@Send2TVDialogViewModel.deviceList = deviceList
                }
            }
        }
    }

    /**
     * Wraps the receiver device in a NotPlaying status for checkIfPlaying.
     */
    private fun Send2TVDevice.getNoPlaying() = NotPlaying(
        device = this.toSend2TVDisplayDevice()
    )

    private fun sendBrowserEvent() {
        if (isFirstList) {
            // Reports the device list as it stands at the first NotPaired state, not the list at
            // the time the dialog opened.
            analytics.onSend2TVDiscoverList(deviceList.toAnalyticsSend2TVDeviceList())
            isFirstList = false
        }
    }

    override fun onCleared() {
        super.onCleared()
        Objects.toString(disposables)
        // Releases the subscriptions that the observe helpers registered through the shared
        // disposables.
        disposables.dispose()
    }

    /**
     * Looks up the full device by its display id. An id missing from devicesMap skips pairing, but
     * onPair still runs once the IO block returns.
     */
    fun onDeviceClicked(device: Send2TVDisplayDevice, onPair: () -> Unit) {
        Objects.toString(devicesMap)
        launch {
            withContext(get<CoroutineContext>(ScopeModule.NAMED_SEND2TV_IO_CONTEXT)) {
                val pairDevice = devicesMap[device.id] ?: run {
                    return@withContext
                }
                send2TVPair.pair(pairDevice)
            }
            onPair()
        }
    }

    /**
     * onUnpair runs only after unPair has completed on the IO context.
     */
    fun onDisconnect(onUnpair: () -> Unit) {
        Objects.toString(devicesMap)
        launch {
            withContext(get<CoroutineContext>(ScopeModule.NAMED_SEND2TV_IO_CONTEXT)) {
                send2TVPair.unPair()
            }
            onUnpair()
        }
    }
}
