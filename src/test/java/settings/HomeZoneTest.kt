package settings

import android.Manifest
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import app.debug.KoinProvider
import app.homezone.HomeZoneConnectionStateMonitor
import app.localization.LocalizedText
import app.preferences2.AccountPreferenceFragment
import app.preferences2.HomeZonePreferenceFragment
import ar.onvideo.R
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWifiInfo
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer

/**
 * Job 30, home zone: for a user whose services include home blocking, the account settings offer it and show its
 * status; the user saves the home zone from the screen (location and Wi-Fi given), and reopened it shows it set.
 */
@RunWith(RobolectricTestRunner::class)
class HomeZoneTest {
    private val backend = BackendServer.start(0)
    private var opened: PayTVPreferenceActivity? = null

    @After
    fun stop() = backend.stop()

    @Test
    fun theHomeZoneIsSavedFromItsScreen() {
        backend.grantRight("ana", "HOMEBLOCK")
        Phone.signIn(backend)
        // The login's success step (LoginUserPasswordUseCaseImpl.sendSuccess) starts feeding the connection to the home zone
        KoinProvider.getKoin().get<HomeZoneConnectionStateMonitor>().start()

        val status = statusOfTheHomeZoneScreen()
        // No home zone saved yet
        val noZone = LocalizedText.getFormattedString(R.string.pref_home_zone_status_info_no_config)
        until { status.text.toString().takeIf { it == noZone } }

        // The device: a location fix, its permission granted at the prompt, and a Wi-Fi network "Casa"
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -34.6037; longitude = -58.3816; time = System.currentTimeMillis()
        })
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetwork.newInstance(42)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).setTransportInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("Casa") })
        shadowOf(connectivity).setNetworkCapabilities(wifi, caps)

        // The button, then the confirm dialog's OK
        val button = (status.rootView.findViewById<View>(R.id.home_zone_button)).findViewById<View>(R.id.detail_root)
        until { button.takeIf { it.isClickable } }.performClick()
        val confirm = until { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The confirm registers the network callback again; the system answers it with the network connected
        until { shadowOf(connectivity).networkCallbacks.ifEmpty { null } }.forEach {
            it.onAvailable(wifi)
            it.onCapabilitiesChanged(wifi, caps)
        }

        val atHome = LocalizedText.getFormattedString(R.string.pref_home_zone_status_info_in)
        until { (status.text.toString() == atHome).takeIf { it } }
        // The zone reached the stand-in, with the Wi-Fi's name
        assertEquals(listOf("homezone:ana:Casa"), backend.events().filter { it.startsWith("homezone:") })

        // Reopened, the screen shows the zone set
        val reopened = statusOfTheHomeZoneScreen()
        until { reopened.text.toString().takeIf { it == atHome } }
    }

    /** The settings opened, the account's home zone entry clicked: the status text of the home zone screen. */
    private fun statusOfTheHomeZoneScreen(): TextView {
        opened?.finish()
        val activity = Phone.open(PayTVPreferenceActivity::class.java).also { opened = it }
        // The entry's category stays shown when HasHomeZoneUseCase finds the key values' HOME_BLOCKING_ENABLED and the service
        val account = until { activity.fragment<AccountPreferenceFragment>() }
        account.findPreference<Preference>("key_home_zone_management")!!.performClick()
        val screen = until { activity.fragment<HomeZonePreferenceFragment>()?.view }
        return screen.findViewById(R.id.home_zone_status_info_text)
    }
}
