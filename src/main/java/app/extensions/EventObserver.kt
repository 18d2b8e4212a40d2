package app.extensions

import androidx.lifecycle.Observer

/**
 * Observer that passes an event's content on only if it has not been handled yet.
 */
class EventObserver<T>(
    private val onEventUnhandledContent: (T) -> Unit
) : Observer<NavEvent<out T>> {

    override fun onChanged(event: NavEvent<out T>) {
        // The content is delivered once. Later changes that carry the same event deliver nothing.
        event.getContentIfNotHandled()?.let {
            onEventUnhandledContent(it)
        }
    }
}
