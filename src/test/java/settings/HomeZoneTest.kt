package settings

import android.widget.TextView
import androidx.preference.Preference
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
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer

/** Job 30, home zone: for a user whose services include home blocking, the account settings offer it and it shows its status. */
@RunWith(RobolectricTestRunner::class)
class HomeZoneTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun theHomeZoneEntryOpensWithItsStatus() {
        backend.grantRight("ana", "HOMEBLOCK")
        Phone.signIn(backend)
        val activity = Phone.open(PayTVPreferenceActivity::class.java)
        // The entry's category stays shown when HasHomeZoneUseCase finds the key values' HOME_BLOCKING_ENABLED and the service
        val account = until { activity.fragment<AccountPreferenceFragment>() }
        account.findPreference<Preference>("key_home_zone_management")!!.performClick()

        val screen = until { activity.fragment<HomeZonePreferenceFragment>()?.view }
        val status = screen.findViewById<TextView>(R.id.home_zone_status_info_text)
        // No home zone saved yet
        val noZone = LocalizedText.getFormattedString(R.string.pref_home_zone_status_info_no_config)
        assertEquals(noZone, until { status.text.toString().ifEmpty { null } })
    }
}
