package settings

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lineup.LineUpAdapter
import ar.onvideo.R
import channelmanagement.ChannelManagementFragment
import com.melvero.mca.go.channelmanagement.activities.ChannelManagementActivity
import com.melvero.mca.go.epg.activities.EPGActivity
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer

/**
 * Job 31, manage channels: the screen lists the channels of the user's subscription at the stand-in, after the EPG sync;
 * a channel swiped away is hidden (tagged at the stand-in) and the guide follows.
 */
@RunWith(RobolectricTestRunner::class)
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

        val hidden = "%03d".format((list.adapter as LineUpAdapter).getItem(0).liveChannel.channelNumber)
        swipeRight(list, until { list.getChildAt(0)?.takeIf { it.width > 0 } })
        until { (list.adapter!!.itemCount == 3).takeIf { it } }
        val guide = Phone.open(EPGActivity::class.java)
        val shown = until { texts(guide.window.decorView).filter { it in numbers }.takeIf { it.size == 3 } }
        assertFalse(hidden in shown)
    }

    private val numbers = listOf("001", "002", "003", "004")

    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())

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
