/*
 * Forwards the error Observable of a Send2TV resolved through Koin; that Send2TV is looked up on
 * the first read of error, not at construction.
 */
package com.melvero.mca.go.send2tv.utils.error

import com.melvero.mca.go.send2tv.api.Send2TV
import io.reactivex.Observable
import org.koin.core.KoinComponent

class Send2TVErrorImpl: Send2TVError, KoinComponent {
	// Resolved lazily through Koin
	private val send2TV: Send2TV by lazy(LazyThreadSafetyMode.NONE) {
		getKoin().get<Send2TV>(Send2TV::class, null, null)
	}
	override val error: Observable<Throwable>
		get() = send2TV.error
}
