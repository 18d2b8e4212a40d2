package app.login

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.debug.KoinProvider
import app.profiles.ProfileRepository
import ar.onvideo.R
import com.melvero.mca.go.home.activities.BFFHomeActivity
import com.melvero.mca.go.profile.activities.ProfileActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.Phone
import settings.Phone.until
import standin.BackendServer

/**
 * Job 6: after signing in, the profile choice (as the login opens it) lists the stand-in's profiles of the user
 * (BFF nsh/profiles); choosing one switches to it (users/switchProfile) and the app goes on to home.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileChoiceTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun theProfilesAreListedAndChoosingOneSwitchesToIt() {
        Phone.signIn(backend)
        val activity = Phone.open(ProfileActivity::class.java, Intent().putExtras(ProfileActivity.createArgs(fromLogin = true)))
        val list = until { activity.findViewById<RecyclerView>(R.id.profile_profile_list)?.takeIf { it.childCount >= 2 } }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Ana", "Niños"), rows.mapNotNull { texts(it).firstOrNull() })   // then the add-profile row

        rows[0].performClick()   // Ana (Niños is locked by the parental PIN)
        val next = until { shadowOf(activity).nextStartedActivity }
        assertEquals(BFFHomeActivity::class.java.name, next.component!!.className)
        assertEquals("Ana", runBlocking { KoinProvider.getKoin().get<ProfileRepository>().getSelectedProfile()?.name })
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
