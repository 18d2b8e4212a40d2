package app.eventbus

import org.greenrobot.eventbus.EventBus

/**
 * Calls p only when j reports false for this receiver.
 */
fun Any.register() {
    if (!EventBus.getDefault().j(this)) {
        EventBus.getDefault().p(this)
    }
}

fun Any.unregister() {
    if (EventBus.getDefault().j(this)) {
        EventBus.getDefault().r(this)
    }
}
