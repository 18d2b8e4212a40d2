package app.detail2

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.breadcrumb.Breadcrumb
import app.error.ApiException
import app.loader.ContentLoader
import app.player3.PlayerFragment
import app.res.ResultCallback2
import app.util.ContentRepository
import ar.onvideo.R
import com.melvero.mca.go.catchup.activities.CatchupActivity
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.Phone
import settings.Phone.shownTexts
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer
import start.ScreenDump

/**
 * Job 11, live programme detail: after signing in and the EPG sync that the start runs, the programme on a channel
 * now (asked of the network, as the notification helper does), opened as the home's live rail opens it
 * (ContentLoader.loadLiveDetail, routed by ContentRouter), shows LiveDetailFragment with the stand-in's schedule data,
 * as live (the user's rights hold the channel's subscription: no upselling), whose play button opens the player on the
 * channel. Its share button opens the chooser with the programme's text.
 */
@RunWith(RobolectricTestRunner::class)
class LiveDetailTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun theProgrammeOnNowOpensWithItsSchedule() {
        backend.grantRight("ana", "SUB1") // channels 1-4; only a test grants a right
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN) // asked before playing
        Phone.signIn(backend)
        Phone.syncEpg()
        val activity = Phone.open(CatchupActivity::class.java)
        var now: LiveSchedule? = null
        ContentRepository.getLiveScheduleRepository().requestChannelSchedule(1, object : ResultCallback2<LiveSchedule> {
            override fun onResult(result: LiveSchedule) { now = result }
            override fun onError(error: ApiException) { throw error }
        }, activity.lifecycleScope)
        val schedule = until { now }
        ContentLoader.loadLiveDetail(schedule, Breadcrumb())
        val fragment = until { activity.fragment<LiveDetailFragment>() }
        runCatching { until { shownTexts(fragment.requireView()).takeIf { schedule.name in it } } }
        ScreenDump.show(activity, "live-detail")
        val shown = shownTexts(fragment.requireView())
        assertTrue(shown.toString(), schedule.name.isNotEmpty() && schedule.name in shown)
        assertFalse(shown.toString(), "Upselling available under subscription" in shown) // SUB1 holds the channel
        assertFalse(shown.toString(), "Live detail error" in shown) // the error page only where the load failed
        assertTrue(Phone.belowToolbarOnScreen(fragment.requireView().findViewById(R.id.title_cover_text_view))) // the title, on its cover
        val buttons = fragment.requireView().findViewById<RecyclerView>(R.id.buttons_live_detail)
        // Share (job 26): the chooser opens with the programme's text (its name, its channel, the day and the hour)
        val share = until { buttons.adapter!!.itemCount.takeIf { it > 0 }?.let { n -> // the last button, past the screen's edge
            buttons.scrollToPosition(n - 1); buttons.findViewHolderForAdapterPosition(n - 1)?.itemView?.takeIf { "Share" in shownTexts(it) } } }
        share.findViewById<View>(R.id.detail_root).performClick()
        val chooser = until { shadowOf(activity).nextStartedActivityForResult?.intent?.takeIf { it.action == Intent.ACTION_CHOOSER } }
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("${schedule.name} on Canal Uno, "))
        buttons.scrollToPosition(0)
        val play = until { buttons.getChildAt(0)?.takeIf { "Play live" in shownTexts(it) } }
        play.findViewById<View>(R.id.detail_root).performClick() // ButtonLayout's listener
        val player = until { activity.fragment<PlayerFragment>() }
        assertEquals(schedule.channelId, player.requireArguments().getParcelable<PlayableItem>("playableItem")!!.id)
    }
}
