/*
 * Sends app analytics events through the Koin-built chain and checks what reaches the bound
 * app.analytics7.AnalyticsTracker. start registers an object whose trackEvent and trackEvents both
 * append to stored, next to AppModules and ServiceModule, and stop shuts Koin down after each
 * test. Each test reads the results as stored events, by collection and dataObj parameters. Events
 * enter through AnalyticsGlobal.track, through the static AnalyticsTracker.sendEventWithParams, or
 * through the single EventMapper named ServiceModule.universalParserName.
 */
package app.analytics

import analytics.AnalyticsTracker
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsEventBuilder
import app.analytics3.AnalyticsGlobalContent
import app.analytics3.AnalyticsGlobalEvent
import app.analytics3.AnalyticsGlobalLoad
import app.breadcrumb.AnalyticsGlobal
import app.di4.AppModules
import app.di4.ServiceModule
import com.melvero.mca.gvpclient.model.param.AnalyticsEvent
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import com.melvero.mca.gvpclient.model.type.EventCollection
import com.melvero.mca.gvpclient.model.type.ItemType
import eventmapping.EventMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Job 41: an app event goes through AnalyticsGlobal, the sinks' event mappers and the app's AnalyticsTracker to the
 * analytics repository (here a recorder in place of the store and upload, which wait on the request layer).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalyticsChainTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty list. Events
     * keep their arrival order, so the indices in the assertions follow the order of the calls.
     */
    private val stored = mutableListOf<AnalyticsEvent>()

    @Before
    fun start() {
        // Single events and batches both land in the one list. loadState and setEnabled do
        // nothing, so nothing is ever turned off.
        val repository = object : app.analytics7.AnalyticsTracker {
            override suspend fun loadState() {}
            override fun setEnabled(enabled: Boolean) {}
            override fun trackEvent(event: AnalyticsEvent) { stored += event }
            override fun trackEvents(events: List<AnalyticsEvent>) { stored += events }
        }
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            // The third module binds repository under the app.analytics7.AnalyticsTracker type,
            // which is where the chain resolves its repository.
            modules(AppModules.module(), ServiceModule.module(), module { single<app.analytics7.AnalyticsTracker> { repository } })
        }
    }

    /**
     * startKoin refuses to start while a context is still running, so each test must stop the one
     * it started.
     */
    @After
    fun stop() = stopKoin()

    /**
     * A missing key yields null, and assertEquals then fails against the expected text.
     */
    private fun AnalyticsEvent.param(key: String) = dataObj[key]

    @Test
    fun homeLoadEventReachesTheRepositoryAsABrowsingEventWithItsLoadTime() {
        // The end load starts at 1000 and ends at 1750, so the expected LOADTIME is 1750 - 1000 =
        // "750", stored as text.
        KoinJavaComponent.get(AnalyticsGlobal::class.java).track(AnalyticsGlobalEvent(
            eventType = AnalyticsEvent2.HOME_LOAD,
            home = AnalyticsGlobalLoad(AnalyticsGlobalLoad.LoadStatus.END, true, AnalyticsGlobalLoad.ViewStatus.SUCCESS, "req-7", 1000, 1750)
        ))

        // A home load is stored once, in the browsing collection only.
        assertEquals(1, stored.size)
        val event = stored[0]
        assertEquals(EventCollection.COLLECTION_BROWSING, event.collection)
        assertEquals(AnalyticsEventType.BROWSE_HOME_LOAD.value(), event.param("EVENTTYPE"))
        assertEquals("750", event.param("LOADTIME"))
        assertEquals("req-7", event.param("REQUESTID"))
        assertEquals("SUCCESS", event.param("VIEWSTATUS"))
    }

    @Test
    fun startOfALoadCarriesNoLoadTimeAndAnUnmappedTypeSendsNothing() {
        val analytics = KoinJavaComponent.get(AnalyticsGlobal::class.java)
        analytics.track(AnalyticsGlobalEvent(eventType = AnalyticsEvent2.HOME_LOAD,
            home = AnalyticsGlobalLoad(AnalyticsGlobalLoad.LoadStatus.START, false, starTimeInMillis = 1000)))
        // An event with a null type is expected to produce no stored event at all.
        analytics.track(AnalyticsGlobalEvent(eventType = null))

        // Only the START load counts; the null-typed event adds nothing.
        assertEquals(1, stored.size)
        assertEquals("START", stored[0].param("STATUS"))
        assertEquals("1000", stored[0].param("UNIXTIMESTAMP"))
        // A START carries its STATUS and the start time as UNIXTIMESTAMP, but no LOADTIME or
        // VIEWSTATUS keys.
        assertFalse(stored[0].dataObj.containsKey("LOADTIME"))
        assertFalse(stored[0].dataObj.containsKey("VIEWSTATUS"))
    }

    @Test
    fun playEventsAreCopiedToThePerformanceCollectionWithANewPlaySession() {
        // Three calls give five stored events: each play event is stored in browsing and then
        // copied to PERF_PLAY_LIVE, while the home load is stored only in browsing.
        AnalyticsTracker.sendEventWithParams(AnalyticsEventType.BROWSE_EPG_PLAY.value(), null)
        // Read right after the first play, so it must equal the session id carried by that play's
        // copy at index 1.
        val firstSession = AnalyticsTracker.getPlaySessionId()
        AnalyticsTracker.sendEventWithParams(AnalyticsEventType.BROWSE_EPG_PLAY.value(), null)
        AnalyticsTracker.sendEventWithParams(AnalyticsEventType.BROWSE_HOME_LOAD.value(), null)

        assertEquals(listOf(EventCollection.COLLECTION_BROWSING, EventCollection.COLLECTION_PERF_PLAY_LIVE,
            EventCollection.COLLECTION_BROWSING, EventCollection.COLLECTION_PERF_PLAY_LIVE,
            EventCollection.COLLECTION_BROWSING), stored.map { it.collection })
        assertEquals(firstSession.toString(), stored[1].param("PLAYSESSIONID"))
        // The second play starts a new session, so its copy at index 3 carries a different id.
        assertNotEquals(stored[1].param("PLAYSESSIONID"), stored[3].param("PLAYSESSIONID"))
    }

    /**
     * single() fails unless the mapper yields exactly one mapped event, and params!! fails when
     * that event has no params.
     */
    private fun mapped(event: AnalyticsGlobalEvent) =
        KoinJavaComponent.get(EventMapper::class.java, ServiceModule.universalParserName).mapEvent(event).single().params!!

    @Test
    fun aDownloadDeleteCarriesItsFlagUnderTheDescargaName() {
        val params = mapped(AnalyticsGlobalEvent(AnalyticsEvent2.DOWNLOADS_REMOVE, AnalyticsGlobalContent(id = 5, title = "Film")))

        assertEquals("descarga_eliminar", params["eventName"])
        assertEquals("1", params["pn_descarga_eliminar"])
    }

    @Test
    fun aSharedSubscriptionIsLabelledAsASubscription() {
        val params = mapped(AnalyticsEventBuilder().setEvent(AnalyticsEvent2.SHARE_LINK)
            .setOriginItem(42L, ItemType.SUB, "u9", "p7", "detail").build())

        // An origin item of ItemType.SUB is expected to map to the category "suscripcion".
        assertEquals("suscripcion", params["item_category"])
    }
}
