package app.d2p

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.debug.KoinProvider
import app.downloads.DownloadRepository
import app.downloads4.DownloadsFragment
import com.melvero.mca.go.d2p.activities.D2PActivity
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.type.ItemType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone
import settings.Phone.fragment
import standin.BackendServer

/**
 * Job 20: after sign-in, a movie queued for download through the app's download repository (as the detail's download
 * action queues it) is listed by "My downloads" (D2PActivity hosting DownloadsFragment).
 */
@RunWith(RobolectricTestRunner::class)
class D2PDownloadsTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    private fun texts(v: View): List<String> =
        (if (v is TextView && v.isShown) listOf(v.text.toString()) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList())

    @Test
    fun aQueuedDownloadIsListedInMyDownloads() {
        Phone.signIn(backend)
        runBlocking { KoinProvider.getKoin().get<DownloadRepository>().addItem(PlayableItem(1001L, ItemType.MOV, title = "La cumbre")) }

        val d2p = Phone.open(D2PActivity::class.java)
        val list = Phone.until { d2p.fragment<DownloadsFragment>()?.view }
        val shown = runCatching { Phone.until { texts(list).takeIf { "La cumbre" in it } } }.getOrElse { texts(list) }
        assertTrue(shown.toString(), "La cumbre" in shown)
    }
}
