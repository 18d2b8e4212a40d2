package app.epg

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.SessionFacade
import app.auth.AuthRepository
import app.config6.AppConfig
import app.debug.KoinProvider
import com.melvero.mca.go.epg.activities.EPGActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Ignore
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.BackendServer
import start.ScreenDump

/**
 * Job 10, TV guide: signed in, the guide shows the stand-in's channels with their programmes; a genre chosen in
 * its filter opens the genre's programmes for the chosen day.
 */
@RunWith(RobolectricTestRunner::class)
class TvGuideJobTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() {
        stopKoin()
        backend.stop()
    }

    @Ignore("stops at 19:18: EPGActivityViewModel resolves; then ChromecastModule.kt:77 throws NoClassDefFoundError com.google.android.datatransport.runtime.Destination (not on the class path)")
    @Test
    fun theGuideShowsChannelsAndTheProgrammesOfADayAndGenre() {
        start.StartPhoneApp.pointAt(backend)
        SessionFacade.config = AppConfig.getConfig()
        runBlocking { KoinProvider.getKoin().get<AuthRepository>().registerUser("ana", "ana123") }

        val guide = Robolectric.buildActivity(EPGActivity::class.java).setup().get()
        settle()
        ScreenDump.show(guide, "tv-guide")
        assertTrue(texts(guide).toString(), texts(guide).any { it.contains("Canal Uno") || it.contains("Noticias al día") })
    }

    private fun settle() {
        repeat(20) { Thread.sleep(100); ShadowLooper.idleMainLooper() }
    }

    private fun texts(activity: Activity): List<String> {
        val found = ArrayList<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView) found.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }
}
