/*
 * Checks three things: the interests screen checks the signed-in user's interests, one more
 * checked and submitted is kept by the backend and shows checked on reopening, and the about
 * screen shows the user's address. The interests extension opens the screen from the account
 * settings and waits for its six checkboxes, and checked reduces them to their titles. Before
 * reopening, the save is confirmed by querying the backend's GetUserInterests with the session's
 * token.
 */
package settings

import androidx.preference.CheckBoxPreference
import android.widget.Button
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import app.preferences2.AboutPreferenceFragment
import app.preferences2.AccountPreferenceFragment
import app.preferences2.InterestsFragment
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import ar.onvideo.R
import app.auth.AuthRepository
import app.debug.KoinProvider
import java.net.URL
import org.robolectric.RobolectricTestRunner
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer

/**
 * Job 30, interests: the settings list the instance's interests from the stand-in with the user's own checked; one more
 * checked and submitted (ManageUserInterests) shows checked when reopened; the about screen shows the user's address.
 */
@RunWith(RobolectricTestRunner::class)
class InterestsTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    /**
     * The wait ends only when the screen holds exactly 6 CheckBoxPreference entries, so the
     * interests have arrived. Any other preferences on the screen are left out of both the count
     * and the returned list.
     */
    private fun PayTVPreferenceActivity.interests(): Pair<InterestsFragment, List<CheckBoxPreference>> {
        until { fragment<AccountPreferenceFragment>() }.findPreference<Preference>("key_interested_areas")!!.performClick()
        val screen: PreferenceScreen = until { fragment<InterestsFragment>()?.preferenceScreen?.takeIf { s ->
            (0 until s.preferenceCount).count { s.getPreference(it) is CheckBoxPreference } == 6 } }
        return fragment<InterestsFragment>()!! to (0 until screen.preferenceCount).map { screen.getPreference(it) }.filterIsInstance<CheckBoxPreference>()
    }

    /**
     * Titles keep the screen's order, so the first assert depends on Cine coming before Deportes.
     */
    private fun List<CheckBoxPreference>.checked() = filter { it.isChecked }.map { it.title.toString() }

    @Test
    fun theUsersInterestsAreChecked() {
        Phone.signIn(backend)
        val activity = Phone.open(PayTVPreferenceActivity::class.java)
        val (fragment, boxes) = activity.interests()
        assertEquals(listOf("Cine", "Deportes"), boxes.checked())

        // The first unchecked box is clicked, and its title is kept to look for in the backend's
        // reply and in the reopened screen.
        val added = boxes.first { !it.isChecked }.apply { performClick() }.title.toString()
        // Scrolling to the last position gets its view holder bound, since
        // findViewHolderForAdapterPosition returns null for positions not laid out.
        val list = fragment.listView.apply { scrollToPosition(adapter!!.itemCount - 1) }
        // The button is clicked only after the wait sees it enabled.
        until { list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)?.itemView?.findViewById<Button>(R.id.pref_button)
            ?.takeIf { it.isEnabled } }.performClick()
        val token = KoinProvider.getKoin().get<AuthRepository>().currentSession!!.accessToken.token
        // The backend is polled directly with the session's access token until the added title
        // appears in the reply, so the reopened screen reads saved data.
        until { URL(backend.baseUrl() + "uniapi/InterestService.svc/GetUserInterests?token=" + token).readText().takeIf { added in it } }
        activity.finish()

        val reopened = Phone.open(PayTVPreferenceActivity::class.java)
        // Both sides are sorted, so the order in which the screen shows the checked titles does
        // not matter here.
        assertEquals(listOf("Cine", "Deportes", added).sorted(), reopened.interests().second.checked().sorted())

        // The about screen shows the signed-in user of the stand-in
        reopened.onBackPressed()
        // Back leaves the interests screen, and the account fragment is waited on before the about
        // entry is clicked.
        until { reopened.fragment<AccountPreferenceFragment>() }.findPreference<Preference>("key_about")!!.performClick()
        assertEquals("ana@example.com", until { reopened.fragment<AboutPreferenceFragment>()?.findPreference<Preference>("key_user")?.summary?.toString() })
    }
}
