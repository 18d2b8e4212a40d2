package app.thematic

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.breadcrumb.Breadcrumb
import app.browse.ThematicAreaFragment
import app.channel2.TalteTraFragment
import app.channel4.ChannelCatalog
import app.loader.ContentLoader
import ar.onvideo.R
import com.melvero.mca.go.home.activities.BFFHomeActivity
import com.melvero.mca.go.taltetra.activities.BFFTalteTraActivity
import com.melvero.mca.go.thematic.activities.ThematicActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.Phone
import settings.Phone.fragment
import standin.BackendServer

/**
 * Job 14: after sign-in, the drawer's "Películas" entry opens ThematicActivity for the stand-in's menu channel, whose
 * grid (ThematicAreaFragment) shows the stand-in's six movies (as editorial covers: they carry banner art, so the
 * covers show no title) and none of its series, newest first (the channel's default order); the filter form sorts them by
 * title. A menu with sub-menus (Especiales) opens its channel home (BFFTalteTraActivity, its view model from the activity's
 * scope) showing its sections.
 */
@RunWith(RobolectricTestRunner::class)
class ThematicListTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun theMoviesEntryListsTheStandInsMovies() {
        Phone.signIn(backend)
        val home = Phone.open(BFFHomeActivity::class.java)
        Phone.drawerRow(home) { it.name.toString() == "Películas" }.performClick()
        val started: Intent = Phone.until { shadowOf(home).nextStartedActivity }
        assertEquals(ThematicActivity::class.java.name, started.component?.className)

        val list = Phone.open(ThematicActivity::class.java, started)
        val grid = Phone.until {
            list.fragment<ThematicAreaFragment>()?.view?.findViewById<RecyclerView>(R.id.grid_recycler_view)
                ?.takeIf { it.isShown && it.childCount > 0 }
        }
        val adapter = list.fragment<ThematicAreaFragment>()!!.adapter
        assertEquals(View.VISIBLE, grid.getChildAt(0).visibility)
        // One cover a cell, the next one on screen too, and no offer's no-content panel over the grid
        assertTrue(grid.childCount > 1 && Phone.bounds(grid.getChildAt(1)).top < Phone.bounds(grid).bottom)
        assertTrue(list.findViewById<View>(R.id.layout_no_content_for_subscription)?.isShown != true)
        // in the channel's default order, the stand-in's first ordering (release date, the newest first)
        assertEquals(listOf(1004L, 1002L, 1005L, 1001L, 1003L, 1006L), adapter.getVisibleItemIds(0, adapter.itemCount))

        // The filter form, opened from the filter bar (in its own place, not over the toolbar): sorted by title (the
        // second of the stand-in's orderings), applied
        assertTrue(Phone.belowToolbarOnScreen(list.findViewById(R.id.footbar)))
        list.findViewById<View>(R.id.footbar).performClick()
        val form = Phone.until { list.findViewById<View>(R.id.filter_form).takeIf { it.isShown } }
        val orders = form.findViewById<RecyclerView>(R.id.filter_sorttype)
        val byTitle = Phone.until { orders.findViewHolderForAdapterPosition(1) }.itemView.findViewById<CheckBox>(R.id.checkbox)
        // the form's options above its back icon and buttons, not under them
        Phone.assertStacked(form, R.id.filter_sorttype, R.id.filter_back, R.id.filter_button_submit, R.id.filter_button_cancel)
        byTitle.performClick()
        form.findViewById<View>(R.id.filter_button_submit).performClick()
        Phone.until { adapter.getVisibleItemIds(0, adapter.itemCount).takeIf { it == listOf(1004L, 1005L, 1001L, 1006L, 1003L, 1002L) } }

        // A channel with sub-channels (the stand-in's Especiales, from the list as from the drawer) opens its channel home
        ContentLoader.loadChannel(ChannelCatalog.getInstance().getChannelById(14), null, false, Breadcrumb())
        val channelHome = Phone.open(BFFTalteTraActivity::class.java, Phone.until { shadowOf(list).nextStartedActivity })
        val sections = Phone.until {
            channelHome.fragment<TalteTraFragment>()?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { it.isShown && it.childCount > 0 }
        }
        assertEquals(listOf("Series en vivo"), Phone.texts(sections, R.id.text_card_header)) // its sub-menu's rail
    }
}
