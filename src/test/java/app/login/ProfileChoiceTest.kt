package app.login

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.debug.KoinProvider
import app.norvaren.PinDialogFragment
import app.profile.avatar2.ProfileEditFragment
import app.profiles.ProfileRepository
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.edittexts.PayTVTextInputLayout
import com.melvero.mca.go.home.activities.BFFHomeActivity
import com.melvero.mca.go.profile.activities.ProfileActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import settings.Phone
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer

/**
 * Job 6: after signing in, the profile choice (as the login opens it) lists the stand-in's profiles of the user
 * (BFF nsh/profiles); in modify mode a profile opens its edit screen, which renames it (PUT nsh/profiles/{id}) and,
 * opened again, deletes it after the profile's PIN and the confirmation (DELETE); choosing one switches to it
 * (users/switchProfile) and the app goes on to home.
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
        assertEquals(listOf("Ana", "Niños", activity.getString(R.string.profile_add_profile)), rows.mapNotNull { texts(it).firstOrNull() })
        // the toolbar on top, then the header's button, title and subtitle, each in its place above the list
        Phone.assertStacked(activity.window.decorView, R.id.toolbar, R.id.profile_header_button, R.id.profile_title, R.id.profile_subtitle, R.id.profile_profile_list)

        // Modify mode: Niños opens its edit screen, where it is renamed
        activity.findViewById<View>(R.id.profile_header_button).performClick()
        var edit = editScreen(activity, 1)
        val name = edit.findViewById<PayTVTextInputLayout>(R.id.profile_edit_name_inputLayout)
        assertEquals("Niños", name.text)
        name.text = "Peques"
        // Save is enabled (its face gets its listener) once the new name is checked
        until { edit.findViewById<View>(R.id.profile_save_button).findViewById<View>(R.id.detail_root).takeIf { it.hasOnClickListeners() } }
            .performClick()
        until { names(activity).takeIf { it == listOf("Ana", "Peques") } }

        // Opened again (saving left modify mode), it is deleted: a locked profile asks for the parental PIN, then the confirmation
        activity.findViewById<View>(R.id.profile_header_button).performClick()
        edit = editScreen(activity, 1)
        edit.findViewById<View>(R.id.profile_delete_button).performClick()
        val pin = until { activity.fragment<PinDialogFragment>()?.view }
        pin.findViewById<PayTVTextInputLayout>(R.id.input_text).text = "1234"
        pin.findViewById<View>(R.id.ok_pin).performClick()
        val confirm = until { (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.takeIf { it.isShowing } }
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        until { names(activity).takeIf { it == listOf("Ana") } }

        until { profileList(activity)?.getChildAt(0) }.performClick()   // Ana, modify mode left
        val next = until { shadowOf(activity).nextStartedActivity }
        assertEquals(BFFHomeActivity::class.java.name, next.component!!.className)
        assertEquals("Ana", runBlocking { KoinProvider.getKoin().get<ProfileRepository>().getSelectedProfile()?.name })
    }

    /** The edit screen of the [row]th profile, tapped in modify mode. */
    private fun editScreen(activity: ProfileActivity, row: Int): View {
        until { profileList(activity)?.getChildAt(row) }.performClick()
        return until { activity.fragment<ProfileEditFragment>()?.takeIf { it.isResumed }?.view }
    }

    /** The selector's list, shown again when the edit screen goes back. */
    private fun profileList(activity: ProfileActivity) = activity.findViewById<RecyclerView?>(R.id.profile_profile_list)?.takeIf { it.isShown }

    /** The profiles' names, the add-profile row left out. */
    private fun names(activity: ProfileActivity) = profileList(activity)?.let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View?>(R.id.profile_card) != null }.mapNotNull { texts(it).firstOrNull() } }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
