package app.login

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.SessionFacade
import app.auth.AuthRepository
import app.auth.AuthenticationRepositoryImpl
import app.auth.SessionState
import app.config6.AppConfig
import app.debug.KoinProvider
import ar.onvideo.R
import com.melvero.mca.go.login.activities.LoginUserPasswordActivity
import com.melvero.mca.go.profile.activities.ProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import settings.Phone
import settings.Phone.until
import standin.BackendServer
import start.StartPhoneApp

/**
 * Job 2: on the user and password login, started as the splash starts it, a wrong password is refused by the
 * stand-in (its message in the access-error dialog); then ana signs in and the app goes on to the profile choice.
 */
@RunWith(RobolectricTestRunner::class)
class LoginUserPasswordTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun aWrongPasswordIsRefusedAndTheRightOneSignsIn() {
        // The start-up's session refresh (PayTVApplication.onCreate, before the stand-in is set) ends first, as in Phone.signIn
        val auth = KoinProvider.getKoin().get<AuthRepository>() as AuthenticationRepositoryImpl
        until { (auth.observeSession().value != SessionState.IdleState && !auth.isRequestingSession()).takeIf { it } }
        StartPhoneApp.pointAt(backend)
        SessionFacade.config = AppConfig.getConfig()
        val activity = Phone.open(LoginUserPasswordActivity::class.java,
            Intent().putExtras(LoginUserPasswordActivity.createExtras(false, false)))
        val user = activity.findViewById<TextView>(R.id.edittext_username_login)
        val password = activity.findViewById<TextView>(R.id.edittext_password_login)
        val submit = activity.findViewById<ViewGroup>(R.id.button_activity_login_submit).getChildAt(0) // the button's face
        // the form reads down the screen: the user, the password, then the submit button; the landing stays hidden
        Phone.assertStacked(activity.window.decorView, R.id.edittext_username_login, R.id.edittext_password_login, R.id.button_activity_login_submit)
        assertFalse(activity.findViewById<View>(R.id.layout_widget_landing).isShown)

        user.text = "ana@example.com"   // the form asks for an e-mail address
        password.text = "wrong"
        submit.performClick()
        val dialog = until { ShadowDialog.getLatestDialog() }
        val shown = texts(dialog.window!!.decorView)
        assertTrue(shown.toString(), shown.any { it.startsWith("Wrong password") })
        assertNull(shadowOf(activity).peekNextStartedActivity())
        dialog.dismiss()

        password.text = "ana123"
        submit.performClick()
        val next = until { shadowOf(activity).nextStartedActivity }
        assertEquals(ProfileActivity::class.java.name, next.component!!.className)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
