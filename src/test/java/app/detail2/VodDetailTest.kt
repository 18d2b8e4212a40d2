package app.detail2

import analytics3.LoadVodDetailEvent
import android.Manifest
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.breadcrumb.Breadcrumb
import app.debug.KoinProvider
import app.di4.PlayerModule
import app.player.state.PlayerError2
import app.player3.PlayerFragment
import ar.onvideo.R
import com.melvero.mca.go.catchup.activities.CatchupActivity
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.type.ItemType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import player.control.PlayerControls
import settings.Phone
import settings.Phone.fragment
import settings.Phone.until
import standin.BackendServer
import start.ScreenDump
import ui.detail.RelatedCoverAdapter

/**
 * Job 12, VOD detail: an unknown title shows only the error page; a movie opened from a rail (LoadVodDetailEvent, as
 * ContentLoader posts it) is routed by ContentRouter to DetailFragment, whose view model loads the stand-in's unified detail (title, description,
 * related titles, their covers loaded from the stand-in) with its play button, which opens the player (PlayerFragment) on the movie: its media URLs, asked of
 * the stand-in, reach VideoPlayer2, where the DRM check stays in force: on this host the root check refuses the DRM init
 * (status -1000), and the VOD player (VodPlayerDelegate, a PlayerPresenter) reports it as its error with the rooted-device
 * message, which the test reads from the player.
 */
@RunWith(RobolectricTestRunner::class)
class VodDetailTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    /** The details that covers ask to open, kept from the router. */
    class Opened {
        val ids = mutableListOf<Long>()

        @Subscribe(priority = 1)
        fun onEvent(event: LoadVodDetailEvent) {
            ids += event.id
            EventBus.getDefault().cancelEventDelivery(event)
        }
    }

    private fun texts(v: View): List<String> =
        (if (v is TextView) listOf(v.text.toString()) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList())

    @Test
    fun aMovieOpensWithItsDetailAndPlays() {
        backend.grantRight("ana", "SUB3") // the movie's subscription; only a test grants a right
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN) // asked before playing
        Phone.signIn(backend)
        val activity = Phone.open(CatchupActivity::class.java)
        // an unknown title first: its detail shows only the error page, no empty cover or related titles; then back
        EventBus.getDefault().post(LoadVodDetailEvent(9999, "", ItemType.MOV, "", null, Breadcrumb()))
        val unknown = until { activity.fragment<DetailFragment>()?.view?.takeIf { it.findViewById<View>(R.id.errorView).isShown } }
        assertTrue(listOf(R.id.cover, R.id.relatedContentsFrameLayout).none { unknown.findViewById<View>(it).isShown })
        activity.supportFragmentManager.popBackStackImmediate()
        EventBus.getDefault().post(LoadVodDetailEvent(1001, "El último tren", ItemType.MOV, "", null, Breadcrumb()))
        val fragment = until { activity.fragment<DetailFragment>()?.takeIf { it.detailViewModel.dataState.value is DetailState.SuccessMovieDataState } }
        val play = until { fragment.requireView().findViewById<RecyclerView>(R.id.buttonsRecyclerView).getChildAt(0) }
        assertTrue(texts(play).toString(), "Play vod" in texts(play))
        ScreenDump.show(activity, "vod-detail")
        val shown = Phone.shownTexts(fragment.requireView())
        assertTrue(shown.toString(), listOf("El último tren", "Un maquinista recorre su último viaje antes del cierre de la línea.",
            "Código rojo", "Mar adentro").all { it in shown })
        // each in its own place: the title below the toolbar, and no error page on a detail that loaded
        assertTrue(Phone.belowToolbarOnScreen(fragment.requireView().findViewById(R.id.titleTextView)))
        assertTrue(shown.toString(), Phone.shownTexts(fragment.requireView()).none { it.startsWith("Live detail error") })
        until { Phone.loadedImages(fragment.requireView()).takeIf { it.isNotEmpty() } } // the related titles' covers
        // a related title without an image, bound to a portrait cover that showed another title, opens its own detail
        val related = fragment.requireView().findViewById<ViewGroup>(R.id.relatedContentsFrameLayout).findViewById<RecyclerView>(R.id.recycler_view)
        val covers = related.adapter as RelatedCoverAdapter
        val cover = covers.createViewHolder(related, 3) as RelatedCoverAdapter.PortraitCoverViewHolder
        val imageless = covers.getItem(1).copy(image = null)
        cover.bind(covers.getItem(0), 0)
        cover.bind(imageless, 1)
        val opened = Opened().also { EventBus.getDefault().register(it) }
        cover.itemView.findViewById<View>(R.id.widget_cover_portrait).performClick()
        EventBus.getDefault().unregister(opened)
        assertEquals(listOf(imageless.id), opened.ids)

        play.findViewById<View>(R.id.linear_container_detail_button).performClick() // the play of the row with the download (DoubleButtonLayout)
        val player = until { activity.fragment<PlayerFragment>() }
        assertEquals(1001L, player.requireArguments().getParcelable<PlayableItem>("playableItem")!!.id)
        // the media URLs asked of the stand-in reach VideoPlayer2.initPlayback, whose video surface Robolectric never reports
        val video = player.requireView().findViewById<ViewGroup>(R.id.video_view)
        val surface = until { video.getChildAt(0) as? SurfaceView }
        shadowOf(surface).fakeSurfaceHolder.callbacks.toList().forEach { it.surfaceCreated(surface.holder) }
        val vodPlayer = KoinProvider.getKoin().getScope(player.toString()).get<PlayerControls>(PlayerModule.vodController)
        val error = until { runBlocking { withTimeoutOrNull(20) { vodPlayer.getPlayerErrorFlow().first { it is PlayerError2.OnVodGenericError } } } }
        assertEquals(PlayerError2.OnVodGenericError(R.string.player_incompatible_drm_rooted_ui), error)
    }
}
