/*
 * Drives a send-to-TV button by turning network, discovery, pairing and error streams into
 * LiveData and popups. On construction, on each click and on each Wi-Fi connection,
 * restartObservers registers the discovery, pairing and error observers, then runs configuration
 * followed by discovery. Discovery decides whether the button is shown, and pairing updates decide
 * its status text. A mutex serializes pairing updates, including the paired-to-not-paired step
 * that resets the launcher. Error popups appear only while the button is shown, and onCleared
 * releases the shared disposables and the connection subscription.
 */
package com.melvero.mca.go.send2tv.ui.button

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import arrow.core.Option
import arrow.core.getOrElse
import com.melvero.mca.go.send2tv.api.configurator.Send2TVConfigurator
import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.api.pair.NotPaired
import com.melvero.mca.go.send2tv.api.pair.Paired
import com.melvero.mca.go.send2tv.api.pair.Pairing
import com.melvero.mca.go.send2tv.api.pair.PairingState
import com.melvero.mca.go.send2tv.di.ScopeModule
import com.melvero.mca.go.send2tv.error.AccountNotLoggedOnTV
import com.melvero.mca.go.send2tv.error.ConfigurationError
import com.melvero.mca.go.send2tv.error.DifferentUserLogged
import com.melvero.mca.go.send2tv.error.DiscoveryFailed
import com.melvero.mca.go.send2tv.error.GrapheneDataError
import com.melvero.mca.go.send2tv.error.GrapheneError
import com.melvero.mca.go.send2tv.error.GrapheneStateError
import com.melvero.mca.go.send2tv.error.LauncherError
import com.melvero.mca.go.send2tv.error.NoConectivity
import com.melvero.mca.go.send2tv.error.PairingFailed
import com.melvero.mca.go.send2tv.error.PlayerError
import com.melvero.mca.go.send2tv.error.UnpairingFailed
import com.melvero.mca.go.send2tv.models.Send2TVButtonStatus
import com.melvero.mca.go.send2tv.ui.common.BaseScopedViewModel
import com.melvero.mca.go.send2tv.utils.Send2TVDisposable
import com.melvero.mca.go.send2tv.utils.discovering.Send2TVDiscovering
import com.melvero.mca.go.send2tv.utils.error.Send2TVError
import com.melvero.mca.go.send2tv.utils.interfaces.ConfigureUseCase
import com.melvero.mca.go.send2tv.utils.interfaces.DiscoveringObserver
import com.melvero.mca.go.send2tv.utils.interfaces.ErrorObserver
import com.melvero.mca.go.send2tv.utils.interfaces.PairingObserver
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVEventDispatcher
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVPopups
import com.melvero.mca.go.send2tv.utils.launch.Send2TVLaunch
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPair
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPairing
import app.connectivity.ConnectionStateMonitor
import app.connectivity.ConnectionType
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

internal class Send2TVButtonViewModel(
    private val popups: Send2TVPopups,
    private val eventDispatcher: Send2TVEventDispatcher,
    private val scope: CoroutineScope
) : BaseScopedViewModel(scope), PairingObserver, DiscoveringObserver, ErrorObserver, KoinComponent {

    private val configureUseCase: ConfigureUseCase by inject()
    private val send2TVConfigurator: Send2TVConfigurator by inject()
    override val send2TVDiscovering: Send2TVDiscovering by inject()
    override val send2TVError: Send2TVError by inject()
    override val send2TVPairing: Send2TVPairing by inject()
    private val send2TVPair: Send2TVPair by inject()
    private val send2TVLaunch: Send2TVLaunch by inject()
    override val disposables: Send2TVDisposable by inject()
    /**
     * Makes the compare-and-update in setPairingState and the LiveData writes happen one status at
     * a time, even when several launched coroutines handle statuses concurrently.
     */
    private val pairingStateMutex: Mutex = Mutex()
    /**
     * Holds the last status applied by setPairingState, so each new status can be compared against
     * it to detect leaving the paired state.
     */
    private var pairingState: PairingState<Send2TVDevice> = NotPaired<Send2TVDevice>()
    override var devicesMap: Map<String, Send2TVDevice> = emptyMap()

    /**
     * Becomes true once a NotPaired or Pairing status arrives and is never reset to false in this
     * class; other code can read it but not write it.
     */
    var existPreviewsState = false
        private set

    /**
     * Written only by checkPairingState and published to observers as the read-only pairState.
     */
    private val mutablePairState: MutableLiveData<Send2TVButtonStatus> = MutableLiveData()
    val pairState: LiveData<Send2TVButtonStatus> = mutablePairState

    /**
     * Starts at false, so the button stays hidden until discovery reports a valid device;
     * checkSend2TVErrors also reads it to decide whether errors are shown.
     */
    private val mutableIsShown: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val isShown: LiveData<Boolean> = mutableIsShown

    /**
     * Stays empty until a Pairing status arrives, and then holds the device used to name the TV in
     * error popups.
     */
    private var lastPairingDevice: Option<Send2TVDevice> = Option.empty()

    /**
     * Kept so that onCleared can dispose the connection-type subscription.
     */
    private var networkConnectionTypeObserver: Disposable? = null

    init {
        // The connection observer is registered once here, while restartObservers runs again on
        // each click and each Wi-Fi connection.
        addConnectionObserver()
        restartObservers()
    }

    private fun addConnectionObserver() {
        val streamConnectionType = get<ConnectionStateMonitor>()
        networkConnectionTypeObserver = streamConnectionType.getConnectionTypeFlow()
            .subscribeOn(Schedulers.io())
            .subscribe { connectionType ->
                runBlocking {
                    // The subscription runs on the io scheduler, and runBlocking holds that thread
                    // until checkConnectionType returns.
                    checkConnectionType(connectionType)
                }
            }
    }

    private fun checkConnectionType(connectionType: ConnectionType) {
        // Only the Wi-Fi-connected type restarts the observers; every other connection type is
        // ignored here.
        if (connectionType == ConnectionType.WIFI_CONNECTED_TYPE) {
            restartObservers()
        }
    }

    private fun checkPairingState() =
        observePairingState { status ->
            launch {
                // Taking the lock before setPairingState keeps the transition check in
                // setPairingState consistent when statuses arrive close together.
                pairingStateMutex.withLock {
                    setPairingState(status)

                    // A NotPaired or Pairing status sets existPreviewsState, while a Paired status
                    // only changes the button status.
                    if (status is NotPaired<Send2TVDevice>) {
                        existPreviewsState = true
                        mutablePairState.value = Send2TVButtonStatus.NOT_PAIRED
                    } else if (status is Pairing<Send2TVDevice>) {
                        existPreviewsState = true
                        // Remembers the device being paired so that later errors can name it, for
                        // example in showPairingError.
                        lastPairingDevice = Option.just(status.device)
                        mutablePairState.value = Send2TVButtonStatus.PAIRING
                    } else if (status is Paired<Send2TVDevice>) {
                        mutablePairState.value = Send2TVButtonStatus.PAIRED
                    }
                }
            }
        }

    private fun checkSend2TVErrors() {
        launch {
            // Registers the error observer inside the IO coroutine context that Koin provides
            // under the NAMED_SEND2TV_IO_CONTEXT qualifier.
            withContext(get<CoroutineContext>(ScopeModule.NAMED_SEND2TV_IO_CONTEXT)) {
                observeError { error ->
                    if (isShown.value == true) {
                        when (error) {
                            is PlayerError -> {
                                popups.showPlayerError()
                            }
                            is LauncherError,
                            is ConfigurationError,
                            is DiscoveryFailed,
                            is PairingFailed,
                            is GrapheneError -> {
                                popups.showPairingError(getDeviceName())
                            }
                            is NoConectivity -> {
                                // A lost connection is not reported while the button shows
                                // NOT_PAIRED, since nothing is casting then.
                                if (pairState.value != Send2TVButtonStatus.NOT_PAIRED) {
                                    popups.showConnectivityError()
                                }
                            }
                            is GrapheneStateError -> {
                                // A state error asks the player to close before the popup is
                                // shown, whereas a data error only shows the popup.
                                eventDispatcher.onPlayerShouldBeClosed()
                                popups.showPlayerError()
                            }
                            is GrapheneDataError -> {
                                popups.showPlayerError()
                            }
                            is AccountNotLoggedOnTV -> {
                                popups.showNoUserLoggedError(getDeviceName())
                            }
                            is DifferentUserLogged -> {
                                popups.showDifferentUserLoggedError(getDeviceName())
                            }
                            is UnpairingFailed -> {
                                popups.showLogoutError(getDeviceName())
                            }
                            else -> {
                                // Any error type not matched above sends playback back to local
                                // and shows the generic popup.
                                eventDispatcher.onPlayerShouldContinueInLocal()
                                popups.showGenericError()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun discover() {
        launch {
            withContext(get<CoroutineContext>(ScopeModule.NAMED_SEND2TV_IO_CONTEXT)) {
                observeDiscovering { devices ->
                    val filteredDevices: List<Send2TVDevice> = send2TVConfigurator.filterValid(devices)
                    // postValue is used because this callback runs in the IO context rather than
                    // on the main thread.
                    mutableIsShown.postValue(filteredDevices.isNotEmpty())
                }
            }
        }
    }

    /**
     * Returns the name of the last device seen in a Pairing status, or an empty string if no
     * Pairing status has arrived yet.
     */
    private fun getDeviceName(): String =
        lastPairingDevice.map { it.name }.getOrElse { "" }

    private fun initSend2TV() {
        launch {
            // Configuration finishes before discovery starts, because both run one after the other
            // in the same coroutine.
            configureUseCase.invoke()
            send2TVDiscovering.discover()
        }
    }

    private fun removeConnectionObserver() {
        networkConnectionTypeObserver?.dispose()
    }

    private fun setPairingState(value: PairingState<Send2TVDevice>) {
        // Statuses equal to the current one are ignored, and a Pairing-to-NotPaired change only
        // stores the new value without a reset.
        if (value != pairingState) {
            // Leaving a paired state resets the launcher and notifies the cast disconnection
            if (pairingState is Paired<Send2TVDevice> && value is NotPaired<Send2TVDevice>) {
                send2TVLaunch.reset()
                // Reports the disconnection through the dispatcher with the argument 0.
                eventDispatcher.onCastDisconnect(0)
            }
            pairingState = value
        }
    }

    fun disconnect() {
        // Passes this view model's scope to send2TVPair, which performs the unpairing.
        send2TVPair.unPair(scope)
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the shared Rx disposables first and then the connection-type subscription held
        // by this view model.
        disposables.dispose()
        removeConnectionObserver()
    }

    fun onClick() {
        // Each click re-registers the observers and re-runs configuration and discovery before the
        // dialog opens.
        restartObservers()
        launch {
            popups.showSend2TVDialog()
        }
    }

    fun restartObservers() {
        // The observers are registered before initSend2TV, so they are already in place when
        // configuration and discovery start.
        discover()
        checkPairingState()
        checkSend2TVErrors()
        initSend2TV()
    }
}
