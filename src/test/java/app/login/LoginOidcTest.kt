package app.login

import android.content.Intent
import android.webkit.JsPromptResult
import app.auth.SessionState
import com.melvero.mca.go.common.widgets.webview.LoginOidcWebView
import com.melvero.mca.go.login.oidc.activities.LoginOidcActivity
import com.melvero.mca.go.profile.activities.ProfileActivity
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
import ui.login.LoginOidcFragment
import java.net.HttpURLConnection
import java.net.URL

/**
 * Job 3: the OIDC login, started as the splash starts it: "start now" opens the identity provider's page (the URL of
 * the stand-in's BuildOIDCAuthRequest) in the login web view; ana signs in there, the page hands the token to the app
 * through its bridge (Hybridge.send), and the app makes it its session and goes on to the profile choice.
 */
@RunWith(RobolectricTestRunner::class)
class LoginOidcTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun theIdentityProvidersPageSignsTheUserIn() {
        val auth = Phone.pointAt(backend)
        val activity = Phone.open(LoginOidcActivity::class.java, Intent().putExtras(LoginOidcActivity.createArguments(false, false)))
        activity.activityBinding.buttonStartNow.getChildAt(0).performClick() // the button's face
        val web = until { activity.supportFragmentManager.findFragmentByTag(LoginOidcFragment.getTag())?.view
            ?.findViewById<LoginOidcWebView>(ar.onvideo.R.id.webview_authentication) }
        val authUrl = until { shadowOf(web).lastLoadedUrl }
        assertTrue(authUrl, authUrl.startsWith(backend.baseUrl() + "oidc/authorize"))
        // While the user reads the page, the app's own work on opening it ends: the screen's first analytics batch,
        // whose session check (a trusted-device sign-in that fails on a new device) would remove a device signed in meanwhile
        until { backend.events().takeIf { it.isNotEmpty() } }

        // What the web view would do: post the page's form, then run its script's bridge call (a prompt)
        val page = post(authUrl, "username=ana&password=ana123")
        val call = Regex("""Hybridge\.send\("(\w+)", (\{.*?\})\)""").find(page) ?: throw AssertionError(page)
        web.webChromeClient!!.onJsPrompt(web, authUrl, call.groupValues[1], call.groupValues[2], JsPromptResult {})

        val next = until { shadowOf(activity).nextStartedActivity }
        assertEquals(ProfileActivity::class.java.name, next.component!!.className)
        assertTrue(auth.observeSession().value is SessionState.AuthenticatedState)
    }

    private fun post(url: String, form: String): String = (URL(url).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        outputStream.use { it.write(form.toByteArray()) }
        inputStream.bufferedReader().readText()
    }
}
