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
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer

/**
 * Job 21, parental PIN: in the account settings a wrong PIN is refused by the stand-in, the right one opens the new-PIN
 * dialog; the new PIN is saved, so on reopening the old PIN is refused and the new one accepted.
 */
@RunWith(RobolectricTestRunner::class)
class ParentalPinTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun aWrongPinIsRefusedAndTheRightOneAccepted() {
        Phone.signIn(backend)
        val activity = Phone.open(PayTVPreferenceActivity::class.java)
        val account = until { activity.fragment<AccountPreferenceFragment>() }
        /** Opens the PIN entry, refuses [wrong], accepts [right]: the new-PIN dialog's view. */
        fun check(wrong: String, right: String): View {
            account.findPreference<Preference>("key_parental_pin")!!.performClick()
            val dialog = until { activity.fragment<PinDialogFragment>()?.view }
            Phone.assertStacked(dialog, R.id.title, R.id.message, R.id.input_text, R.id.ok_pin) // the title first, the buttons last
            val input = dialog.findViewById<PayTVTextInputLayout>(R.id.input_text)
            input.text = wrong
            dialog.findViewById<View>(R.id.ok_pin).performClick()
            until { input.error }
            assertNull(activity.fragment<NewPinDialogFragment>())
            input.text = right
            dialog.findViewById<View>(R.id.ok_pin).performClick()
            return until { activity.fragment<NewPinDialogFragment>()?.view }
        }

        val newPin = check("9999", "1234")
        newPin.findViewById<PayTVTextInputLayout>(R.id.new_parental_pin_input_text).text = "5678"
        newPin.findViewById<PayTVTextInputLayout>(R.id.confirm_parental_pin_input_text).text = "5678"
        val ok = newPin.findViewById<View>(R.id.ok_pin)
        until { ok.isEnabled.takeIf { it } }
        ok.performClick()
        until { (activity.fragment<NewPinDialogFragment>() == null).takeIf { it } }
        check("1234", "5678")
    }
}
