/*
 * Pairs with and unpairs from a DIAL-reachable device, and publishes each step as a pairing state.
 * Pairing runs in a fixed chain: look up the discovered device, open a DIALService, send the
 * Connect command, validate the account reported by the device, then register the player, launcher
 * and state polling and emit Paired. The first step that fails stops the chain, and the pairer
 * posts the error and emits NotPaired. Unpairing is the reverse: stop and disconnect, close the
 * ConnectSDK connection, then clear the shared player and launcher. The shared pairing subject and
 * a connectivity stream both drive the cached state that unpair relies on.
 */
package com.melvero.mca.go.send2tv.data.pair.connectsdk.graphene

import arrow.core.Option
import arrow.core.Some
import arrow.core.Try
import arrow.core.toOption
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DIALService
import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.api.pair.NotPaired
import com.melvero.mca.go.send2tv.api.pair.Paired
import com.melvero.mca.go.send2tv.api.pair.Pairing
import com.melvero.mca.go.send2tv.api.pair.PairingState
import com.melvero.mca.go.send2tv.data.configuration.graphene.GrapheneConfiguration
import com.melvero.mca.go.send2tv.data.player.graphene.commands.Connect
import com.melvero.mca.go.send2tv.data.player.graphene.commands.Disconnect
import com.melvero.mca.go.send2tv.data.player.graphene.commands.Stop
import com.melvero.mca.go.send2tv.data.utils.checkAndSetDeviceAndAccount
import com.melvero.mca.go.send2tv.data.utils.executeCommandSync
import com.melvero.mca.go.send2tv.data.utils.getGrapheneStateSync
import com.melvero.mca.go.send2tv.di.ObservableModule.NAMED_SUBJECT_OPTION_LAUNCHER
import com.melvero.mca.go.send2tv.di.ObservableModule.NAMED_SUBJECT_OPTION_PLAYER
import com.melvero.mca.go.send2tv.di.STBModule.NAMED_CONFIGURATOR_GRAPHENE
import com.melvero.mca.go.send2tv.di.STBModule.NAMED_DISCOVERER_DIAL
import com.melvero.mca.go.send2tv.di.STBModule.NAMED_LAUNCHER_STB
import com.melvero.mca.go.send2tv.di.STBModule.NAMED_PLAYER_GRAPHENE
import com.melvero.mca.go.send2tv.di.STBModule.NAMED_SUBJECT_PAIRING_STATE_CONNECTABLEDEVICE
import com.melvero.mca.go.send2tv.di.UtilsModule.NAMED_CONNECTIVITY_RECEIVER
import com.melvero.mca.go.send2tv.error.ErrorPoster
import com.melvero.mca.go.send2tv.error.PairingFailed
import com.melvero.mca.go.send2tv.error.UnpairingFailed
import com.melvero.mca.go.send2tv.error.errorPoster
import com.melvero.mca.go.send2tv.log.Send2TVLog
import com.melvero.mca.go.send2tv.network.ConnectivityReceiver
import com.melvero.mca.go.send2tv.repository.discover.Discoverer
import com.melvero.mca.go.send2tv.repository.launcher.Launcher
import com.melvero.mca.go.send2tv.repository.pair.Pairer
import com.melvero.mca.go.send2tv.repository.pair.send2TV
import com.melvero.mca.go.send2tv.repository.player.Player
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import kotlinx.coroutines.runBlocking
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

/**
 * GraphenePairer pairs with ConnectableDevice endpoints and talks to them through their DIALService.
 */
class GraphenePairer : Pairer<ConnectableDevice>, ErrorPoster by errorPoster, KoinComponent {

    /**
     * Resolved by name from the DI container, so other holders of the same named subject can
     * publish into or observe the same pairing state.
     */
    private val subjectPairingState: Subject<PairingState<Pair<Send2TVDevice, ConnectableDevice>>> by inject(NAMED_SUBJECT_PAIRING_STATE_CONNECTABLEDEVICE)
    private val connectivityReceiver: ConnectivityReceiver by inject(NAMED_CONNECTIVITY_RECEIVER)

    /**
     * Exposes the subject only as a read-only Observable.
     */
    override val pairingState: Observable<PairingState<Pair<Send2TVDevice, ConnectableDevice>>> by lazy { subjectPairingState }

    // DIALService is obtained from ConnectableDevice when connect, and becomes global reference to DIAL communications channel

    private var dialService: Option<DIALService> = Option.empty()
    /**
     * Set by setStatePolling once pairing succeeds, and reset to empty by clear().
     */
    private var grapheneStatePolling: Option<GrapheneStatePolling> = Option.empty()
    /**
     * Written from the subject subscription, which may run on any emitting thread, and read by
     * unpair() on the caller's thread.
     */
    @Volatile
    private var currentPairingDevice: PairingState<Pair<Send2TVDevice, ConnectableDevice>> = NotPaired()

    private val pairingStateDisposable: Disposable
    private val connectivityDisposable: Disposable

    init {
        // The cached state is written on the emitting thread, so it is current as soon as
        // onNext returns. unpair() therefore reads the latest published state.
        pairingStateDisposable = subjectPairingState
            .subscribeBy(
                onError = { error -> postError(error) },
                onNext = { pairingState -> currentPairingDevice = pairingState }
            )

        // A false event means connectivity was lost. NotPaired then reaches the first subscription
        // and overwrites currentPairingDevice, so a later unpair() takes the early "not paired"
        // return without sending any DIAL commands.
        connectivityDisposable = connectivityReceiver.connectivityObservable.subscribeBy { connectivityEvent ->
            if (!connectivityEvent) subjectPairingState.onNext(NotPaired())
        }
    }

    override suspend fun pair(device: Send2TVDevice): Try<Unit> {
        Send2TVLog.d("PAIR > $device")

        // Emits Pairing and stores dialService on success. Each later step runs only while result
        // is still a Success.
        var result = performConnection(device, PairingOperation.PAIRING)

        if (result is Try.Success) result = connect()

        if (result is Try.Success) result = checkUserAccount()

        if (result is Try.Success) {
            finishPairing(device)
            // Replaces the result of checkUserAccount so that a successful pair always returns
            // Unit.
            result = Try.Success(Unit)
        }

        // Any failing step, including a failed device lookup in performConnection, ends here, and
        // observers are moved back to NotPaired.
        if (result is Try.Failure) {
            Send2TVLog.d("PAIR > Error: ${result.exception}")
            postError(result.exception)
            subjectPairingState.onNext(NotPaired())
        }
        return result
    }

    /**
     * Blocks the calling thread until unpair() completes, so it should not run on a thread that
     * must stay responsive.
     */
    override fun forceUnpaired() {
        runBlocking { unpair() }
    }

    override suspend fun unpair(): Try<Unit> {
        val state = currentPairingDevice

        // NotPaired and Pairing states both land here: the call only logs and reports success.
        if (state !is Paired) {
            return Try {
                Send2TVLog.i("UNPAIR > not paired: $state")
            }
        }

        // performConnection runs only if disconnect() succeeded. Its failure is posted, but the
        // block still clears state and returns Success, so only a disconnect failure reaches the
        // handler below.
        return disconnect().flatMap {
            performConnection(state.device.send2TV(), PairingOperation.UNPAIRING)
                .also { result ->
                    result.fold({ exception ->
                        Send2TVLog.e("UNPAIRING ERROR")
                        postError(UnpairingFailed(exception.message ?: "", exception.toOption()))
                    }, {})
                }

            clear() // Force unpaired state to get into consistent cleansed state

            Try.Success(Unit)
        }.also { result ->
            result.fold({ exception ->
                Send2TVLog.e("UNPAIRING ERROR")
                // Here NotPaired has to be emitted explicitly, because the UNPAIRING branch of
                // performConnection, which normally emits it, never ran.
                clear() // Force unpaired state even after disconnect fails
                postError(UnpairingFailed(exception.message ?: "", exception.toOption()))
                subjectPairingState.onNext(NotPaired())
            }, {})
        }
    }

    private suspend fun checkUserAccount(): Try<Unit> {

        Send2TVLog.d("CHECK_USER_ACCOUNT")

        // Turns the Option into a nullable: Some yields the service, and an empty Option yields
        // null.
        val currentDialService = (dialService as? Some<DIALService>)?.t

        if (currentDialService == null) {
            // postAndThrow raises inside Try, so the error is posted and the caller gets a
            // Failure.
            return Try { PairingFailed("No dial service").postAndThrow() }
        }

        // Reads the device's current state, then asks the Graphene configuration whether its
        // accountId is a valid user. If that check fails, the DIAL connection is closed before the
        // Failure is returned.
        return currentDialService.getGrapheneStateSync().flatMap { grapheneState ->
            getKoin().get<GrapheneConfiguration>(NAMED_CONFIGURATOR_GRAPHENE)
                .checkValidUser(grapheneState.accountId)
                .also { result ->
                    result.fold({ currentDialService.disconnect() }, {})
                }
        }
    }

    private suspend fun connect(): Try<Unit> {

        Send2TVLog.d("CONNECT")

        val currentDialService = (dialService as? Some<DIALService>)?.t

        if (currentDialService == null) {
            return Try { PairingFailed("No dial service").postAndThrow() }
        }

        // Prepares the Connect command with device and account data, then sends it synchronously.
        // If either step fails, the DIAL connection is closed.
        return Connect.checkAndSetDeviceAndAccount()
            .flatMap { currentDialService.executeCommandSync(Connect) }
            .also { result ->
                result.fold({ currentDialService.disconnect() }, {})
            }
    }

    private suspend fun disconnect(): Try<Unit> {

        Send2TVLog.d("DISCONNECT")

        val currentDialService = (dialService as? Some<DIALService>)?.t

        if (currentDialService == null) {
            return Try { UnpairingFailed("No dial service").postAndThrow() }
        }

        // Wrapped in Try so that an exception here cannot keep the Stop and Disconnect commands
        // from being sent.
        Try { currentDialService.disconnect() }

        currentDialService.executeCommandSync(Stop) // Best effort. Stop commands can fail.

        // Only the Disconnect command decides the result that unpair() sees.
        return currentDialService.executeCommandSync(Disconnect)
    }

    /**
     * Runs entirely inside Try, so a failed device lookup or connection error becomes a Failure
     * rather than an exception.
     */
    private fun performConnection(
        device: Send2TVDevice,
        operation: PairingOperation
    ): Try<Unit> {

        return Try {

            Send2TVLog.d("PerformConnection {device = $device, operation = $operation }")

            // Get connectableDevice from device
            val connectableDevice = getKoin()
                .get<Discoverer<ConnectableDevice>>(NAMED_DISCOVERER_DIAL)
                .mapDevices
                .getValue(device)

            when (operation) {
                PairingOperation.PAIRING -> {
                    // Emitted before the connection attempt, so observers see Pairing even when
                    // connect then throws.
                    subjectPairingState.onNext(Pairing(device to connectableDevice))
                    // A fresh ConnectSDKDeviceConnection is resolved with the operation as its
                    // parameter, and the DIALService it returns becomes the shared channel.
                    dialService = getKoin()
                        .get<ConnectSDKDeviceConnection> { parametersOf(operation) }
                        .connect(connectableDevice)
                        .toOption()
                }

                PairingOperation.UNPAIRING -> {
                    // NotPaired is published before the connection is closed, so the cached state
                    // changes even if disconnect() throws.
                    subjectPairingState.onNext(NotPaired())
                    getKoin()
                        .get<ConnectSDKDeviceConnection> { parametersOf(operation) }
                        .disconnect()
                }
            }
        }
    }

    /**
     * Player, launcher and polling are registered before Paired is emitted, so subscribers that
     * react to Paired find them already set.
     */
    private fun finishPairing(device: Send2TVDevice) {
        // Prepare global elements
        setStatePolling()
        setCurrentPlayer()
        setCurrentLauncher()

        // Set paired
        val connectableDevice = getKoin()
            .get<Discoverer<ConnectableDevice>>(NAMED_DISCOVERER_DIAL)
            .mapDevices
            .getValue(device)

        subjectPairingState.onNext(Paired(device to connectableDevice))

        Send2TVLog.d("PAIRED to $device / $connectableDevice")
    }

    private fun setStatePolling() {
        Send2TVLog.d("SET STATE POLLING")
        grapheneStatePolling = getKoin().get<GrapheneStatePolling>().toOption()
    }

    private fun setCurrentPlayer() {
        Send2TVLog.d("SET CURRENT PLAYER")
        // Publishes the Graphene player as the current player for every subscriber of the shared
        // subject.
        getKoin().get<BehaviorSubject<Option<Player>>>(NAMED_SUBJECT_OPTION_PLAYER).onNext(getKoin().get<Player>(NAMED_PLAYER_GRAPHENE).toOption())
    }

    private fun setCurrentLauncher() {
        Send2TVLog.d("SET CURRENT LAUNCHER")
        // Publishes the STB launcher through the shared launcher subject in the same way.
        getKoin().get<BehaviorSubject<Option<Launcher>>>(NAMED_SUBJECT_OPTION_LAUNCHER).onNext(getKoin().get<Launcher>(NAMED_LAUNCHER_STB).toOption())
    }

    /**
     * Emits no pairing state itself: callers publish NotPaired on their own.
     */
    private fun clear() {
        Send2TVLog.d("CLEAR")
        dialService = Option.empty()
        grapheneStatePolling = Option.empty()
        // Sends empty Options so that subscribers drop the player and launcher set during pairing.
        getKoin().get<BehaviorSubject<Option<Player>>>(NAMED_SUBJECT_OPTION_PLAYER).onNext(Option.empty())
        getKoin().get<BehaviorSubject<Option<Launcher>>>(NAMED_SUBJECT_OPTION_LAUNCHER).onNext(Option.empty())
    }
}
