package app.share2

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.melvero.mca.gvpclient.model.bff.BFFItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import services.ServiceLocator
import standin.BackendServer
import start.StartPhoneApp

/**
 * Job 26: sharing a catalogue item, as the detail screen's share button does (ServiceLocator's share service for the
 * screen's activity), opens the system chooser with an ACTION_SEND of the item's title, text and details link.
 */
@RunWith(RobolectricTestRunner::class)
class ShareContentTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun sharingAMovieOpensTheChooserWithItsDetailsLink() {
        StartPhoneApp.pointAt(backend)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()

        ServiceLocator.getSocialShareManager(activity)
            .shareBffItem(BFFItem(pid = "MOV1001", title = "La cumbre", description = "Drama", shortDescription = "Un ascenso"), false)

        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(3, chooser.requestCode)
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        val send = chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("La cumbre", send.getStringExtra(Intent.EXTRA_SUBJECT))
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("Drama ") && text.endsWith("/details/movie/La+cumbre-1001"))
    }
}
