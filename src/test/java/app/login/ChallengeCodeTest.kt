package app.login

import android.content.Intent
import android.view.ViewGroup
import app.auth.AuthRepository
import app.debug.KoinProvider
import ar.onvideo.R
import com.melvero.mca.go.login.challengecode.activities.LoginChallengeCodeActivity
import login.challengecode.CodeDoneFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer
import java.net.URL

/**
 * Job 5: a new TV shows a challenge code (asked of the stand-in as the TV asks it); the signed-in user opens the
 * challenge screen with it (as the activate deep link does) and validates: the stand-in registers the TV among the
 * user's trusted devices and the screen shows it done.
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
        val activity = Phone.open(LoginChallengeCodeActivity::class.java,
            Intent().putExtras(LoginChallengeCodeActivity.createArguments(code, "Tele del living")))

        val validate = until { activity.findViewById<ViewGroup>(R.id.button_login_challenge_validate) }
        validate.getChildAt(0).performClick()   // the button's face
        until { activity.fragment<CodeDoneFragment>() }

        val token = KoinProvider.getKoin().get<AuthRepository>().currentSession!!.accessToken.token
        val devices = URL(uniapi + "RegistrationService.svc/GetAllTrustedDevices?token=" + token).readText()
        assertTrue(devices, devices.contains("dev-ana-new-tv") && devices.contains("tele del living"))   // the app sends it lowercased
    }
}
