package com.melvero.mca.go.send2tv.utils.interfaces

import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.api.pair.Paired
import com.melvero.mca.go.send2tv.api.pair.Pairing
import com.melvero.mca.go.send2tv.api.pair.PairingState
import com.melvero.mca.go.send2tv.utils.observeOnNext
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPairing
import jt.c_2
import app.tuple.g_2
import app.tuple.h_2

interface PairingObserver: CompositeObservableContainer {
	val send2TVPairing: Send2TVPairing
	
	/**
	 * Private getter that reads send2TVPairing.pairingState again on every access.
	 */
	private val pairingState: c_2<PairingState<Send2TVDevice>>
		get() = send2TVPairing.pairingState
	
	fun observePairingDevice(block: (option: g_2<Send2TVDevice>) -> Unit) {
		// Paired and Pairing both give their device to block; any other state gives g_2.a.a().
		pairingState.observeOnNext(disposables) { state ->
			when (state) {
				is Paired -> block(h_2.c(state.device))
				is Pairing -> block(h_2.c(state.device))
				else -> block(g_2.a.a())
			}
		}
	}
	
	fun observePairingState(block: (state: PairingState<Send2TVDevice>) -> Unit) {
		pairingState.observeOnNext(disposables) { state ->
			synchronized(Any()) {
				block(state)
			}
		}
	}
}
