package app.mytv

import android.view.View
import android.widget.TextView
import ar.onvideo.R
import com.melvero.mca.go.mycontents.activities.MyTVActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone
import standin.BackendServer

/**
 * Job 18: My TV of a user with nothing (bruno of the stand-in's data: no favourites, nothing watched, no recordings)
 * shows the "No contents" panel. (A class of its own: the app starts once per JVM, and surefire runs a JVM per class.)
 */
@RunWith(RobolectricTestRunner::class)
class MyTvEmptyTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun aUserWithNothingSeesNoContents() {
        Phone.signIn(backend, "bruno", "bruno123")
        val myTv = Phone.open(MyTVActivity::class.java)

        val panel = Phone.until { myTv.findViewById<View>(R.id.no_contents)?.takeIf { it.isShown } }
        assertEquals("No contents", panel.findViewById<TextView>(R.id.no_contents_title_text_view).text.toString())
        assertTrue(Phone.belowToolbarOnScreen(panel))
        Phone.assertStacked(panel, R.id.no_contents_title_text_view, R.id.no_contents_description_text_view, R.id.no_contents_button_layout) // title, text, button
    }
}
