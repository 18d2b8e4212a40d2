package app.eventbus

import ty.c_2

/**
 * Calls p only when j reports false for this receiver.
 */
fun Any.register() {
    if (!c_2.c().j(this)) {
        c_2.c().p(this)
    }
}

fun Any.unregister() {
    if (c_2.c().j(this)) {
        c_2.c().r(this)
    }
}
