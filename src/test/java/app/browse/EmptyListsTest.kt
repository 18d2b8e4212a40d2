package app.browse

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.channel2.ChannelListFragment
import app.channel4.ChannelCatalog
import app.ui.callbacks.ScreenCallbacks
import ar.onvideo.R
import com.melvero.mca.go.catchup.activities.CatchupActivity
import com.melvero.mca.go.playlist.activities.PlaylistActivity
import com.melvero.mca.go.thematic.activities.ThematicActivity
import filtermodel.TaExtrasBuilder
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone
import settings.Phone.fragment
import standin.BackendServer

/**
 * Jobs 14-16, empty states: the stand-in's live-series menus list nothing (its data has no live series). After sign-in,
 * the thematic list of one (ThematicActivity, as ContentRouter.loadChannel opens a menu without sub-menus) says
 * "No content"; catch-up (CatchupActivity) over their parent menu drops the empty sub-menu's rail and lists no rail;
 * the playlist (PlaylistActivity) shows an empty list, without its error page.
 */
@RunWith(RobolectricTestRunner::class)
class EmptyListsTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun menusWithNothingShowTheirEmptyStates() {
        Phone.signIn(backend)
        val ready = AtomicBoolean()
        ChannelCatalog.getInstance().registerListener(object : ScreenCallbacks {
            override fun onReady() = ready.set(true)
            override fun onRelease() {}
        })
        Phone.until { ready.get().takeIf { it } }

        val thematic = Phone.open(ThematicActivity::class.java, Intent().putExtra("extraTA", TaExtrasBuilder.build(15, -1)))
        val message = Phone.until { thematic.findViewById<TextView>(R.id.error_page_desc_text_view)?.takeIf { it.isShown } }
        assertEquals("No content", message.text.toString())

        // The sub-menu's rail is set up with the fragment's view and removed once its items arrive empty
        val catchup = Phone.open(CatchupActivity::class.java, Intent().putExtra("channelId", 14L))
        val rails = Phone.until { catchup.fragment<ChannelListFragment>()?.takeIf { it.isResumed }?.view?.findViewById<RecyclerView>(R.id.home_recyclerView) }
        assertEquals(listOf(15L), ChannelCatalog.getInstance().getSubcategoryItems(14).map { it.id })
        Phone.until { rails.adapter!!.takeIf { it.itemCount == 0 } }

        val playlist = Phone.open(PlaylistActivity::class.java, Intent().putExtra("channelPid", "CHA16"))
        val content = playlist.findViewById<View>(R.id.content_fragment)
        val list = Phone.until { content.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { content.findViewById<View>(R.id.loading_view)?.isShown == false } }
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(true, list.isShown)
        assertEquals(false, content.findViewById<View>(R.id.error_view).isShown)
    }
}
