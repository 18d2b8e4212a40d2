package app.login

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.profile.avatar2.ProfileEditFragment
import app.profile.avatar2.ProfileSelectorFragment
import app.profile.avatar2.WelcomeFragment
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.edittexts.PayTVTextInputLayout
import com.melvero.mca.go.profile.activities.ProfileActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer

/**
 * Job 6, a new user's first profile: a user just registered at the stand-in's registration page signs in; the profile
 * screen (as the login opens it) welcomes her, she picks an avatar and names her profile, and the main profile is saved
 * (BFF PUT nsh/profiles/0) and listed under the new name.
 */
@RunWith(RobolectricTestRunner::class)
class FirstProfileTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun theFirstProfileIsSaved() {
        (URL(backend.baseUrl() + "register").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            outputStream.use { it.write("username=elena&password=elena123".toByteArray()) }
            inputStream.close()
        }
        Phone.signIn(backend, "elena", "elena123")
        val activity = Phone.open(ProfileActivity::class.java, Intent().putExtras(ProfileActivity.createArgs(fromLogin = true)))

        val welcome = until { activity.fragment<WelcomeFragment>()?.view }
        Phone.assertStacked(activity.window.decorView, R.id.toolbar, R.id.profile_welcome_title, R.id.profile_welcome_message, R.id.profile_welcome_next)
        button(welcome, R.id.profile_welcome_next).performClick()
        val avatars = until { activity.findViewById<RecyclerView>(R.id.profile_create_avatar_list)?.takeIf { (it.adapter?.itemCount ?: 0) > 1 } }
        if (avatars.childCount == 0) { // laid out as the screen lays it out (Robolectric draws no frame)
            avatars.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            avatars.layout(0, 0, 1080, 1920)
        }
        until { avatars.findViewHolderForAdapterPosition(1) }.itemView.performClick()

        val edit = until { activity.fragment<ProfileEditFragment>()?.view }
        edit.findViewById<PayTVTextInputLayout>(R.id.profile_edit_name_inputLayout).text = "Elena G"
        button(edit, R.id.profile_save_button).performClick()

        val list = until { activity.fragment<ProfileSelectorFragment>()?.view?.findViewById<RecyclerView>(R.id.profile_profile_list)
            ?.takeIf { it.childCount > 0 } }
        until { Phone.shownTexts(list).firstOrNull { it == "Elena G" } }
    }

    /** A ButtonLayout's face (its inner root takes the listener), once the listener is set. */
    private fun button(screen: View, id: Int): View =
        until { screen.findViewById<View>(id).findViewById<View>(R.id.detail_root).takeIf { it.hasOnClickListeners() } }
}
