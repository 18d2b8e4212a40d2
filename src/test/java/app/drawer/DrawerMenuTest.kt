package app.drawer

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.menu.Screen
import ar.onvideo.R
import com.melvero.mca.go.epg.activities.EPGActivity
import com.melvero.mca.go.home.activities.BFFHomeActivity
import com.melvero.mca.go.profile.activities.ProfileActivity
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import drawer.DrawerItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import settings.Phone
import standin.BackendServer

/**
 * Job 8: after sign-in and the profile choice, home's drawer (NavigationFragment over the MaterialDrawer slider) shows the
 * profile's avatar beside its name in its header and lists home, the TV guide, the stand-in's menu channels, My TV, the
 * downloads (D2P on at the stand-in), the account and logout, each row showing its name; tapping the TV guide's row opens EPGActivity.
 */
@RunWith(RobolectricTestRunner::class)
class DrawerMenuTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    /** Idles the main looper until [done] gives a value (the app's calls answer on other threads), at most 60 s. */
    private fun <T> poll(done: () -> T?): T {
        repeat(3000) { ShadowLooper.idleMainLooper(); done()?.let { return it }; Thread.sleep(20) }
        throw AssertionError("timed out")
    }

    @Test
    fun theDrawerListsItsEntriesAndOpensTheGuide() {
        Phone.signIn(backend)
        // the profile chosen as after the login (ProfileActivity): the drawer's header shows its avatar and name
        val choice = Phone.open(ProfileActivity::class.java, Intent().putExtras(ProfileActivity.createArgs(fromLogin = true)))
        poll { choice.findViewById<RecyclerView>(R.id.profile_profile_list)?.getChildAt(0) }.performClick()
        poll { shadowOf(choice).nextStartedActivity }
        val home = Phone.open(BFFHomeActivity::class.java)
        val slider = home.findViewById<MaterialDrawerSliderView>(R.id.navigation_drawer)!!

        val items = poll { slider.adapter.items.map { it as DrawerItem<*, *> }.takeIf { it.size >= 10 }?.take(10) }
        // Search is a drawer entry where Aura takes the toolbar's place (the key values' AURA_ENABLED)
        assertEquals(listOf(Screen.SEARCH, Screen.HOME, Screen.TV_GUIDE, Screen.THEMATIC, Screen.THEMATIC, Screen.CATCHUP,
            Screen.MY_TV, Screen.D2P, Screen.MY_ACCOUNT, Screen.LOGOUT), items.map { it.getTarget() })
        assertEquals(listOf("Películas", "Series", "Catch-up"), items.subList(3, 6).map { it.name.toString() })

        // the drawer's list shows each entry's name, My TV's in words; the TV guide's row, tapped
        assertEquals("MY TV", Phone.drawerRow(home) { it.getTarget() == Screen.MY_TV }.findViewById<TextView>(R.id.text_item_menu).text.toString())
        // the header, the list's first row, shows the profile's avatar with its size and the name to its right
        slider.recyclerView.scrollToPosition(0)
        val avatar = poll { home.findViewById<View>(R.id.iv_avatar)?.takeIf { it.isShown && it.width > 0 } }
        assertTrue(Phone.bounds(home.findViewById(R.id.tv_name)).left > Phone.bounds(avatar).right)
        val guide = Phone.drawerRow(home) { it.getTarget() == Screen.TV_GUIDE }
        assertEquals(items[2].name.toString().uppercase(), guide.findViewById<TextView>(R.id.text_item_menu).text.toString())
        guide.performClick()
        val started: Intent = poll { shadowOf(home).nextStartedActivity }
        assertEquals(EPGActivity::class.java.name, started.component?.className)
    }
}
