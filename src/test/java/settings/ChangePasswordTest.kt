/*
 * Changes the password through the account settings against the local backend. Clicking the
 * password entry opens a dialog for the current password, and submitting it leads to a second
 * dialog for the new password and its confirmation. The test checks that the second dialog's
 * positive button is disabled while the confirmation is empty, then submits. It waits for the
 * success text anywhere in the window. Finally it signs in with the new password through
 * AuthRepository, which must succeed.
 */
package settings

import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.preference.Preference
import app.auth.AuthRepository
import app.debug.KoinProvider
import app.localization.LocalizedText
import app.preferences2.AccountPreferenceFragment
import app.settings.dialog.NewPasswordDialog
import app.settings.dialog.PasswordDialog
import app.tuple.Result
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.edittexts.PayTVTextInputLayout
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer

/** Job 27, account: the password is checked and changed at the stand-in from the account settings. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun thePasswordIsChanged() {
        Phone.signIn(backend)
        val activity = Phone.open(PayTVPreferenceActivity::class.java)
        // Waits for the account fragment before looking up and clicking its "key_password"
        // preference.
        until { activity.fragment<AccountPreferenceFragment>() }.findPreference<Preference>("key_password")!!.performClick()

        // The safe cast yields null until the dialog exists, so the wait continues until then.
        val current = until { activity.fragment<PasswordDialog>()?.dialog as AlertDialog? }
        current.findViewById<PayTVTextInputLayout>(R.id.password_input_text)!!.text = "ana123"
        current.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val next = until { activity.fragment<NewPasswordDialog>()?.dialog as AlertDialog? }
        next.findViewById<PayTVTextInputLayout>(R.id.new_pass_input_text)!!.text = "nueva123"
        val confirm = next.findViewById<PayTVTextInputLayout>(R.id.confirm_new_pass_input_text)!!
        confirm.text = "nueva123"
        // a confirmation emptied again no longer matches: the new password cannot be sent until it is typed again
        confirm.text = ""
        assertFalse(next.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
        confirm.text = "nueva123"
        // Submits with both fields matching again.
        next.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The message is looked up through LocalizedText so the match follows the app's localized
        // string.
        val done = LocalizedText.getString(R.string.pref_new_password_change_success)
        // Searches the whole decor view tree, because the success text is not tied to a known view
        // id.
        until { activity.window.decorView.find { it is TextView && it.text.toString() == done } }
        val auth = KoinProvider.getKoin().get<AuthRepository>()
        // A successful sign-in with the new password shows that the backend stored the change.
        assertTrue(runBlocking { auth.signIn("ana", "nueva123") } is Result.Success)
    }

    /**
     * Depth-first search that checks a view before its children and returns the first match. A
     * leaf that does not match, or a group where nothing matches, gives null.
     */
    private fun View.find(match: (View) -> Boolean): View? = if (match(this)) this
        else (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(match) } }
}
