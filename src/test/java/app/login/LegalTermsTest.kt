package app.login

import android.app.AlertDialog
import android.content.Intent
import android.webkit.WebView
import com.melvero.mca.go.login.oidc.activities.LoginOidcActivity
import login.ui.LegalTermsDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import settings.Phone
import settings.Phone.until
import standin.BackendServer

/**
 * Job 37: the login screen, started as the splash starts it when a newer version is out, prompts for the update;
 * its terms link opens the legal terms, which load the privacy page of the stand-in's key values (PRIVACY_POLICY).
 */
@RunWith(RobolectricTestRunner::class)
class LegalTermsTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun theUpdatePromptAndTheLegalTermsShow() {
        Phone.configure(backend)
        val activity = Phone.open(LoginOidcActivity::class.java, Intent().putExtras(LoginOidcActivity.createArguments(false, true)))
        val update = until { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertNotNull(update.findViewById<android.view.View>(ar.onvideo.R.id.checkbox_dialog_update_available_dont_ask_me_again))
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()

        activity.activityBinding.textTermsAndConditions.performClick()
        val terms = until { activity.supportFragmentManager.findFragmentByTag(LegalTermsDialogFragment.getTag())?.view }
        val url = until { shadowOf(terms.findViewById<WebView>(ar.onvideo.R.id.webview)).lastLoadedUrl }
        assertEquals(backend.baseUrl() + "oidc/authorize?page=privacy", url)
    }
}
