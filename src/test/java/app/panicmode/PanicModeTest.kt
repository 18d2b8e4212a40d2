package app.panicmode

import android.Manifest
import android.content.Intent
import app.SessionFacade
import app.livecover.LiveCoverFragment
import app.player3.PlayerFragment
import app.ui.binding.FragmentPanicModeBinding
import com.melvero.mca.go.panicmode.activities.PanicModeActivity
import com.melvero.mca.gvpclient.model.app.PlayableItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.Phone
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer

/**
 * Job 33: with the panic button on at the stand-in (key values PANIC_BUTTON_ACTIVATION / PANIC_BUTTON_PID LCH1),
 * after sign-in the app is in panic mode, and its screen, started as the navigator starts it, shows the live cover
 * of the programme on now on Canal Uno (bound with its play button) instead of sending the user home. Its play button
 * plays the channel in the mode the synced EPG gives it (LiveChannelModeProvider): the player's security check has not
 * tested this device (UNTESTED counts as secure, SessionPreferences.isPlayerSecure), so ActivityPlayerDelegate opens
 * the player on the channel.
 */
@RunWith(RobolectricTestRunner::class)
class PanicModeTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun panicModeShowsTheLiveCoverOfItsChannelAndPlaysIt() {
        backend.panicMode("LCH1")
        backend.grantRight("ana", "SUB1") // channels 1-4; only a test grants a right
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN) // asked before playing
        Phone.signIn(backend)
        Phone.syncEpg() // the channels and modes an earlier session synced (panic mode skips the sync)
        assertTrue(SessionFacade.isPanicModeActive())
        val activity = Phone.open(PanicModeActivity::class.java, Intent().putExtras(PanicModeActivity.createNewUpdateExtras(false)))
        // bindCover sets the play button's listener once the channel and its programme on now are loaded
        val cover = until { activity.fragment<LiveCoverFragment>()?.view?.let { FragmentPanicModeBinding.bind(it) }
            ?.takeIf { it.playButton.getChildAt(0).hasOnClickListeners() } }
        assertNull(shadowOf(activity).nextStartedActivity) // not sent home
        assertFalse(activity.isFinishing)
        cover.playButton.getChildAt(0).performClick()
        assertEquals(1L, until { activity.fragment<PlayerFragment>() }.requireArguments().getParcelable<PlayableItem>("playableItem")!!.id)
    }
}
