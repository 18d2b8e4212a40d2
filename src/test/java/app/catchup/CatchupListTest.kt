package app.catchup

import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.home.MixedCoverAdapter
import ar.onvideo.R
import com.melvero.mca.go.catchup.activities.CatchupActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone
import settings.Phone.shownTexts
import standin.BackendServer
import start.ScreenDump

/**
 * Job 15: after sign-in, the catch-up root (the drawer's "Catch-up", stand-in menu channel 20) opens CatchupActivity,
 * whose ChannelListFragment shows a rail per catch-up channel under that root with the channel's items.
 */
@RunWith(RobolectricTestRunner::class)
class CatchupListTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun catchupListsTheStandInsCatchupChannels() {
        Phone.signIn(backend)
        val catchup = Phone.open(CatchupActivity::class.java, Intent().putExtra("channelId", 20L))
        val rows = Phone.until { catchup.findViewById<RecyclerView>(R.id.home_recyclerView) }
        val rail = Phone.until {
            (rows.getChildAt(0)?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter as? MixedCoverAdapter)?.takeIf { it.itemCount > 0 }
        }
        ScreenDump.show(catchup, "catchup")
        assertTrue(shownTexts(rows).toString(), "Últimos 7 días" in shownTexts(rows))
        assertTrue(rows.getChildAt(0).findViewById<View>(R.id.text_card_header).height > 0)
        // A cover's image, time and title each show whole inside the rail, the texts apart
        val cover = rows.getChildAt(0).findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0)
        val (image, time, title) = listOf(R.id.image_cover_live, R.id.text_time_miniguide_cover_live, R.id.text_title_miniguide_cover_live).map { cover.findViewById<View>(it) }
        val place = Phone.bounds(cover.parent as View)
        assertTrue(listOf(image, time, title).all { it.isShown && it.height > 0 && place.contains(Phone.bounds(it)) })
        assertTrue(!Rect.intersects(Phone.bounds(time), Phone.bounds(title)))
        val items = (0 until rail.itemCount).map { rail.getItem(it).model.title }
        assertTrue(items.toString(), items.containsAll(listOf("Noticias al día", "Economía hoy")))
    }
}
