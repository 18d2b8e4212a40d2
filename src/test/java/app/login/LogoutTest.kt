package app.login

import app.auth.AuthRepository
import app.debug.KoinProvider
import app.menu.Screen
import com.melvero.mca.go.home.activities.BFFHomeActivity
import com.melvero.mca.go.login.activities.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.Phone
import settings.Phone.until
import standin.BackendServer
import java.net.URL

/**
 * Job 34: a signed-in user taps log out in home's drawer: the session ends (the stand-in forgets the device and its
 * session) and the app goes back to the Splash, told of the log-out (it cleans the session's data there).
 */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun loggingOutEndsTheSessionAndReturnsToTheSplash() {
        Phone.signIn(backend)
        val token = KoinProvider.getKoin().get<AuthRepository>().currentSession!!.accessToken.token
        val home = Phone.open(BFFHomeActivity::class.java)
        Phone.drawerRow(home) { it.getTarget() == Screen.LOGOUT }.performClick()
        val next = until { shadowOf(home).nextStartedActivity }

        assertEquals(SplashActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("EXTRA_LOGOUT", false))
        assertTrue(home.isFinishing)
        // The stand-in no longer knows the session's token (323, unknown token)
        val answer = URL(backend.baseUrl() + "uniapi/UserService.svc/GetUser?token=" + token).readText()
        assertTrue(answer, answer.contains("\"StatusCode\":323"))
    }
}
