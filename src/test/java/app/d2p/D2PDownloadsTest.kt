package app.d2p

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
import settings.Phone.shownTexts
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

    @Test
    fun aQueuedDownloadIsListedInMyDownloads() {
        Phone.signIn(backend)
        runBlocking { KoinProvider.getKoin().get<DownloadRepository>().addItem(PlayableItem(1001L, ItemType.MOV, title = "La cumbre")) }

        val d2p = Phone.open(D2PActivity::class.java)
        val list = Phone.until { d2p.fragment<DownloadsFragment>()?.view }
        val shown = runCatching { Phone.until { shownTexts(list).takeIf { "La cumbre" in it } } }.getOrElse { shownTexts(list) }
        assertTrue(shown.toString(), "La cumbre" in shown)
    }
}
