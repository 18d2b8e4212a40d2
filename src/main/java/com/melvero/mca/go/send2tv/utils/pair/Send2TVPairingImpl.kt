/*
 * Mirrors the pairer's pairing-state stream into its own BehaviorSubject, tracks the device that
 * is pairing or paired, and routes commands by that device's remote type. Construction subscribes
 * once. For each state it reports analytics against the subject's previous value, republishes the
 * state, then updates currentPairedDevice and sends numeric cast states to the event dispatcher. A
 * stream error clears the device, publishes NotPaired and subscribes again. The other members only
 * read currentPairedDevice, which is written on the IO scheduler and is volatile so other threads
 * see the latest value.
 */
package com.melvero.mca.go.send2tv.utils.pair

import io.reactivex.rxkotlin.subscribeBy
import com.melvero.mca.go.send2tv.api.discover.RemoteType
import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.api.discover.isSTB
import com.melvero.mca.go.send2tv.api.pair.NotPaired
import com.melvero.mca.go.send2tv.api.pair.Paired
import com.melvero.mca.go.send2tv.api.pair.Pairing
import com.melvero.mca.go.send2tv.api.pair.PairingState
import com.melvero.mca.go.send2tv.api.pair.Send2TVPairer
import com.melvero.mca.go.send2tv.di.RxModule
import com.melvero.mca.go.send2tv.models.toAnaliticsSend2TVDevice
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVAnalytics
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVEventDispatcher
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject
import arrow.core.None
import arrow.core.Option
import arrow.core.Some

class Send2TVPairingImpl (
    private val eventDispatcher: Send2TVEventDispatcher,
    private val analytics: Send2TVAnalytics
): Send2TVPairing, KoinComponent {

    /**
     * Resolved by Koin on first access, which is the first subscription made from init.
     */
    private val pairer: Send2TVPairer by inject()

    /**
     * Starts as NotPaired so the first emission already has a previous state to compare in the
     * analytics.
     */
    override val pairingState: BehaviorSubject<PairingState<Send2TVDevice>> =
        BehaviorSubject.createDefault(NotPaired())

    @Volatile
    override var currentPairedDevice: Option<Send2TVDevice> = Option.empty()


    /**
     * Kotlin runs initializers in declaration order, so this block comes after pairingState and
     * currentPairedDevice exist.
     */
    init {
        observeSend2TVPairing()
    }

    /**
     * This getter runs on every call, so each resubscription after an error gets the pairer's
     * current stream. If reading it throws, a single NotPaired is emitted instead.
     */
    private val send2TVPairingState: Observable<PairingState<Send2TVDevice>>
        get() =
            try {
                pairer.pairingState
            } catch (ex: Exception) {
                Observable.just(
                    NotPaired()
                )
            }

    private fun observeSend2TVPairing(): Disposable =
        send2TVPairingState.observeOn(get(RxModule.NAMED_SCHEDULER_IO))
            .subscribeBy(
                onError = {

                    currentPairedDevice = Option.empty()

                    pairingState.onNext(NotPaired())

                    observeSend2TVPairing()
                },
                onNext = { state->

                    sendPairingAnalytics(state, pairingState.value)

                    pairingState.onNext(state)

                    currentPairedDevice = when (state) {
                        is NotPaired -> {
                            // This reads the previous device, because the new value is assigned
                            // only after the when. Only an STB that was paired or pairing sends
                            // cast state 2.
                            if(currentPairedDevice.orNull()?.type?.isSTB() == true) {
                                eventDispatcher.onCastStateChanged(2)
                            }

                            Option.empty()
                        }

                        is Pairing -> {
                            if(state.device.type.isSTB()) {
                                eventDispatcher.onCastStateChanged(3)
                            }

                            Option.just(state.device)
                        }

                        is Paired -> {

                            // Unlike the other branches, Paired notifies for every remote type,
                            // not only STB.
                            eventDispatcher.run {
                                onCastStateChanged(4)

                                onCastReady()
                            }
                            Option.just(state.device)
                        }
                    }
                }
            )

    private fun sendPairingAnalytics(state: PairingState<Send2TVDevice>, previousState: PairingState<Send2TVDevice>?) {
        when(state) {
            is NotPaired -> {
                // previousState is the subject value before this state was published. An unpair is
                // reported only on a change from Paired to NotPaired, using the old device, while
                // Paired is reported on every emission.
                if(previousState is Paired) {
                    analytics.onSend2TVUnpairedStatus(previousState.device.toAnaliticsSend2TVDevice())
                }
            }
            is Paired -> {
                analytics.onSend2TVPairedStatus(state.device.toAnaliticsSend2TVDevice())
            }
            is Pairing -> {
                // Nothing is reported while pairing
            }
        }



    }

    override val currentPairedDeviceType: Option<RemoteType> get() =
        when(val device = currentPairedDevice){
            is None -> {
                device
            }
            is Some -> {
                Some(device.t.type)
            }
        }

    /**
     * Also true while a device is still pairing, because Pairing sets currentPairedDevice too.
     */
    override fun isConnected() = !currentPairedDevice.isEmpty()

    override fun launchCommand(ccCommand: ()-> Any, stbCommand: ()-> Any, noCommand:()-> Unit) {

        // The type is read once per call, and the results of ccCommand and stbCommand are ignored.
        when(val remoteType = currentPairedDeviceType){
            is None -> {
                noCommand()
            }
            is Some -> {

                when(remoteType.t){

                    RemoteType.CHROMECAST -> {

                        ccCommand()
                    }

                    RemoteType.STB -> {

                        stbCommand()
                    }
                }
            }
        }

    }
}
