/*
 * Checks that a device whose trusted-device login happened before the app signed in shows today's
 * date in its dialog on the devices settings screen. The test walks from the account settings to
 * the devices list, finds the row by the name it shows and clicks it. It then polls the dialog's
 * activation-date field until it holds the day formatted from the current time.
 */
package settings

import android.widget.TextView
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import app.extensions.TimeFormatUtils
import app.preferences2.AccountPreferenceFragment
import app.preferences2.DevicesPreferenceFragment
import app.settings.dialog.TrustedDeviceDialog
import ar.onvideo.R
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer
import java.net.URL

/** Job 29, a device's last access: carla's phone signs in (as a trusted device), and its dialog in her devices shows that day. */
@RunWith(RobolectricTestRunner::class)
class DeviceLastAccessTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun aDeviceShowsItsLastAccess() {
        // The request goes straight to the backend's URL, outside the app, so it is done before
        // the app's own sign-in below.
        URL(backend.baseUrl() + "uniapi/AuthenticationService.svc/LoginTrustedDevice?deviceId=dev-carla-phone").readText()
        Phone.signIn(backend, "carla", "carla123")
        val activity = Phone.open(PayTVPreferenceActivity::class.java)
        until { activity.fragment<AccountPreferenceFragment>() }.findPreference<Preference>("key_devices")!!.performClick()
        val list = until { activity.fragment<DevicesPreferenceFragment>()?.view }.findViewById<RecyclerView>(R.id.list_devices_recycler_view)
        // Rows are read from the list's current children, and until retries while no child shows
        // that device name.
        val row = until { (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.device_name_text_view)?.text?.toString() == "Teléfono de Carla" } }
        row.performClick()

        val date = until { activity.fragment<TrustedDeviceDialog>()?.dialog?.findViewById<TextView>(R.id.trusted_device_activation_date) }
        // The epoch milliseconds are divided by 1000 because formatDayMonthYear is given seconds
        // here. The check below uses contains, so the field may hold more text than the date.
        val today = TimeFormatUtils.formatDayMonthYear(System.currentTimeMillis() / 1000)
        until { date.text.toString().takeIf { it.contains(today) } }
    }
}
