/*
 * Watches the shared player-content stream and, when the content becomes empty while the remote
 * type is an STB, tells the event dispatcher that the player should be closed. Its dependencies
 * come lazily from Koin, and the subscription runs on the IO scheduler. startObserving replaces
 * any earlier subscription, and stopObserving ends it.
 */
package com.melvero.mca.go.send2tv.utils.player

import com.melvero.mca.go.send2tv.api.discover.isSTB
import com.melvero.mca.go.send2tv.di.RxModule
import com.melvero.mca.go.send2tv.models.Send2TVPlayerContent
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVEventDispatcher
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay
import java.util.concurrent.TimeUnit
import io.reactivex.Scheduler
import io.reactivex.Observable
import org.koin.core.KoinComponent
import io.reactivex.disposables.Disposable
import arrow.core.Option

class Send2TVPlayerContentObserverImpl(private val eventDispatcher: Send2TVEventDispatcher) : Send2TVPlayerContentObserver, KoinComponent {

	private val observablePlayerContent : Observable<Option<Send2TVPlayerContent>> by lazy(LazyThreadSafetyMode.NONE) { getKoin().get(Observable::class, RxModule.NAMED_BEHAVIOUR_CONTENT, null) }
	private val send2tvPlay: Send2TVPlay by lazy(LazyThreadSafetyMode.NONE) { getKoin().get(Send2TVPlay::class, null, null) }
	private var disposable : Disposable? = null

	override fun startObserving() {
		// Disposes any earlier subscription first, so a repeated start does not stack a second
		// one.
		stopObserving()
		// Only empty values pass the filter, and throttleFirst then lets the first one through and
		// drops the rest for five seconds; for example, empties at 0s, 2s and 6s fire at 0s and
		// 6s.
		disposable = observablePlayerContent
				.observeOn(getKoin().get(Scheduler::class, RxModule.NAMED_SCHEDULER_IO, null) as Scheduler)
				.filter { it.isEmpty() }
				.throttleFirst(5, TimeUnit.SECONDS)
				.subscribe({ playerContent ->
					if (send2tvPlay.remoteType.isSTB() && playerContent.isEmpty()) {
						eventDispatcher.onPlayerShouldBeClosed()
					}
				})
	}

	override fun stopObserving() {
		disposable?.dispose()
	}
}
