package settings

import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import app.preferences2.AccountPreferenceFragment
import app.preferences2.DevicesPreferenceFragment
import ar.onvideo.R
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer

/** Job 29, devices: the settings' devices screen lists the user's trusted devices at the stand-in, this phone among them. */
@RunWith(RobolectricTestRunner::class)
class DevicesTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun theDevicesScreenListsTheTrustedDevices() {
        Phone.signIn(backend)
        val activity = Phone.open(PayTVPreferenceActivity::class.java)
        until { activity.fragment<AccountPreferenceFragment>() }.findPreference<Preference>("key_devices")!!.performClick()
        val list = until { activity.fragment<DevicesPreferenceFragment>()?.view }
            .findViewById<RecyclerView>(R.id.list_devices_recycler_view)

        until { (list.adapter!!.itemCount > 0).takeIf { it } }
        assertEquals(3, list.adapter!!.itemCount) // the tablet, the TV and this phone
    }
}
