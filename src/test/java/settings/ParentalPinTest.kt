package settings

import androidx.preference.Preference
import app.norvaren.NewPinDialogFragment
import app.norvaren.PinDialogFragment
import app.preferences2.AccountPreferenceFragment
import com.melvero.mca.go.common.widgets.edittexts.PayTVTextInputLayout
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity
import ar.onvideo.R
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer

/** Job 21, parental PIN: in the account settings a wrong PIN is refused by the stand-in, the right one opens the new-PIN dialog. */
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
        account.findPreference<Preference>("key_parental_pin")!!.performClick()
        val dialog = until { activity.fragment<PinDialogFragment>()?.view }
        val input = dialog.findViewById<PayTVTextInputLayout>(R.id.input_text)

        input.text = "9999"
        dialog.findViewById<android.view.View>(R.id.ok_pin).performClick()
        until { input.error }
        assertNull(activity.fragment<NewPinDialogFragment>())

        input.text = "1234"
        dialog.findViewById<android.view.View>(R.id.ok_pin).performClick()
        assertNotNull(until { activity.fragment<NewPinDialogFragment>() })
    }
}
