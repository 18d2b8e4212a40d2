package app.mytv

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ar.onvideo.R
import com.melvero.mca.go.mycontents.activities.MyTVActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import settings.Phone
import standin.BackendServer

/**
 * Job 18: after sign-in, My TV (MyTVActivity, MyTVFragment) lists the sections of the stand-in's nsh/my-tv: the user's
 * favourites, what they are watching and their recordings, each with its items.
 */
@RunWith(RobolectricTestRunner::class)
class MyTvSectionsTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    private fun texts(view: View, id: Int): List<String> = when {
        view.id == id && view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), id) }
        else -> emptyList()
    }

    /** Idles the main looper until [done] gives a value (the app's calls answer on other threads), at most 60 s. */
    private fun <T> poll(done: () -> T?): T {
        repeat(3000) { ShadowLooper.idleMainLooper(); done()?.let { return it }; Thread.sleep(20) }
        throw AssertionError("timed out")
    }

    @Test
    fun myTvListsTheStandInsSections() {
        Phone.signIn(backend)
        val myTv = Phone.open(MyTVActivity::class.java)

        val sections = poll { texts(myTv.window.decorView, R.id.text_card_header).takeIf { it.size >= 3 } }
        assertTrue(sections.toString(), sections.take(3) == listOf("Menu mytv wishlist", "Menu mytv watching", "Menu mytv finished recordings"))
        val titles = texts(myTv.window.decorView, R.id.title_text_view)
        assertTrue(titles.toString(), titles.containsAll(listOf("El último tren", "El bosque encantado")))
    }
}
