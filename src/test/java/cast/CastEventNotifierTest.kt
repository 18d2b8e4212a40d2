package cast

import cast.event.CastIdleEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The guide's cast notifier: a cast event reaches the listener registered last (a screen made again registers its
 * own), and none once the notifier is unregistered (its view model cleared).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CastEventNotifierTest {

    @Test
    fun aCastEventReachesTheLastListenerUntilUnregistered() {
        val calls = mutableListOf<String>()
        val notifier = CastEventNotifier()
        notifier.register { calls += "first" }
        notifier.register { calls += "second" }
        EventBus.getDefault().post(CastIdleEvent(0))
        assertEquals(listOf("second"), calls)

        notifier.unregister()
        EventBus.getDefault().post(CastIdleEvent(0))
        assertEquals(listOf("second"), calls)
    }
}
