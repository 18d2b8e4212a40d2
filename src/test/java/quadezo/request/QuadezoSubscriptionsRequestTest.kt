/*
 * Each test builds the catalogue SearchService from a Retrofit.Builder that Koin provides, given
 * the local backend's URL plus a catalogue path. The first test reads the first page of
 * subscriptions. The second reads the channels of the subscription SUB1. Each test starts its own
 * Koin context, and the @After step stops it, because startKoin cannot run while a context is
 * already started.
 */
package quadezo.request

import app.di3.ConfigKeys
import app.di3.NormalizerInterceptorModule
import app.tuple.Result
import catalog.search2.SearchService
import contents.QuadezoChannelsRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import retrofit2.Retrofit
import standin.BackendServer

/**
 * The catalogue's Retrofit client reads the Java catalogue model, whose JSON names are google-http-client
 * @Key names, through the app's ObjectMapper (NormalizerInterceptorModule): the subscriptions of the stand-in, and a
 * subscription's channels (its children).
 */
class QuadezoSubscriptionsRequestTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own backend.
     */
    private val backend = BackendServer.start(0)

    @After
    fun stop() {
        // Stopping Koin here lets the next test call startKoin again.
        stopKoin()
        backend.stop()
    }

    /**
     * The timeout fails the test instead of letting it hang if the backend never answers.
     */
    @Test(timeout = 30_000)
    fun subscriptionsPageMapsTheCatalogueNames() = runBlocking {
        val koin = startKoin { modules(NormalizerInterceptorModule.module()) }.koin
        // parametersOf passes the base URL into the Retrofit.Builder definition. The path holds
        // the instance 29, "default" and the language "es-AR".
        val service = koin.get<Retrofit.Builder> { parametersOf(backend.baseUrl() + "quadezo/29/default/es-AR") }
            .build().create(SearchService::class.java)
        // If the request failed, the cast to Result.Success throws, and the test fails there.
        val page = (QuadezoSubscriptionsRequest(service).requestFirstPage() as Result.Success).value.content
        assertEquals(listOf("SUB1", "SUB2", "SUB3"), page.list.map { it.pid })
        // The accented title must come back intact after JSON decoding.
        assertEquals("TV Básica", page.list[0].title)
        assertEquals(listOf("Active"), page.list[0].attributes.caStatus)
    }

    @Test(timeout = 30_000)
    fun channelChildrenListTheContentsChannels() = runBlocking {
        val koin = startKoin {
            // Adds a binding under ConfigKeys.caDeviceTypesKey with the value "501_1", which the
            // subscriptions test does not bind.
            modules(NormalizerInterceptorModule.module(), module { single(ConfigKeys.caDeviceTypesKey) { "501_1" } })
        }.koin
        val service = koin.get<Retrofit.Builder> { parametersOf(backend.baseUrl() + "quadezo/29/default/es-AR") }
            .build().create(SearchService::class.java)
        // The query holds the subscription pid whose children are listed.
        val request = QuadezoChannelsRequest(service).apply { query = "SUB1" }
        val channels = (request.getData() as Result.Success).value.content.list
        // Only the first four pids are checked, so extra channels after them do not fail the test.
        assertEquals(listOf("LCH1", "LCH2", "LCH3", "LCH4"), channels.take(4).map { it.pid })
    }
}
