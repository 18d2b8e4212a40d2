package app.thirdparty

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.browse.ThematicAreaFragment
import ar.onvideo.R
import com.melvero.mca.go.home.activities.BFFHomeActivity
import com.melvero.mca.go.thematic.activities.ThematicActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.Phone
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer

/**
 * Job 13: after sign-in, the cover of "Gol de oro" in the movies grid (a title of the partner "Tribuna Play", whose
 * app the key values open by a direct link) does not open the detail: the app asks the catalogue for the title's
 * external catch-up link and hands it to the partner's app or the browser (ACTION_VIEW).
 */
@RunWith(RobolectricTestRunner::class)
class ThirdPartyContentTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun aPartnersTitleOpensItsExternalLink() {
        Phone.signIn(backend)
        val home = Phone.open(BFFHomeActivity::class.java)
        Phone.drawerRow(home) { it.name.toString() == "Películas" }.performClick()
        val list = Phone.open(ThematicActivity::class.java, until { shadowOf(home).nextStartedActivity })

        val fragment = until { list.fragment<ThematicAreaFragment>()?.takeIf { it.adapter?.itemCount ?: 0 >= 6 } }
        val position = fragment.adapter.getVisibleItemIds(0, fragment.adapter.itemCount).indexOf(1006L)
        val grid = fragment.requireView().findViewById<RecyclerView>(R.id.grid_recycler_view)
        grid.scrollToPosition(position)
        until { grid.findViewHolderForAdapterPosition(position) }.itemView.performClick()

        val started: Intent = until { shadowOf(list).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        assertEquals(backend.baseUrl() + "media/partner/tribunaplay/MOV1006", started.dataString)
    }
}
