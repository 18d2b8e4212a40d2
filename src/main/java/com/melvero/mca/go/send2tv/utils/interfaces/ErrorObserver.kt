/*
 * Mixin that passes each error from send2TVError to a callback and gives the subscription the
 * container's disposables.
 */
package com.melvero.mca.go.send2tv.utils.interfaces

import com.melvero.mca.go.send2tv.utils.error.Send2TVError
import com.melvero.mca.go.send2tv.utils.observeOnNext

interface ErrorObserver: CompositeObservableContainer {
	val send2TVError: Send2TVError
	
	fun observeError(block: (error: Throwable) -> Unit) {
		send2TVError.error.observeOnNext(disposables) { error ->
			block(error)
		}
	}
}
