package settings

import android.view.View
import android.widget.TextView
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import app.agerating.AgeRatingAdapter
import app.debug.KoinProvider
import app.menu.Screen
import app.norvaren.PinDialogFragment
import app.preferences2.AgeRatingFragment
import app.preferences2.ProfilePreferencesFragment
import app.user.UserRepository
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.edittexts.PayTVTextInputLayout
import com.melvero.mca.go.home.activities.BFFHomeActivity
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer

/**
 * Job 21, age rating: from the profile settings (home's drawer, My account) the age rating screen takes a lower
 * rating with the parental PIN; SetMinimumAgeRating stores it at the stand-in, and reopened the screen and the profile
 * settings' summary show it.
 */
@RunWith(RobolectricTestRunner::class)
class AgeRatingTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    /** Opens the age rating screen from the profile settings' entry, once its list and the stored rating are shown. */
    private fun PayTVPreferenceActivity.ageRating(): AgeRatingFragment {
        until { fragment<ProfilePreferencesFragment>()?.takeIf { fragment<AgeRatingFragment>() == null } }
            .findPreference<Preference>("key_age_rating")!!.performClick()
        return until { fragment<AgeRatingFragment>()?.takeIf { it.summary().isNotEmpty() && it.list().findViewHolderForAdapterPosition(1) != null } }
    }

    private fun AgeRatingFragment.list() = requireView().findViewById<RecyclerView>(R.id.age_rating_list_recyclerview)
    private fun AgeRatingFragment.summary() = requireView().findViewById<TextView>(R.id.age_rating_summary_textview).text.toString()

    @Test
    fun aLowerRatingIsSavedWithThePinAndShownAgain() {
        Phone.signIn(backend)
        val home = Phone.open(BFFHomeActivity::class.java)
        // My account's row opens its sub-rows, among them the profile's settings
        Phone.drawerRow(home) { it.getTarget() == Screen.MY_ACCOUNT }.performClick()
        Phone.drawerRow(home) { it.getTarget() == Screen.MY_PROFILE_PREFERENCES }.performClick()
        val activity = Phone.open(PayTVPreferenceActivity::class.java, until { shadowOf(home).nextStartedActivity })

        val screen = activity.ageRating()
        val stored = screen.summary()
        screen.list().findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.container_age_rating).performClick()
        val chosen = screen.summary()
        assertNotEquals(stored, chosen)
        val age = (screen.list().adapter as AgeRatingAdapter).selectedAgeRating.age
        screen.requireView().findViewById<View>(R.id.age_rating_save_button).findViewById<View>(R.id.detail_root).performClick() // ButtonLayout's listener
        val dialog = until { activity.fragment<PinDialogFragment>()?.view }
        dialog.findViewById<PayTVTextInputLayout>(R.id.input_text).text = "1234"
        dialog.findViewById<View>(R.id.ok_pin).performClick()
        val user = KoinProvider.getKoin().get<UserRepository>()
        until { runBlocking { user.fetchUser() }?.minimumAgeRating?.takeIf { it == age } } // the stand-in's user has it

        // Back on the profile settings, their summary is read again from the stand-in's user; so is the reopened screen
        activity.onBackPressed()
        val entry = activity.fragment<ProfilePreferencesFragment>()!!.findPreference<Preference>("key_age_rating")!!
        assertEquals(chosen, until { entry.summary?.toString()?.takeIf { it == chosen } })
        val reopened = activity.ageRating()
        assertEquals(chosen, reopened.summary())
        assertEquals(age, (reopened.list().adapter as AgeRatingAdapter).selectedAgeRating.age)
    }
}
