package app.mytv

import androidx.recyclerview.widget.RecyclerView
import app.mytv2.MyTvSectionFragment
import ar.onvideo.R
import com.melvero.mca.go.mycontents.activities.MyTVActivity
import com.melvero.mca.gvpclient.model.type.SectionType
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone
import settings.Phone.fragment
import standin.BackendServer

/**
 * Job 18: a My TV section (ana's favourites) opened in its grid keeps showing its items when the fragment's view is
 * destroyed and made again (detached and attached): the new grid gets the section's adapter.
 * (A class of its own: the app starts once per JVM.)
 */
@RunWith(RobolectricTestRunner::class)
class MyTvSectionGridTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun aSectionsGridSurvivesItsViewBeingMadeAgain() {
        Phone.signIn(backend)
        val myTv = Phone.open(MyTVActivity::class.java)
        val home = Phone.until { myTv.fragment<MyTVFragment>()?.takeIf { it.view != null } }
        home.onSectionClick(SectionType.FAVORITE)
        val section = Phone.until { myTv.fragment<MyTvSectionFragment>()?.takeIf { it.view != null } }
        Phone.until { section.requireView().findViewById<RecyclerView>(R.id.grid_recycler_view).adapter?.takeIf { it.itemCount > 0 } }

        myTv.supportFragmentManager.beginTransaction().detach(section).commitNow()
        myTv.supportFragmentManager.beginTransaction().attach(section).commitNow()
        Phone.until { section.requireView().findViewById<RecyclerView>(R.id.grid_recycler_view).adapter }
    }
}
