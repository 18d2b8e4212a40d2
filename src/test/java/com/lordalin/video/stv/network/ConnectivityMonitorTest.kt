/*
 * Drives ConnectivityMonitor's network callback with two onLost calls, then checks the default
 * EventBus: one sticky disconnected NetworkChangedEvent, delivered once to a registered Counter.
 */
package com.lordalin.video.stv.network

import android.app.Application
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork

/** Job 49: the TV app's connectivity monitor turns a lost network into the sticky NetworkChangedEvent the screens react to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConnectivityMonitorTest {

    class Counter {
        var events = 0

        @Subscribe
        fun onEvent(event: NetworkChangedEvent) {
            events++
        }
    }

    @Test
    fun lostNetworkIsPostedOnceAsStickyDisconnected() {
        val bus = EventBus.getDefault()
        // Clears sticky events left on the shared default bus by other tests, so the sticky check
        // sees only this test's event.
        bus.removeAllStickyEvents()
        val counter = Counter()
        bus.register(counter)
        try {
            ConnectivityMonitor.networkCallback.onLost(ShadowNetwork.newInstance(1))
            ConnectivityMonitor.networkCallback.onLost(ShadowNetwork.newInstance(1))

            assertEquals(NetworkChangedEvent(false), bus.getStickyEvent(NetworkChangedEvent::class.java))
            // Two onLost calls but one delivery: the repeated loss must not be posted a second
            // time.
            assertEquals(1, counter.events)
        } finally {
            bus.unregister(counter)
        }
    }
}
