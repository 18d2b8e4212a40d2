package app.epg

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.SessionFacade
import app.auth.AuthRepository
import app.config6.AppConfig
import app.debug.KoinProvider
import com.melvero.mca.go.epg.activities.EPGActivity
import epg2.EPGRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import settings.Phone
import standin.BackendServer
import start.ScreenDump
import start.StartPhoneApp

/**
 * Job 10, the TV guide: after signing in and the EPG sync that the start runs, EPGActivity lists the stand-in's
 * channels of the user's subscription (SUB1: channels 1-4, by number).
 */
@RunWith(RobolectricTestRunner::class)
class TvGuideJobTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper until [done] holds (the app's calls answer on other threads), at most 60 s. */
    private fun <T> until(done: () -> T?): T {
        repeat(1200) { ShadowLooper.idleMainLooper(); done()?.let { return it }; Thread.sleep(50) }
        throw AssertionError("timed out")
    }

    @Test
    fun theGuideListsTheSubscribedChannels() {
        backend.grantRight("ana", "SUB1") // channels 1-4; only a test grants a right
        StartPhoneApp.pointAt(backend)
        SessionFacade.config = AppConfig.getConfig()
        val auth = KoinProvider.getKoin().get<AuthRepository>()
        runBlocking { auth.fetchSessionState(); auth.registerUser("ana", "ana123") } // after the start-up's own session check
        val sync = GlobalScope.async(Dispatchers.IO) { KoinProvider.getKoin().get<EPGRepository>().syncEPGSuspend() }
        until { sync.isCompleted.takeIf { it } }
        val guide = Phone.open(EPGActivity::class.java, Intent())
        try {
            until { texts(guide.window.decorView).takeIf { t -> listOf("001", "002", "003", "004").all { it in t } } }
        } finally { ScreenDump.show(guide, "tv-guide") }
    }
}
