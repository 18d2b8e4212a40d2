/*
 * EventBus helpers that check isRegistered first, so repeated register or unregister calls do
 * nothing.
 */
package app.eventbus

import org.greenrobot.eventbus.EventBus

fun Any.register() {
    if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this)
    }
}

fun Any.unregister() {
    if (EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().unregister(this)
    }
}
