package app.d2p

import analytics3.LoadVodDetailEvent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import app.breadcrumb.Breadcrumb
import app.connectivity2.ConnectionState
import app.connectivity2.SessionStateProvider
import app.debug.KoinProvider
import app.detail2.DetailFragment
import app.detail2.DetailState
import app.downloads.DownloadRepository
import app.downloads4.DownloadsFragment
import app.tuple.Result
import ar.onvideo.R
import com.melvero.mca.go.catchup.activities.CatchupActivity
import com.melvero.mca.go.d2p.activities.D2PActivity
import com.melvero.mca.gvpclient.model.app.DownloadItemState
import com.melvero.mca.gvpclient.model.type.ItemType
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone
import settings.Phone.bounds
import settings.Phone.fragment
import settings.Phone.shownTexts
import settings.Phone.until
import standin.BackendServer

/**
 * Job 20: after sign-in (bruno, who holds Cine Club), two titles downloaded from their detail (the play row's download
 * button, which the detail shows for a title that the operator lets download, D2P being on) stay queued and are listed,
 * each in its row, by "My downloads" (D2PActivity hosting DownloadsFragment); a rental not paid for offers no download.
 * D2P being on at the last online check, the app would go on offline with the stored user (SessionStateProvider).
 */
@RunWith(RobolectricTestRunner::class)
class D2PDownloadsTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    /** What [find] finds in the play row of [id]'s detail, opened as a rail's cover opens it (LoadVodDetailEvent). */
    private fun <T : Any> playRow(activity: CatchupActivity, id: Long, title: String, find: (View) -> T?): T {
        EventBus.getDefault().post(LoadVodDetailEvent(id, title, ItemType.MOV, "", null, Breadcrumb()))
        val detail = until { activity.supportFragmentManager.fragments.filterIsInstance<DetailFragment>().lastOrNull()?.takeIf {
            (it.detailViewModel.dataState.value as? DetailState.SuccessMovieDataState)?.playableItem?.id == id } }
        return until { detail.requireView().findViewById<RecyclerView>(R.id.buttonsRecyclerView).getChildAt(0)?.let(find) }
    }

    @Test
    fun titlesDownloadedFromTheirDetailAreListedInMyDownloads() {
        backend.grantRight("bruno", "SUB3") // Cine Club; only a test grants a right
        Phone.signIn(backend, "bruno", "bruno123")
        // nothing downloaded yet: the empty state's text reads on its light background
        val none = Phone.open(D2PActivity::class.java)
        val empty = until { none.fragment<DownloadsFragment>()?.view }
        val message = until { empty.findViewById<TextView>(R.id.no_contents_title_text_view).takeIf { it.isShown } }
        assertTrue(ColorUtils.calculateContrast(message.currentTextColor, (empty.background as ColorDrawable).color) >= 4.5)
        val activity = Phone.open(CatchupActivity::class.java)

        assertNull(playRow(activity, 1002, "Risas de verano") { it }.findViewById(R.id.double_detail_button_layout)) // unpaid: no download
        for ((id, title) in listOf(1003L to "La cumbre", 1005L to "El bosque encantado"))
            playRow(activity, id, title) { it.findViewById<View>(R.id.progress_container) }.performClick() // the download button

        // The licence server would refuse their licence (RemoteSourceImpl.handleError removes the title), but here no
        // download starts: D2P is off on Robolectric's mobile data (ConnectionStateMonitor.isD2PAvailable), and on Wi-Fi
        // the DRM agent's provisioning assets are not in the tree (DrmInitializer), so past that answer's time both stay queued
        val end = System.currentTimeMillis() + 5_000
        until { (System.currentTimeMillis() > end).takeIf { it } }
        val states = KoinProvider.getKoin().get<DownloadRepository>().getItems().associate { it.title to it.downloadItemInfo?.state }
        assertTrue(states.toString(), states == mapOf("La cumbre" to DownloadItemState.QUEUED.tag, "El bosque encantado" to DownloadItemState.QUEUED.tag))
        val d2p = Phone.open(D2PActivity::class.java)
        val grid = until { d2p.fragment<DownloadsFragment>()?.view?.findViewById<RecyclerView>(R.id.list_download_items)?.takeIf { it.childCount == 2 } }
        val rows = (0 until grid.childCount).map { grid.getChildAt(it) } // each title read within its row, on screen
        val titles = rows.map { it.findViewById<TextView>(R.id.text_title_cover_vod) }
        assertTrue(rows.map(::shownTexts).toString(), titles.map { "${it.text}" }.toSet() == states.keys && rows.zip(titles).all { (row, title) ->
            title.isShown && title.height > 0 && bounds(row).contains(bounds(title)) && bounds(grid.rootView).contains(bounds(row)) })

        // offline the app goes on with the downloads: D2P was on at the last online check (the login's connection check)
        val sessions = KoinProvider.getKoin().get<SessionStateProvider>()
        assertTrue(sessions.getConnectionState().toString(), sessions.getConnectionState() == Result.Success(ConnectionState.Success(isDtp = true)))
        assertTrue(sessions.getLocalSessionState().toString(), sessions.getLocalSessionState() is Result.Success)
    }
}
