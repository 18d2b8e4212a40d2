package settings

import androidx.recyclerview.widget.RecyclerView
import app.debug.KoinProvider
import app.language2.LanguageAdapter
import app.preferences2.AudioSubtitlesPreferencesFragment
import app.user.UserRepository
import ar.onvideo.R
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity
import com.melvero.mca.gvpclient.model.UserPreferenceType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer

/** Job 28, player preferences: the audio language chosen in the settings is saved at the stand-in and shown when reopened. */
@RunWith(RobolectricTestRunner::class)
class AudioPreferenceTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    private fun PayTVPreferenceActivity.audios(): RecyclerView {
        openAudioAndSubtitles() // what the profile preferences' audio entry calls
        return until { fragment<AudioSubtitlesPreferencesFragment>()?.view?.findViewById<RecyclerView>(R.id.recycler_audios)
            ?.takeIf { (it.adapter?.itemCount ?: 0) > 1 && it.findViewHolderForAdapterPosition(1) != null } }
    }

    private fun RecyclerView.row(i: Int) = (findViewHolderForAdapterPosition(i) as LanguageAdapter.ViewHolder).radioButton

    @Test
    fun theChosenAudioIsSavedAndShownAgain() {
        Phone.signIn(backend)
        val activity = Phone.open(PayTVPreferenceActivity::class.java)
        val second = activity.audios().row(1).apply { performClick() }.text.toString()
        activity.onBackPressed() // leaving the screen saves the choice

        val user = KoinProvider.getKoin().get<UserRepository>()
        until { runBlocking { user.getUserPreference(UserPreferenceType.AUDIO, true) }.fold({ null }, { it }) }
        val list = activity.audios()
        assertEquals(second, until { (0 until list.adapter!!.itemCount).map { list.row(it) }.firstOrNull { it.isChecked } }.text.toString())
    }
}
