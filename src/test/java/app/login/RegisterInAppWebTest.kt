package app.login

import android.content.Intent
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.WebView
import android.widget.TextView
import app.auth.SessionState
import ar.onvideo.R
import com.melvero.mca.go.login.activities.LoginInAppWebActivity
import com.melvero.mca.go.login.activities.LoginInAppWebActivity.Operation
import com.melvero.mca.go.login.activities.LoginUserPasswordActivity
import com.melvero.mca.go.profile.activities.ProfileActivity
import java.net.HttpURLConnection
import java.net.URL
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

/**
 * Job 4: the login form's register link, on a device no one has signed in on, opens the in-app web register screen
 * (LoginInAppWebActivity, REGISTER_AUTOLOGIN), which loads the stand-in's registration page (the SSO register URL of
 * the start-up's key values); the page creates the account and hands its session to the app through the bridge (register_autologin),
 * and the app signs the new user in and goes on to the profile choice. Robolectric's WebView runs no JavaScript: the test posts the page's form as the
 * WebView would and makes the page's Hybridge.send(action, data) call, the prompt the screen's chrome client answers.
 * The same screen for a forgotten password (REMEMBER_PASSWORD) loads the stand-in's recovery page under its own title.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterInAppWebTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun theRegisterPageSignsTheNewUserIn() {
        val auth = Phone.configure(backend)
        val recover = Phone.open(LoginInAppWebActivity::class.java,
            Intent().putExtras(LoginInAppWebActivity.createArguments(Operation.REMEMBER_PASSWORD, null)))
        assertEquals(backend.baseUrl() + "register/password", until { shadowOf(recover.findViewById<WebView>(R.id.webview)).lastLoadedUrl })
        assertEquals(recover.getString(R.string.login_recover_pass_inapp_navigation_bar_title),
            recover.findViewById<TextView>(R.id.title_toolbar).text.toString())
        recover.finish()

        // The login form's register link opens the page of the key values' SSO register URL (in-app, with autologin)
        val login = Phone.open(LoginUserPasswordActivity::class.java, Intent().putExtras(LoginUserPasswordActivity.createExtras(false, false)))
        login.findViewById<View>(R.id.text_activity_login_register).performClick()
        val intent = until { shadowOf(login).nextStartedActivity }
        assertEquals(LoginInAppWebActivity::class.java.name, intent.component!!.className)
        val screen = Phone.open(LoginInAppWebActivity::class.java, intent)
        val webView = screen.findViewById<WebView>(R.id.webview)
        val url = until { shadowOf(webView).lastLoadedUrl }
        assertEquals(backend.baseUrl() + "register", url)

        val page = (URL(url).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            outputStream.use { it.write("username=daniela&password=daniela123".toByteArray()) }
            inputStream.bufferedReader().readText()
        }
        val data = Regex("""Hybridge\.send\("register_autologin", (\{.*?\})\)""").find(page)!!.groupValues[1]
        shadowOf(webView).webChromeClient.onJsPrompt(webView, url, "register_autologin", data, JsPromptResult {})

        val next = until { shadowOf(screen).nextStartedActivity }
        assertEquals(ProfileActivity::class.java.name, next.component!!.className)
        assertTrue(auth.observeSession().value is SessionState.AuthenticatedState)
    }
}
