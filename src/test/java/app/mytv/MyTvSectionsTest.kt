package app.mytv

import androidx.recyclerview.widget.RecyclerView
import app.cover.SectionAdapter
import ar.onvideo.R
import com.melvero.mca.go.mycontents.activities.MyTVActivity
import com.melvero.mca.gvpclient.model.type.SectionType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settings.Phone
import standin.BackendServer

/**
 * Job 18: after sign-in, My TV (MyTVActivity, MyTVFragment) lists the sections of the stand-in's nsh/my-tv: the user's
 * favourites, what they are watching and their recordings, each with its items (a recording titled with its programme's
 * title); a section with none (ana has no rentals and nothing finished) is left out. On a phone's screen (640 dp high)
 * the three sections show below the toolbar without scrolling.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h640dp")
class MyTvSectionsTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    private val cineDos = listOf("La noche de cine", "Clásicos del domingo", "Crónicas del puerto")

    @Test
    fun myTvListsTheStandInsSections() {
        Phone.signIn(backend)
        val myTv = Phone.open(MyTVActivity::class.java)

        val headers = Phone.until { Phone.texts(myTv.window.decorView, R.id.text_card_header).takeIf { it.size >= 3 } }
        assertEquals(listOf("Menu mytv wishlist", "Menu mytv watching", "Menu mytv finished recordings"), headers.take(3))
        val titles = Phone.texts(myTv.window.decorView, R.id.title_text_view)
        assertTrue(titles.toString(), titles.containsAll(listOf("El último tren", "El bosque encantado")))
        // a recording's card is titled with its programme's title (ana recorded one of channel 2's, Cine Dos)
        val shown = Phone.until { Phone.shownTexts(myTv.window.decorView).takeIf { t -> t.any { it in cineDos } } }
        assertTrue(shown.toString(), "Unavailable info one line" !in shown)
        val sections = (myTv.findViewById<RecyclerView>(R.id.recycler_view).adapter as SectionAdapter).items.map { it.type }
        assertEquals(setOf(SectionType.FAVORITE, SectionType.WATCHING, SectionType.AVAILABLE_RECORDINGS,
            SectionType.SCHEDULED_RECORDINGS), sections.toSet())
    }
}
