/*
 * Checks that AuraChatClient, built from an AuraConfiguration, sends a typed query to a local
 * BackendServer and passes the bot's reply to its ChatView. The configuration's key and token
 * endpoint come from SessionFacade, so they are read only after GvpConfiguration.keyValues points
 * the Aura entry at the server. The test thread then sleeps and idles the main looper, so that
 * callbacks posted there can run. It waits until the view has queued an answer, then reads the
 * text and the attachments that the same onMessage call queued.
 */
package chat

import android.app.Application
import app.SessionFacade
import app.res.GvpConfiguration
import com.melvero.mca.aura.model.Attachment
import com.melvero.mca.aura.model.AuraCustomData
import com.melvero.mca.aura.model.configuration.AuraConfiguration
import com.melvero.mca.aura.model.type.ModalityType
import com.melvero.mca.aura.model.ui.UIAuraRequestType
import com.melvero.mca.aura.model.ui.UIDataRequest
import com.melvero.mca.aura.model.ui.UIScreen
import com.melvero.mca.gvpclient.model.config.Aura
import com.melvero.mca.gvpclient.model.config.Global
import com.melvero.mca.gvpclient.model.config.KeyValues
import java.util.concurrent.LinkedBlockingQueue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.BackendServer

/** Job 32: the Aura assistant's chat client (as AuraModules binds it) against the chat-bot stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuraChatClientTest {
    private val backend = BackendServer.start(0)

    /**
     * Koin and GvpConfiguration.keyValues are process-wide, so both are reset here; otherwise
     * later tests in the sandbox would inherit this test's container and backend addresses.
     */
    @After
    fun stop() {
        stopKoin()
        backend.stop()
        GvpConfiguration.keyValues = null
    }

    /**
     * A typed query goes out through the token service and DirectLine endpoint that the key values name; the bot's
     * answer comes back on the conversation's stream with the matching contents as a content_list attachment.
     */
    @Test(timeout = 30_000)
    fun typedQueryIsAnsweredOnTheStream() {
        startKoin { androidContext(RuntimeEnvironment.getApplication()) }
        GvpConfiguration.keyValues = KeyValues().apply {
            global = Global().apply {
                // Both the token service and DirectLine URLs are built from this server's
                // baseUrl(), so the client talks to no other host.
                aura = Aura().apply { apiKey = "standin"; tokenUrl = backend.baseUrl() + "directline/"; directLineUrl = backend.baseUrl() + "directline" }
            }
        }
        val config = AuraConfiguration("es-AR", "", SessionFacade.getAuraApiKey(), SessionFacade.getAuraTokenEndpoint(), "aura",
            AuthMode.APIKEY, "mplay", "mobile app", "es-AR", "dev-ana-tablet", "tablet", "3", "xhdpi", "1080", "ar")
        // onMessage queues the attachments before the text, so once answers is non-empty, contents
        // already holds the matching list.
        val answers = LinkedBlockingQueue<String>()
        val contents = LinkedBlockingQueue<List<Attachment>>()
        val client = AuraChatClient(config)
        client.setView(object : ChatView {
            override fun onConversationStarted() {}
            override fun onMessage(text: String, attachments: List<Attachment>, noContent: Boolean) { contents.add(attachments); answers.add(text) }
            // An error goes only into answers, as "error <code> <message>", so the first
            // assertEquals fails on it before contents is read.
            override fun onError(message: String, code: Int) { answers.add("error $code $message") }
            override fun onTyping() {}
            override fun onClosed(code: Int) {}
        })

        client.onSessionStarted("ana", "aura-ana")
        client.sendMessage("la cumbre", UIDataRequest(UIAuraRequestType.TEXT, UIScreen("home", emptyList()), ModalityType.TEXT,
            "ana", emptyList(), emptyList(), emptyList()))
        // This loop has no limit of its own; the 30 s test timeout bounds it.
        while (answers.isEmpty()) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        assertEquals("la cumbre", answers.poll())
        val list = contents.poll().single().content as AuraCustomData
        assertEquals("content_list", list.type)
        // The content list must hold exactly one item, with pid MOV1003 and title "La cumbre".
        assertEquals(listOf("MOV1003" to "La cumbre"), list.data!!.map { it.pid to it.title })
    }
}
