/*
 * Forwards each remote media client progress tick to the event dispatcher with position and
 * duration in ms, then emits STREAM_PROGRESS on a BehaviorSubject so late subscribers get the
 * latest event.
 */
package com.melvero.mca.go.send2tv.utils.listeners

import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.melvero.mca.go.send2tv.models.CastEventType
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVEventDispatcher
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import io.reactivex.Observable
import arrow.core.some
import arrow.core.Option

class Send2TVCastProgressListener(private val eventDispatcher: Send2TVEventDispatcher) : RemoteMediaClient.ProgressListener {

	private val castEventTypeSubject: Subject<Option<CastEventType>> = BehaviorSubject.create<Option<CastEventType>>()
	val castEventObservable: Observable<Option<CastEventType>> = castEventTypeSubject

	override fun onProgressUpdated(currentPositionInMs: Long, durationInMs: Long) {
		eventDispatcher.onCastProgressUpdated(currentPositionInMs, durationInMs)

		// Emitted on every tick after the dispatcher call; repeated identical values are not
		// filtered.
		castEventTypeSubject.onNext(CastEventType.STREAM_PROGRESS.some())
	}
}
