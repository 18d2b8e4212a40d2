package settings

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.lineup.LineUpAdapter
import ar.onvideo.R
import channelmanagement.ChannelManagementFragment
import channelmanagement.viewmodel.ChannelManagementViewModel
import channelmanagement.viewmodel.ChannelManagementViewModel2
import com.melvero.mca.go.channelmanagement.activities.ChannelManagementActivity
import com.melvero.mca.go.epg.activities.EPGActivity
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import settings.Phone.fragment
import settings.Phone.shownTexts
import settings.Phone.until
import standin.BackendServer

/**
 * Job 31, manage channels: the screen lists the channels of the user's subscription at the stand-in, after the EPG sync;
 * a channel swiped away is hidden (tagged at the stand-in), one dragged below the next is saved in its new place (the
 * user's line-up preference), and the guide follows both.
 */
@RunWith(RobolectricTestRunner::class)
// A screen that shows the list's 3 rows whole: at its edge a drag scrolls the list a frame at a time, which idling never ends
@Config(qualifiers = "w360dp-h1000dp")
class ChannelManagementTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun theScreenListsTheLineUp() {
        backend.grantRight("ana", "SUB1") // channels 1 to 4
        Phone.signIn(backend)
        Phone.syncEpg()
        val intent = Intent().putExtras(ChannelManagementActivity.newArguments(false))
        val activity = Phone.open(ChannelManagementActivity::class.java, intent)
        val list = until { activity.fragment<ChannelManagementFragment>()?.view }
            .findViewById<RecyclerView>(R.id.recycler_view)

        until { ((list.adapter?.itemCount ?: 0) > 0).takeIf { it } }
        assertEquals(4, list.adapter!!.itemCount)

        val states = mutableListOf<ChannelManagementViewModel.ViewState>()
        ViewModelProvider(activity).get(ChannelManagementViewModel::class.java).viewState.observeForever { states += it }
        swipeRight(list, until { list.getChildAt(0)?.takeIf { it.width > 0 } })
        until { (list.adapter!!.itemCount == 3).takeIf { it } }

        // The line-up left is saved as the user's at the stand-in; then the first channel dragged below the second is too
        val channels = (0 until 3).map { (list.adapter as LineUpAdapter).getItem(it).liveChannel }
        until { (savedLineUp() == channels.map { it.pid.lowercase() }).takeIf { it } }
        // The swipe's request never asks the screen for its generic error (the dismissed state, which closes it)
        assertFalse(states.any { it is ChannelManagementViewModel.ViewState.Dismissed })
        val order = listOf(channels[1], channels[0], channels[2])
        dragDown(list, until { list.getChildAt(0)?.takeIf { it.width > 0 } }, 1.25f)
        until { (savedLineUp() == order.map { it.pid.lowercase() }).takeIf { it } }

        // The guide's rows follow: the hidden channel is gone, the others come in the new order (their dials, 001-003, too)
        val guide = Phone.open(EPGActivity::class.java)
        until { rows(guide).takeIf { it == order.map { c -> c.channelNumber } } }

        // A later swipe hides its row and reports no other action: the drag's move is not reported again
        val actions = mutableListOf<ChannelManagementViewModel2.ViewState>()
        ViewModelProvider(activity.fragment<ChannelManagementFragment>()!!).get(ChannelManagementViewModel2::class.java).uiState.observeForever { actions += it }
        swipeRight(list, until { list.getChildAt(0)?.takeIf { it.width > 0 } })
        until { (savedLineUp() == order.drop(1).map { it.pid.lowercase() }).takeIf { it } }
        assertEquals(1, actions.drop(1).count { it == ChannelManagementViewModel2.ViewState.Loading })
    }

    // The stand-in's programmes by channel number (Store.chan)
    private val programmes = mapOf(1L to listOf("Noticias al día", "El tiempo", "Mesa de debate", "Economía hoy"),
        2L to listOf("La noche de cine", "Clásicos del domingo", "Crónicas del puerto"),
        3L to listOf("Los vecinos", "Humor en vivo", "La oficina", "Monólogos"),
        4L to listOf("Dibujos mágicos", "Aprende jugando", "Aventuras en el bosque"))

    /** The guide's channels, top-down, each known by the programmes its row shows. */
    private fun rows(guide: Activity) =
        shownTexts(guide.window.decorView).mapNotNull { t -> programmes.entries.firstOrNull { t in it.value }?.key }.distinct()

    private fun savedLineUp() = backend.preference("ana", "lineup")?.lowercase()
        ?.let { p -> Regex("\"pid\":\"(\\w+)\"").findAll(p).map { it.groupValues[1] }.toList() }

    /** A finger's long press on [row] (the list's ItemTouchHelper starts a drag with it), moved down by [rows] rows. */
    private fun dragDown(list: RecyclerView, row: View, rows: Float) {
        val down = SystemClock.uptimeMillis()
        val (x, y) = row.width / 2f to row.top + row.height / 2f
        fun touch(action: Int, dy: Float) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y + dy, 0).let { list.dispatchTouchEvent(it); it.recycle() }
        touch(MotionEvent.ACTION_DOWN, 0f)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        for (i in 1..10) touch(MotionEvent.ACTION_MOVE, i * rows * row.height / 10f).also { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) }
        touch(MotionEvent.ACTION_UP, rows * row.height)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /** A finger's swipe to the right along [row] (the list's ItemTouchHelper reads it), then the swipe's animation. */
    private fun swipeRight(list: RecyclerView, row: View) {
        val down = SystemClock.uptimeMillis()
        val y = row.top + row.height / 2f
        fun touch(action: Int, x: Float, t: Long) = MotionEvent.obtain(down, down + t, action, x, y, 0).let { list.dispatchTouchEvent(it); it.recycle() }
        touch(MotionEvent.ACTION_DOWN, 5f, 0)
        for (i in 1..10) touch(MotionEvent.ACTION_MOVE, 5f + i * list.width / 10f, i * 10L)
        touch(MotionEvent.ACTION_UP, list.width.toFloat(), 110)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
}
