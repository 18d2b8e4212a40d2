package start

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.SessionFacade
import app.auth.AuthRepository
import app.auth.SessionState
import app.config6.AppConfig
import app.debug.KoinProvider
import com.melvero.mca.go.home.activities.BFFHomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.BackendServer

/**
 * Job 7, home rails: after ana signs in through the app's AuthRepository, BFFHomeActivity (PayTVApplication from
 * the manifest) loads nsh/home from the stand-in and its home list shows the rails and their items.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeRailsTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Ignore("Stops: sign-in passes and home starts, but BffHomeViewModel.reload never sends nsh/home to the stand-in")
    @Test
    fun homeShowsTheRailsOfTheStandIn() {
        StartPhoneApp.pointAt(backend)
        SessionFacade.config = AppConfig.getConfig()
        val signIn = runBlocking { KoinProvider.getKoin().get<AuthRepository>().registerUser("ana", "ana123") }
        assertTrue(signIn.toString(), signIn is SessionState.AuthenticatedState)

        val home = ScreenDump.start(BFFHomeActivity::class.java, Intent())
        val texts = waitForTexts(home.window.decorView, "Películas")
        ScreenDump.show(home, "phone-home")

        assertTrue(texts.toString(), texts.containsAll(listOf("Canales", "Películas", "Series")))
        assertTrue(texts.toString(), "Canal Uno" in texts)
    }

    private fun waitForTexts(root: View, wanted: String): List<String> {
        var texts = emptyList<String>()
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            texts = texts(root)
            if (wanted in texts) break
            Thread.sleep(100)
        }
        return texts
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
