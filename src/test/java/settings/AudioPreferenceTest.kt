/*
 * Drives the preference activity against the local backend. It signs in, picks the second audio
 * language, flips the autoplay switch, and backs out so the choices are saved. It then waits until
 * UserRepository fetches both preferences, reopens the screen, and checks the same language is
 * checked and autoplay is off. Finally it flips the quality screen's first checkbox, waits for
 * PreferencesManager to hold the new value, and checks that the reopened screen shows it. The
 * extension helpers wait through until, which returns the block's value once it is non-null.
 */
package settings

import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import app.debug.KoinProvider
import app.language2.LanguageAdapter
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import app.preferences2.AccountPreferenceFragment
import app.preferences2.AudioSubtitlesPreferencesFragment
import app.preferences2.QualityPreferenceFragment
import app.preferences3.PreferencesManager
import app.user.UserRepository
import ar.onvideo.R
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity
import com.melvero.mca.gvpclient.model.UserPreference
import com.melvero.mca.gvpclient.model.UserPreferenceType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer

/**
 * Job 28, player preferences: the audio language chosen in the settings and the binge-watching autoplay turned off are
 * saved at the stand-in (SetUserPreference) and shown when reopened; so is the quality screen's network warning (kept on
 * the phone).
 */
@RunWith(RobolectricTestRunner::class)
class AudioPreferenceTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    private fun PayTVPreferenceActivity.audios(): RecyclerView {
        // The wait accepts the list only with more than one item and row 1 bound, so row(1) finds
        // a view holder.
        openAudioAndSubtitles() // what the profile preferences' audio entry calls
        return until { fragment<AudioSubtitlesPreferencesFragment>()?.view?.findViewById<RecyclerView>(R.id.recycler_audios)
            ?.takeIf { (it.adapter?.itemCount ?: 0) > 1 && it.findViewHolderForAdapterPosition(1) != null } }
    }

    /**
     * The !! calls throw if the audio screen is not showing, so this is only called after
     * audios().
     */
    private fun PayTVPreferenceActivity.autoplay() = fragment<AudioSubtitlesPreferencesFragment>()!!.view!!
        .findViewById<Switch>(R.id.switch_binge_watching_auto_play)

    private fun PayTVPreferenceActivity.qualityWarning(): CheckBoxPreference {
        // Waits for the account fragment with no quality fragment on top before clicking
        // "key_player". Without that check, a quality screen still being closed would be taken as
        // the target.
        until { fragment<AccountPreferenceFragment>()?.takeIf { fragment<QualityPreferenceFragment>() == null } }.findPreference<Preference>("key_player")!!.performClick()
        // The wait ends only when exactly two checkboxes are visible, and the first one is
        // returned.
        return until { fragment<QualityPreferenceFragment>()?.preferenceScreen?.let { s -> (0 until s.preferenceCount)
            .map { s.getPreference(it) }.filterIsInstance<CheckBoxPreference>().takeIf { l -> l.size == 2 && l.all { it.isVisible } }?.first() } } // the warning, then the limit
    }

    /**
     * The row must already be bound. A missing holder makes the cast fail.
     */
    private fun RecyclerView.row(i: Int) = (findViewHolderForAdapterPosition(i) as LanguageAdapter.ViewHolder).radioButton

    @Test
    fun theChosenAudioIsSavedAndShownAgain() {
        Phone.signIn(backend)
        val activity = Phone.open(PayTVPreferenceActivity::class.java)
        // The second row's text is kept to compare with the checked row after reopening.
        val second = activity.audios().row(1).apply { performClick() }.text.toString()
        assertTrue(activity.autoplay().apply { performClick() }.isShown) // on by default, now off
        activity.onBackPressed() // leaving the screen saves the choices

        val user = KoinProvider.getKoin().get<UserRepository>()
        // fold maps a failed fetch to null, so until keeps waiting until the audio preference is
        // returned.
        until { runBlocking { user.getUserPreference(UserPreferenceType.AUDIO, true) }.fold({ null }, { it }) }
        // Waits until the fetched value equals Autoplay(false), not merely until some value
        // arrives.
        until { runBlocking { user.getUserPreference(UserPreferenceType.AUTOPLAY, true) }.fold({ null }, { it })
            ?.takeIf { it == UserPreference.Autoplay(false) } }
        val list = activity.audios()
        // Takes the first checked row among all items and compares its label with the one chosen
        // earlier.
        assertEquals(second, until { (0 until list.adapter!!.itemCount).map { list.row(it) }.firstOrNull { it.isChecked } }.text.toString())
        assertFalse(activity.autoplay().isChecked)

        // The quality screen's network warning, turned over, shows so when reopened
        activity.onBackPressed()
        // Keeps the checkbox state after the click, which is the value expected to be stored.
        val warning = activity.qualityWarning().apply { performClick() }.isChecked
        // The default passed is the opposite of the expected value, so a missing entry cannot end
        // the wait. For example, with warning true the default is false, and the call returns true
        // only once true is stored.
        until { (KoinProvider.getKoin().get<PreferencesManager>().getQualityShowAlert(!warning) == warning).takeIf { it } }
        activity.onBackPressed()
        // The reopened screen must show the stored value, not the layout's default.
        assertEquals(warning, activity.qualityWarning().isChecked)
    }
}
