/*
 * Relays cast state events from the default EventBus to a single UI callback. register stores the
 * callback and subscribes this object; each of the six handlers logs its event and then calls the
 * callback on the main thread, whatever the event type. unregister removes the subscription but
 * keeps the stored callback.
 */
package cast

import app.log2.PayTvLogger
import cast.event.CastBufferingEvent
import cast.event.CastDisconnectEvent
import cast.event.CastIdleEvent
import cast.event.CastPausedEvent
import cast.event.CastPlayingEvent
import cast.event.CastReadyEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.core.KoinComponent

/**
 * Used to notify ui that cast events have change.
 */
class CastEventNotifier : KoinComponent {

	private var listener: (() -> Unit)? = null

	fun register(onUpdateListener: () -> Unit) {
		// Replaces any earlier callback, so only the most recently registered one is notified.
		this.listener = onUpdateListener
		// TODO: Why only register when it is unregister?
		if (!EventBus.getDefault().isRegistered(this)) {
			// EventBus throws if the same subscriber is registered twice, so repeated register
			// calls only swap the callback.
			EventBus.getDefault().register(this)
		}
	}

	fun unregister() {
		EventBus.getDefault().unregister(this)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onCastBuffering(event: CastBufferingEvent) {
		PayTvLogger.i { "onCastBuffering: $event" }
		// Null before the first register call, in which case the event is only logged.
		listener?.invoke()
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onCastDisconnect(event: CastDisconnectEvent) {
		PayTvLogger.i { "onCastDisconnect: $event" }
		listener?.invoke()
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onCastIdle(event: CastIdleEvent) {
		PayTvLogger.i { "onCastIdle: $event" }
		listener?.invoke()
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onCastPaused(event: CastPausedEvent) {
		PayTvLogger.i { "onCastPaused: $event" }
		listener?.invoke()
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onCastPlaying(event: CastPlayingEvent) {
		PayTvLogger.i { "onCastPlaying: $event" }
		listener?.invoke()
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onCastReadyEvent(event: CastReadyEvent) {
		PayTvLogger.i { "onCastReady: $event" }
		listener?.invoke()
	}
}
