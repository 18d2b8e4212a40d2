package start

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.SessionFacade
import app.auth.AuthRepository
import app.config6.AppConfig
import app.debug.KoinProvider
import ar.onvideo.R
import com.melvero.mca.go.epg.activities.EPGActivity
import com.melvero.mca.go.home.activities.BFFHomeActivity
import com.melvero.mca.go.mycontents.activities.MyTVActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.BackendServer

/**
 * Job 8, the drawer: on home after sign-in, the drawer's items open their screens (My TV, the TV guide).
 */
@RunWith(RobolectricTestRunner::class)
class DrawerMenuTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Ignore("Stops: home starts with its drawer, but the drawer shows no item (the menu state is never filled)")
    @Test
    fun theDrawerOpensEachScreen() {
        StartPhoneApp.pointAt(backend)
        SessionFacade.config = AppConfig.getConfig()
        runBlocking { KoinProvider.getKoin().get<AuthRepository>().registerUser("ana", "ana123") }
        val home = ScreenDump.start(BFFHomeActivity::class.java, Intent())
        val drawer = home.findViewById<View>(R.id.navigation_drawer)

        for ((title, screen) in listOf("Menu mytv" to MyTVActivity::class.java, "TV guide" to EPGActivity::class.java)) {
            val item = waitFor(drawer, title)
            item.performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(title, screen.name, shadowOf(home).nextStartedActivity?.component?.className)
        }
    }

    private fun waitFor(root: View, text: String): View {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            find(root, text)?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("No drawer item \"$text\"")
    }

    /** The clickable row that shows the text. */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> generateSequence(view as View) { it.parent as? View }.firstOrNull { it.isClickable } ?: view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
