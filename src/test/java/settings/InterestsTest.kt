package settings

import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import app.preferences2.AccountPreferenceFragment
import app.preferences2.InterestsFragment
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer

/** Job 30, interests: the settings list the instance's interests from the stand-in with the user's own checked. */
@RunWith(RobolectricTestRunner::class)
class InterestsTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun theUsersInterestsAreChecked() {
        Phone.signIn(backend)
        val activity = Phone.open(PayTVPreferenceActivity::class.java)
        until { activity.fragment<AccountPreferenceFragment>() }.findPreference<Preference>("key_interested_areas")!!.performClick()
        val screen = until { activity.fragment<InterestsFragment>()?.preferenceScreen?.takeIf { s ->
            (0 until s.preferenceCount).count { s.getPreference(it) is CheckBoxPreference } == 6 } }

        val boxes = (0 until screen.preferenceCount).map { screen.getPreference(it) }.filterIsInstance<CheckBoxPreference>()
        assertEquals(listOf("Cine", "Deportes"), boxes.filter { it.isChecked }.map { it.title.toString() })
    }
}
