package app.analytics

import analytics.AnalyticsTracker
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import settings.Phone
import standin.BackendServer

/**
 * Job 41: after sign-in, an app event goes through the analytics repository into the Room analytics database, and
 * the batch read back from it (the first one is due at once) reaches the stand-in's EventService.AddEventBatch.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsUploadTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test(timeout = 90_000)
    fun anEventIsStoredAndUploadedWithItsData() {
        Phone.signIn(backend)
        AnalyticsTracker.sendEventWithParams(AnalyticsEventType.BROWSE_HOME_LOAD.value(), null)

        val type = "\"EVENTTYPE\":\"${AnalyticsEventType.BROWSE_HOME_LOAD.value()}\""
        val end = System.currentTimeMillis() + 60_000
        while (backend.events().none { it.contains(type) } && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(backend.events().toString(), backend.events().any { it.contains("\"Event\":\"MobileLogOTTNavigation\"") && it.contains(type) })
    }
}
