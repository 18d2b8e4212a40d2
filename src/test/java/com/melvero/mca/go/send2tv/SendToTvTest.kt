package com.melvero.mca.go.send2tv

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.SessionFacade
import app.debug.KoinProvider
import app.live.LivePlayableItemBuilder
import app.player3.PlaybackCommand
import app.player3.PlayerFragment
import app.user.UserRepository
import app.util.QueryParams
import com.melvero.mca.go.catchup.activities.CatchupActivity
import com.melvero.mca.go.player.ui.LineUpPagerAdapter
import com.melvero.mca.go.player.ui.ZappingPlayerViewPager
import com.melvero.mca.go.send2tv.data.discover.connectsdk.CustomSSDPDiscoveryProvider
import com.melvero.mca.go.send2tv.ui.button.Send2TVButtonView
import com.melvero.mca.go.send2tv.ui.discover.Send2TVDialogFragment
import com.melvero.mca.go.send2tv.ui.miniplayer.Send2TVMiniPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import playback.access.ItemSender
import settings.Phone
import settings.Phone.fragment
import standin.BackendServer
import standin.DialBox

/**
 * Job 25: on a screen of the signed-in phone, the Send to TV button shows once discovery finds the set-top box on the
 * Wi-Fi; its dialog lists the box, and choosing it pairs the box's Graphene app with the user's account. A channel then
 * played on the phone is launched on the box, and the player's button, turned to pause while the box plays, sends it the pause; the channels
 * the player is swiped to, and a channel sent from the guide once the player is closed, are launched on the box too.
 */
@RunWith(RobolectricTestRunner::class)
class SendToTvTest {
    private val backend = BackendServer.start(0)
    private val box = DialBox.start("Living room box")

    @After
    fun stop() { box.stop(); backend.stop() }

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /** The phone on Wi-Fi (send to TV's connectivity receiver reads the sticky broadcast); the box answers on loopback. */
    private fun onWifi() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        app.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        CustomSSDPDiscoveryProvider.ssdpAddress = box.ssdpAddress()
    }

    /** The screen's Send to TV button, once discovery found the box; its dialog's row of the box pairs it. */
    private fun pair(activity: AppCompatActivity) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        val button = Phone.until { activity.window.decorView.all().filterIsInstance<Send2TVButtonView>().firstOrNull { it.visibility == View.VISIBLE } }
        button.performClick()
        val dialog = Phone.until { activity.fragment<Send2TVDialogFragment>()?.view }
        val devices = dialog.findViewById<View>(R.id.s2tv_discover_graphene).findViewById<RecyclerView>(R.id.rv_discover_devices)
        // The dialog's own window is laid out here, as the screen would
        Phone.until {
            dialog.rootView.run { measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
            devices.getChildAt(0)
        }.performClick()
    }

    @Test
    fun boxPairedFromTheButtonIsSentTheChannelPlayedAndThePauseButton() {
        backend.grantRight("bruno", "SUB1") // channels 1-4; only a test grants a right
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN) // asked before playing
        onWifi()
        Phone.signIn(backend, "bruno", "bruno123")
        Phone.syncEpg()
        val activity = Phone.open(CatchupActivity::class.java)
        pair(activity)
        // The box is paired with the user's account, the one the facade gives (analytics, Aura)
        val account = KoinProvider.getKoin().get<UserRepository>().getUser()!!.id.toString()
        assertEquals(account, Phone.until { box.state("accountId") })
        assertEquals(account, SessionFacade.getAccountId())
        assertEquals("connect", box.commands.first()["command"])

        KoinProvider.getKoin().get<ItemSender>().sendItemAsync(LivePlayableItemBuilder().setChannelId(2).build(), activity.lifecycleScope)
        val player = Phone.until { activity.fragment<PlayerFragment>()?.view }
        // The box is sent the channel played and plays it
        assertEquals(2L, QueryParams.parsePid(Phone.until { box.state("currentContent")?.takeIf { box.state("currentSpeed") == "1" } }))
        // The box's playing state turns the player's button to pause, which steers the box
        Phone.until { player.all().firstOrNull { it.tag == PlaybackCommand.PAUSE && it.isShown && it.isEnabled } }.performClick()
        // The box's sound turned up on the box shows on the player's volume button
        box.setVolume(50)
        Phone.until { player.all().filterIsInstance<ImageButton>().firstOrNull { it.id == R.id.player_controls_volume_button && it.isShown
            && it.drawable?.let { d -> shadowOf(d).createdFromResId } == R.drawable.ic_player_action_volume_high } }
        assertEquals("pause", Phone.until { box.commands.last()["command"].takeIf { it != "launchLive" } })
        // Swiping the player to the next channels launches each on the box
        val pager = player.findViewById<ZappingPlayerViewPager>(R.id.widget_player_viewpager)
        for (channel in 3L..4L) {
            Phone.until { (pager.adapter as LineUpPagerAdapter).getNextItem()?.takeIf { it.liveChannel.id == channel } }
            Phone.swipe(pager, -0.7f)
            assertEquals(channel, QueryParams.parsePid(Phone.until { box.state("currentContent")?.takeIf { QueryParams.parsePid(it) == channel } }))
        }

        // Back in the guide, a second channel sent from it is launched on the box
        activity.onBackPressedDispatcher.onBackPressed()
        Phone.until { (activity.fragment<PlayerFragment>() == null).takeIf { it } }
        KoinProvider.getKoin().get<ItemSender>().sendItemAsync(LivePlayableItemBuilder().setChannelId(1).build(), activity.lifecycleScope)
        assertEquals(1L, QueryParams.parsePid(Phone.until { box.state("currentContent")?.takeIf { it != "LCH4" && box.state("currentSpeed") == "1" } }))
        // The screen's mini player, laid out again, still answers a tap on its title
        val mini = activity.findViewById<Send2TVMiniPlayerView>(R.id.s2tv_miniplayer)
        (mini.parent as ViewGroup).run { val at = indexOfChild(mini); removeView(mini); addView(mini, at) }
        assertTrue(mini.findViewById<View>(R.id.cl_content).performClick())
    }
}
