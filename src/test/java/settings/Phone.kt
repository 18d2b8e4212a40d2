package settings

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.SessionFacade
import app.auth.AuthRepository
import app.config6.AppConfig
import app.debug.KoinProvider
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowLooper
import standin.BackendServer
import start.ScreenDump
import start.StartPhoneApp

/** What the settings tests share: the app (PayTVApplication) pointed at the stand-in, a user signed in, a screen opened. */
object Phone {
    fun signIn(backend: BackendServer, user: String = "ana", password: String = "ana123") {
        StartPhoneApp.pointAt(backend)
        SessionFacade.config = AppConfig.getConfig()
        runBlocking { KoinProvider.getKoin().get<AuthRepository>().registerUser(user, password) }
    }

    fun <T : Activity> open(type: Class<T>, intent: Intent = Intent()): T = type.cast(ScreenDump.start(type, intent))

    /** Runs the main looper until [done] holds (the app's calls answer on other threads), at most 10 s. */
    fun <T> until(done: () -> T?): T {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            done()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    inline fun <reified F : Fragment> FragmentActivity.fragment(): F? =
        supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()
}
