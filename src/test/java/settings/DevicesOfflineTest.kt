/*
 * Checks that when the backend is stopped after sign-in and after the settings open, the devices
 * screen shows the generic error message in its message view rather than an empty list.
 */
package settings

import android.widget.TextView
import androidx.preference.Preference
import app.preferences2.AccountPreferenceFragment
import app.preferences2.DevicesPreferenceFragment
import ar.onvideo.R
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer

/** Job 29, devices: a trusted-device list that can't be loaded (the phone offline) is told as an error, not shown as empty. */
@RunWith(RobolectricTestRunner::class)
class DevicesOfflineTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun aDevicesListThatCannotBeLoadedShowsAnError() {
        Phone.signIn(backend, "bruno", "bruno123")
        val activity = Phone.open(PayTVPreferenceActivity::class.java)
        // The server is stopped after the settings activity opens, so the devices request started
        // by the click below cannot reach it.
        backend.stop()
        until { activity.fragment<AccountPreferenceFragment>() }.findPreference<Preference>("key_devices")!!.performClick()
        until { activity.fragment<DevicesPreferenceFragment>()?.view }
        // The text is compared with the pref_generic_error string, so the wait ends only once that
        // exact message shows.
        until { activity.findViewById<TextView>(R.id.tv_message)?.text?.takeIf { it == activity.getString(R.string.pref_generic_error) } }
    }
}
