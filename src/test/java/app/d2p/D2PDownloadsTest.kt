package app.d2p

import analytics3.LoadVodDetailEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.breadcrumb.Breadcrumb
import app.detail2.DetailFragment
import app.detail2.DetailState
import app.downloads4.DownloadsFragment
import ar.onvideo.R
import com.melvero.mca.go.catchup.activities.CatchupActivity
import com.melvero.mca.go.d2p.activities.D2PActivity
import com.melvero.mca.gvpclient.model.type.ItemType
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone
import settings.Phone.fragment
import settings.Phone.shownTexts
import settings.Phone.until
import standin.BackendServer

/**
 * Job 20: after sign-in (bruno, who holds Cine Club), two titles downloaded from their detail (the play row's download
 * button, which the detail shows for a title that the operator lets download, D2P being on) are listed by "My downloads"
 * (D2PActivity hosting DownloadsFragment); a rental not paid for offers no download.
 */
@RunWith(RobolectricTestRunner::class)
class D2PDownloadsTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    /** The play row of [id]'s detail, opened as a rail's cover opens it (LoadVodDetailEvent). */
    private fun playRow(activity: CatchupActivity, id: Long, title: String): View {
        EventBus.getDefault().post(LoadVodDetailEvent(id, title, ItemType.MOV, "", null, Breadcrumb()))
        val detail = until { activity.supportFragmentManager.fragments.filterIsInstance<DetailFragment>().lastOrNull()?.takeIf {
            (it.detailViewModel.dataState.value as? DetailState.SuccessMovieDataState)?.playableItem?.id == id } }
        return until { detail.requireView().findViewById<RecyclerView>(R.id.buttonsRecyclerView).getChildAt(0) }
    }

    @Test
    fun titlesDownloadedFromTheirDetailAreListedInMyDownloads() {
        backend.grantRight("bruno", "SUB3") // Cine Club; only a test grants a right
        Phone.signIn(backend, "bruno", "bruno123")
        val activity = Phone.open(CatchupActivity::class.java)

        assertNull(playRow(activity, 1002, "Risas de verano").findViewById(R.id.double_detail_button_layout)) // unpaid: no download
        for ((id, title) in listOf(1003L to "La cumbre", 1005L to "El bosque encantado"))
            playRow(activity, id, title).findViewById<View>(R.id.progress_container).performClick() // the download button

        val d2p = Phone.open(D2PActivity::class.java)
        val list = until { d2p.fragment<DownloadsFragment>()?.view }
        val shown = runCatching { until { shownTexts(list).takeIf { it.containsAll(listOf("La cumbre", "El bosque encantado")) } } }
            .getOrElse { shownTexts(list) }
        assertTrue(shown.toString(), shown.containsAll(listOf("La cumbre", "El bosque encantado")))
    }
}
