package com.melvero.mca.go.send2tv.utils.listeners

import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.melvero.mca.go.send2tv.models.CastEventType
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVEventDispatcher
import cu.a_2
import cu.d_2
import jt.c_2
import app.tuple.c
import app.tuple.g_2

class Send2TVCastProgressListener(private val eventDispatcher: Send2TVEventDispatcher) : RemoteMediaClient.ProgressListener {

	private val castEventTypeSubject: d_2<g_2<CastEventType>> = a_2.O<g_2<CastEventType>>()
	val castEventObservable: c_2<g_2<CastEventType>> = castEventTypeSubject

	/**
	 * Each progress tick forwards position and duration, then publishes STREAM_PROGRESS on this
	 * listener's own stream, separate from the channel listener's stream.
	 */
	override fun onProgressUpdated(currentPositionInMs: Long, durationInMs: Long) {
		eventDispatcher.onCastProgressUpdated(currentPositionInMs, durationInMs)

		castEventTypeSubject.c(CastEventType.STREAM_PROGRESS.c())
	}
}
