package app.player

import android.Manifest
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.debug.KoinProvider
import app.drm.DrmManager
import app.heartbeat.HeartbeatKickoutEvent
import app.live.LivePlayableItemBuilder
import app.player3.PlayerContainerView
import app.player3.PlayerFragment
import ar.onvideo.R
import com.melvero.mca.go.catchup.activities.CatchupActivity
import com.melvero.mca.go.player.ui.LineUpPagerAdapter
import com.melvero.mca.go.player.ui.ZappingPlayerViewPager
import com.melvero.mca.gvpclient.model.app.PlayableItem
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import playback.access.ItemSender
import settings.Phone
import settings.Phone.fragment
import settings.Phone.swipe
import settings.Phone.until
import standin.BackendServer

/**
 * Job 9, a live channel: played as the guide and the live detail play it (ItemSender: PlayLiveUseCaseImpl posts the
 * PlayEvent that ActivityPlayerDelegate opens PlayerFragment for) on channel 2; a swipe on the zapping pager moves to
 * the next channel of the line-up. The test brings the video surface up, as the device does (Robolectric's SurfaceView
 * never calls surfaceCreated), so VideoPlayer2 runs its DRM init: the DRM check stays in force, and on this host the
 * root check finds the host's `su` (as PhoneStartTest says), so the init is refused before the player opens the URL
 * or asks for a licence, and the screen shows the player's DRM error; the heartbeat's kickout then shows its message.
 */
@RunWith(RobolectricTestRunner::class)
class LivePlaybackTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun aChannelPlaysAndZapsToItsNeighbour() {
        backend.grantRight("ana", "SUB1") // channels 1-4; only a test grants a right
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN) // asked before playing
        Phone.signIn(backend)
        Phone.syncEpg()
        val activity = Phone.open(CatchupActivity::class.java)
        KoinProvider.getKoin().get<ItemSender>().sendItemAsync(LivePlayableItemBuilder().setChannelId(2).build(), activity.lifecycleScope)
        val player = until { activity.fragment<PlayerFragment>() }
        assertEquals(2L, player.requireArguments().getParcelable<PlayableItem>("playableItem")!!.id)
        // the full-screen controls over the video: the miniguide at the top, the centre controls, the bottom ones, all on the screen
        Phone.assertStacked(player.requireView(), R.id.widget_miniguide, R.id.widget_player_center_controls, R.id.widget_player_controls)
        assertEquals(0, Phone.bounds(player.requireView().findViewById(R.id.widget_player_viewpager)).top) // the whole screen: no app bar above it
        // in a row, not stacked: the miniguide's close and volume buttons at its two ends, the rewind and forward numbers either side of play
        for ((parent, first, second) in listOf(Triple(R.id.widget_miniguide, R.id.close_button_miniguide, R.id.player_controls_volume_button), Triple(R.id.widget_player_center_controls, R.id.player_left_number, R.id.player_right_number))) {
            val (a, b) = listOf(first, second).map { IntArray(2).also(player.requireView().findViewById<View>(parent).findViewById<View>(it)::getLocationInWindow) }
            assertTrue("${a.toList()} ${b.toList()}", a[1] == b[1] && a[0] + 48 < b[0])
        }
        surfaceCreated(player) // VideoPlayer2 waits for it before its DRM init
        val pager = player.requireView().findViewById<ZappingPlayerViewPager>(R.id.widget_player_viewpager)
        val lineUp = pager.adapter as LineUpPagerAdapter
        until { lineUp.getNextItem()?.takeIf { it.liveChannel.id == 3L } } // the line-up reached the pager
        swipe(pager, -0.7f) // to the next channel
        until { lineUp.getPreviousItem()?.takeIf { it.liveChannel.id == 2L } } // channel 3 plays now
        assertEquals(4L, lineUp.getNextItem()!!.liveChannel.id)
        assertFalse(DrmManager.getInstance().isReady)
        val drmError = activity.getString(R.string.player_incompatible_drm_rooted_ui) // PlayerPresenter's message for status -1000
        until { Phone.shownTexts(player.requireView()).takeIf { drmError in it } }
        val message = ArrayList<View>().also { player.requireView().findViewsWithText(it, drmError, View.FIND_VIEWS_WITH_TEXT) }.first { it.isShown }
        val page = generateSequence(message) { it.parent as? View }.first { it is PlayerContainerView } // the channel's page
        val (controls, text) = listOf(R.id.widget_player_center_controls, R.id.text_description_player_error).map { Phone.bounds(page.findViewById(it)) }
        assertTrue("$controls $text", controls.bottom <= text.top) // the message under the controls (hidden or not)
        EventBus.getDefault().post(HeartbeatKickoutEvent()) // the heartbeat's kickout while channel 3 is the one played
        val kickout = activity.getString(R.string.player_error_heartbeat_kickout)
        until { Phone.shownTexts(player.requireView()).takeIf { kickout in it } }
    }

    /** The surface of the player's video view comes up: its holder calls surfaceCreated on its callbacks, as on a device. */
    private fun surfaceCreated(player: PlayerFragment) {
        val video = player.requireView().findViewById<ViewGroup>(R.id.video_view)
        val holder = until { (0 until video.childCount).map { video.getChildAt(it) }.filterIsInstance<SurfaceView>().firstOrNull() }
            .let { shadowOf(it).fakeSurfaceHolder }
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
    }
}
