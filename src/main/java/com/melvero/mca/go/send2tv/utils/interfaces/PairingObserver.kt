/*
 * Mixin that subscribes to send2TVPairing.pairingState and passes a callback either the whole
 * state or only the device taking part in pairing. Each call to an observe method subscribes again
 * and hands disposables to observeOnNext, so repeated calls add further subscriptions.
 */
package com.melvero.mca.go.send2tv.utils.interfaces

import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.api.pair.Paired
import com.melvero.mca.go.send2tv.api.pair.Pairing
import com.melvero.mca.go.send2tv.api.pair.PairingState
import com.melvero.mca.go.send2tv.utils.observeOnNext
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPairing
import io.reactivex.Observable
import arrow.core.Option
import arrow.core.toOption

interface PairingObserver: CompositeObservableContainer {
	val send2TVPairing: Send2TVPairing
	
	/**
	 * Read again on every access, so each subscription uses whatever stream send2TVPairing returns
	 * at that moment.
	 */
	private val pairingState: Observable<PairingState<Send2TVDevice>>
		get() = send2TVPairing.pairingState
	
	fun observePairingDevice(block: (option: Option<Send2TVDevice>) -> Unit) {
		// Paired and Pairing both give their device to block; any other state gives Option.empty().
		pairingState.observeOnNext(disposables) { state ->
			when (state) {
				is Paired -> block(state.device.toOption())
				is Pairing -> block(state.device.toOption())
				else -> block(Option.empty())
			}
		}
	}
	
	/**
	 * Passes every state to block unchanged, including Paired and Pairing.
	 */
	fun observePairingState(block: (state: PairingState<Send2TVDevice>) -> Unit) {
		pairingState.observeOnNext(disposables) { state ->
			synchronized(Any()) {
				block(state)
			}
		}
	}
}
