package app.catchup

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.detail2.LiveDetailFragment
import app.home.MixedCoverAdapter
import ar.onvideo.R
import com.melvero.mca.go.catchup.activities.CatchupActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone
import settings.Phone.fragment
import settings.Phone.shownTexts
import standin.BackendServer
import start.ScreenDump

/**
 * Job 15: after sign-in and the EPG sync that the start runs, the catch-up root (the drawer's "Catch-up", stand-in
 * menu channel 20) opens CatchupActivity, whose ChannelListFragment shows a rail per catch-up channel under that root
 * with the channel's items; an aired programme tapped opens its live detail (the programme asked of the catalogue by
 * its id, its channel from the synced line-up) with its title and actions.
 */
@RunWith(RobolectricTestRunner::class)
class CatchupListTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun catchupListsTheStandInsCatchupChannels() {
        backend.grantRight("bruno", "SUB1") // channels 1-4; only a test grants a right
        Phone.signIn(backend, "bruno", "bruno123")
        Phone.syncEpg()
        val catchup = Phone.open(CatchupActivity::class.java, Intent().putExtra("channelId", 20L))
        val rows = Phone.until { catchup.findViewById<RecyclerView>(R.id.home_recyclerView) }
        val railView = Phone.until { rows.getChildAt(0)?.findViewById<RecyclerView>(R.id.recycler_view) }
        val rail = Phone.until { (railView.adapter as? MixedCoverAdapter)?.takeIf { it.itemCount > 0 } }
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
        for (n in 0..1) { // two aired programmes, one after the other
            val title = rail.getItem(n).model.title
            views(Phone.until { railView.findViewHolderForAdapterPosition(n)?.itemView }).first { it.hasOnClickListeners() }.performClick()
            val detail = Phone.until { catchup.fragment<LiveDetailFragment>() }
            val buttons = detail.requireView().findViewById<RecyclerView>(R.id.buttons_live_detail)
            // its title, and the actions of a channel that the user holds
            Phone.until { (title in shownTexts(detail.requireView()) && "Play channel" in shownTexts(buttons)).takeIf { it } }
            catchup.onBackPressed()
            Phone.until { (catchup.fragment<LiveDetailFragment>() == null).takeIf { it } }
        }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
