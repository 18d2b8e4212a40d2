package settings

import android.app.AlertDialog
import android.view.View
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.preference.Preference
import app.auth.screens.LoginOidcFragment
import app.auth.screens.ResetPinCoverFragment
import app.norvaren.NewPinDialogFragment
import app.norvaren.PinDialogFragment
import app.preferences2.AccountPreferenceFragment
import ar.onvideo.R
import com.google.android.material.textfield.TextInputLayout
import com.melvero.mca.go.common.widgets.edittexts.PayTVTextInputLayout
import com.melvero.mca.go.pin.activities.ResetPinActivity
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer

/**
 * Job 22, reset a forgotten PIN: the cover, the user's credentials (a wrong password shows the form's error), a new
 * parental PIN in one dialog, which the settings then accept; their PIN dialog's reset link shows and starts the reset.
 */
@RunWith(RobolectricTestRunner::class)
class ResetPinTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun thePinIsResetAndTheNewOneAccepted() {
        Phone.signIn(backend, "bruno", "bruno123")
        val reset = Phone.open(ResetPinActivity::class.java, Intent().putExtra("PIN_TYPE", 1))
        // Clicking the cover's login button moves the reset on to the credentials form, which is
        // awaited next.
        button(until { reset.fragment<ResetPinCoverFragment>()?.view }).performClick()

        val form = until { reset.fragment<LoginOidcFragment>()?.view }
        // The button is fetched once and clicked for both attempts, so the same view has to stay
        // in the form after the refused try.
        val submit = button(form)
        form.findViewById<EditText>(R.id.repeat_password_input).setText("bruno@example.com")
        // The wait two lines down passes only when the refusal sets a non-empty error on the
        // repeat_password layout.
        form.findViewById<EditText>(R.id.password_input).setText("wrong")
        submit.performClick()
        until { form.findViewById<TextInputLayout>(R.id.repeat_password_layout).error?.takeIf { it.isNotEmpty() } }
        form.findViewById<EditText>(R.id.password_input).setText("bruno123")
        submit.performClick()

        val newPin = until { reset.fragment<NewPinDialogFragment>()?.view }
        // Two submits were made, so counting every fragment catches a second new-PIN dialog that
        // the first lookup would miss.
        assertEquals(1, reset.supportFragmentManager.fragments.count { it is NewPinDialogFragment }) // one new-PIN dialog
        newPin.findViewById<PayTVTextInputLayout>(R.id.new_parental_pin_input_text).text = "5678"
        newPin.findViewById<PayTVTextInputLayout>(R.id.confirm_parental_pin_input_text).text = "5678"
        // OK is clicked only once it reports enabled, after both fields hold the same PIN.
        until { newPin.findViewById<View>(R.id.ok_pin).takeIf { it.isEnabled } }.performClick()
        // The success alert's OK ends the reset
        val done = until { (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.takeIf { it.isShowing } }
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Waiting for isFinishing makes sure the reset has ended before the settings screen opens.
        until { reset.isFinishing.takeIf { it } }

        val settings = Phone.open(PayTVPreferenceActivity::class.java)
        // The !! makes the test fail if the account fragment has no preference with this key.
        val pin = until { settings.fragment<AccountPreferenceFragment>() }.findPreference<Preference>("key_parental_pin")!!
        // The PIN dialog's reset link shows its text and starts the reset
        pin.performClick()
        // The first dialog is kept so that the later lookup can tell a newly shown dialog from it.
        val first = until { settings.fragment<PinDialogFragment>() }
        val link = until { first.view }.findViewById<TextView>(R.id.reset_pin_text)
        assertEquals(settings.getString(R.string.reset_parental_pin), link.text.toString())
        link.performClick()
        // nextStartedActivity takes the recorded intent off the queue, so only starts made after
        // this one are left for later checks.
        assertEquals(ResetPinActivity::class.java.name, until { shadowOf(settings).nextStartedActivity }.component!!.className)

        pin.performClick()
        // The !== check skips the first dialog while it is still in the fragment manager, so the
        // wait returns only the new one.
        val check = until { settings.fragment<PinDialogFragment>()?.takeIf { it !== first }?.view }
        check.findViewById<PayTVTextInputLayout>(R.id.input_text).text = "5678"
        check.findViewById<View>(R.id.ok_pin).performClick()
        assertNotNull(until { settings.fragment<NewPinDialogFragment>() })
    }

    /** The login button's face (ButtonLayout's listener), once the data binding has set its listener. */
    private fun button(screen: View): View =
        until { screen.findViewById<View>(R.id.login_button).findViewById<View>(R.id.detail_root).takeIf { it.hasOnClickListeners() } }
}
