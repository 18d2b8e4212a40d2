package settings

import android.view.View
import androidx.preference.Preference
import app.norvaren.NewPinDialogFragment
import app.norvaren.PinDialogFragment
import app.preferences2.AccountPreferenceFragment
import com.melvero.mca.go.common.widgets.edittexts.PayTVTextInputLayout
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity
import ar.onvideo.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer

/**
 * Job 21, a first parental PIN: carla's PIN is still in first use, so the account settings open the new-PIN dialog at
 * once; a mistyped confirmation keeps it from being sent, the PIN typed twice is created (EnablePin) and then asked
 * for and accepted, while her old one is refused.
 */
@RunWith(RobolectricTestRunner::class)
class FirstParentalPinTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun theFirstPinIsCreatedAndThenAccepted() {
        Phone.signIn(backend, "carla", "carla123")
        val activity = Phone.open(PayTVPreferenceActivity::class.java)
        val pin = until { activity.fragment<AccountPreferenceFragment>() }.findPreference<Preference>("key_parental_pin")!!
        pin.performClick()
        val create = until { activity.fragment<NewPinDialogFragment>()?.view }
        val ok = create.findViewById<View>(R.id.ok_pin)
        // the title and message first, the new PIN, its confirmation and the buttons below, the fields as wide as the dialog
        Phone.assertStacked(create, R.id.title, R.id.message, R.id.new_parental_pin_input_text, R.id.confirm_parental_pin_input_text, R.id.ok_pin)
        assertTrue(create.findViewById<PayTVTextInputLayout>(R.id.confirm_parental_pin_input_text).editText!!.width > create.width / 2)
        create.findViewById<PayTVTextInputLayout>(R.id.new_parental_pin_input_text).text = "1357"
        create.findViewById<PayTVTextInputLayout>(R.id.confirm_parental_pin_input_text).text = "1375"
        assertFalse(ok.isEnabled)
        create.findViewById<PayTVTextInputLayout>(R.id.confirm_parental_pin_input_text).text = "1357"
        until { ok.isEnabled.takeIf { it } }
        ok.performClick()
        until { (activity.fragment<NewPinDialogFragment>() == null).takeIf { it } }

        pin.performClick()
        val dialog = until { activity.fragment<PinDialogFragment>()?.view }
        val input = dialog.findViewById<PayTVTextInputLayout>(R.id.input_text)
        input.text = "2468" // the PIN she had never set
        dialog.findViewById<View>(R.id.ok_pin).performClick()
        until { input.error }
        assertNull(activity.fragment<NewPinDialogFragment>())
        input.text = "1357"
        dialog.findViewById<View>(R.id.ok_pin).performClick()
        until { activity.fragment<NewPinDialogFragment>()?.view }
    }
}
