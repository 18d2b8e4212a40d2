package settings

import android.content.DialogInterface
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import app.preferences2.AccountPreferenceFragment
import app.preferences2.DevicesPreferenceFragment
import app.settings.dialog.AbstractConfirmDialog
import app.settings.dialog.ChallengeDialog
import app.settings.dialog.FriendlyNameDialog
import app.settings.dialog.TrustedDeviceDialog
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.edittexts.PayTVTextInputLayout
import com.melvero.mca.go.login.activities.SplashActivity
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer
import java.net.URL

/**
 * Job 29, devices: the settings' devices screen lists the user's trusted devices at the stand-in, this phone among them;
 * one removed (its dialog) and a TV added by its challenge code and named (FriendlyNameDialog) show so when reopened;
 * this phone unlinked from its own dialog signs the user out to the splash.
 */
@RunWith(RobolectricTestRunner::class)
class DevicesTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    private fun devices(): Pair<PayTVPreferenceActivity, RecyclerView> {
        val activity = Phone.open(PayTVPreferenceActivity::class.java)
        until { activity.fragment<AccountPreferenceFragment>() }.findPreference<Preference>("key_devices")!!.performClick()
        return activity to until { activity.fragment<DevicesPreferenceFragment>()?.view }
            .findViewById<RecyclerView>(R.id.list_devices_recycler_view)
    }

    private fun RecyclerView.names(count: Int) = until { (0 until count).map { i ->
        findViewHolderForAdapterPosition(i)?.itemView?.findViewById<TextView>(R.id.device_name_text_view)?.text?.toString() }
        .takeIf { adapter!!.itemCount == count && null !in it } }!!.map { it!! }

    private inline fun <reified D : AbstractConfirmDialog<*>> PayTVPreferenceActivity.confirm(text: String) =
        until { fragment<D>()?.dialog as AlertDialog? }.run {
            findViewById<PayTVTextInputLayout>(R.id.input_text)!!.text = text
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }

    @Test
    fun theDevicesScreenListsTheTrustedDevices() {
        Phone.signIn(backend)
        val (activity, list) = devices()
        until { (list.adapter!!.itemCount > 0).takeIf { it } }
        assertEquals(3, list.adapter!!.itemCount) // the tablet, the TV and this phone

        // The TV is removed through its dialog
        list.findViewHolderForAdapterPosition(list.names(3).indexOf("TV del salón"))!!.itemView.performClick()
        until { activity.fragment<TrustedDeviceDialog>()?.dialog?.findViewById<Button>(R.id.trusted_device_button) }.performClick()
        list.names(2)

        // A new TV shows its code (asked of the stand-in as the TV asks it); the user types it and names the TV
        val uniapi = backend.baseUrl() + "uniapi/"
        val anonymous = Regex("\"Token\":\"(\\w+)\"").find(URL(uniapi + "AuthenticationService.svc/LoginAnonymous").readText())!!.groupValues[1]
        val code = Regex("\"Challenge\":\"(\\w+)\"").find(URL(uniapi + "RegistrationService.svc/RegisterTrustedDeviceChallenge" +
            "?trustedDeviceId=dev-ana-new-tv&trustedDeviceTypeId=308&token=" + anonymous).readText())!!.groupValues[1]
        activity.findViewById<TextView>(R.id.manage_device_add_device_text_view).performClick()
        activity.confirm<ChallengeDialog>(code)
        activity.confirm<FriendlyNameDialog>("Tele del cuarto")
        list.names(3)
        activity.finish()

        val (again, list2) = devices()
        val names = list2.names(3).map { it.lowercase() } // the app's request signer sends the name lowercased
        assertEquals(listOf(false, true), listOf("tv del salón", "tele del cuarto").map { it in names })

        // This phone, unlinked from its own dialog (which warns that it will be signed out)
        list2.findViewHolderForAdapterPosition(names.indexOfFirst { it != "tablet de ana" && it != "tele del cuarto" })!!.itemView.performClick()
        until { again.fragment<TrustedDeviceDialog>()?.dialog?.findViewById<Button>(R.id.trusted_device_button) }.performClick()
        until { shadowOf(again).nextStartedActivity?.takeIf { it.component?.className == SplashActivity::class.java.name } }
    }
}
