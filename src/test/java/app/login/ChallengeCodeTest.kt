package app.login

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import app.auth.AuthRepository
import app.debug.KoinProvider
import ar.onvideo.R
import com.melvero.mca.go.home.activities.BFFHomeActivity
import com.melvero.mca.go.login.activities.SplashActivity
import com.melvero.mca.go.login.challengecode.activities.LoginChallengeCodeActivity
import login.challengecode.CodeDoneFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.Phone
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer
import java.net.URL

/**
 * Job 5: a new TV shows a challenge code (asked of the stand-in as the TV asks it) and its activate link; the link,
 * sent to the app as the manifest declares and stored by the splash, opens from home the challenge screen with the code
 * and the TV's name; the user validates: the stand-in registers the TV among the user's trusted devices and the screen
 * shows it done (the splash's own start-up is skipped, as in DeepLinkTest).
 */
@RunWith(RobolectricTestRunner::class)
class ChallengeCodeTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun aTvIsApprovedWithItsChallengeCode() {
        Phone.signIn(backend)
        val uniapi = backend.baseUrl() + "uniapi/"
        val anonymous = Regex("\"Token\":\"(\\w+)\"").find(URL(uniapi + "AuthenticationService.svc/LoginAnonymous").readText())!!.groupValues[1]
        val tv = URL(uniapi + "RegistrationService.svc/RegisterTrustedDeviceChallenge" +
            "?trustedDeviceId=dev-ana-new-tv&trustedDeviceTypeId=308&token=" + anonymous).readText()
        val code = Regex("\"Challenge\":\"(\\w+)\"").find(tv)?.groupValues?.get(1) ?: error(tv)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://tv.tvprovider.example/activate?challenge=$code&name=Tele%20del%20living"))
        val entry = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo
        Robolectric.buildActivity(SplashActivity::class.java, link.setClassName(entry.packageName, entry.name)).create()
        val home = Phone.open(BFFHomeActivity::class.java)
        val opened = until { shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == LoginChallengeCodeActivity::class.java.name } }
        assertEquals(listOf(code, "Tele del living"), listOf(opened.getStringExtra("challenge_code"), opened.getStringExtra("device_name")))
        val activity = Phone.open(LoginChallengeCodeActivity::class.java, opened)

        val validate = until { activity.findViewById<ViewGroup>(R.id.button_login_challenge_validate) }
        validate.getChildAt(0).performClick()   // the button's face
        until { activity.fragment<CodeDoneFragment>() }

        val token = KoinProvider.getKoin().get<AuthRepository>().currentSession!!.accessToken.token
        val devices = URL(uniapi + "RegistrationService.svc/GetAllTrustedDevices?token=" + token).readText()
        assertTrue(devices, devices.contains("dev-ana-new-tv") && devices.contains("tele del living"))   // the app sends it lowercased
    }
}
