package app.home

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.detail2.DetailFragment
import app.detail2.DetailState
import app.detail2.LiveDetailFragment
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.go.home.activities.BFFHomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import settings.Phone
import settings.Phone.fragment
import standin.BackendServer

/**
 * Job 7: after sign-in, home (BFFHomeActivity and its "HOME" rail list) shows the rails of the stand-in's nsh/home,
 * each holding the stand-in's items, whose covers load their images from the stand-in; a movie's cover opens its detail.
 */
@RunWith(RobolectricTestRunner::class)
class HomeRailsTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    /** Idles the main looper until [done] gives a value (the app's calls answer on other threads), at most 60 s. */
    private fun <T> poll(done: () -> T?): T {
        repeat(3000) { ShadowLooper.idleMainLooper(); done()?.let { return it }; Thread.sleep(20) }
        throw AssertionError("timed out")
    }

    @Test
    fun homeShowsTheStandInsRails() {
        Phone.signIn(backend)
        Phone.syncEpg() // as the start runs it after sign-in: the live detail reads the channel from the guide
        val home = Phone.open(BFFHomeActivity::class.java)

        val rails = poll { Phone.texts(home.window.decorView, R.id.text_card_header).takeIf { "Series" in it } }
        assertTrue(rails.toString(), rails.containsAll(listOf("Canales", "Películas", "Series")))
        val titles = Phone.texts(home.window.decorView, R.id.title_text_view)
        assertTrue(titles.toString(), "El último tren" in titles)
        // Each rail's title has its height in the header, and a cover's title sits under its image
        assertTrue(views(home.window.decorView).filter { it.id == R.id.text_card_header }.all { it.isShown && it.height > 0 })
        val title = views(home.window.decorView).first { it.id == R.id.title_text_view && (it as TextView).text.toString() == "El último tren" }
        val image = (title.parent as View).findViewById<View>(R.id.landscape_cover_image_view)
        assertTrue(title.isShown && title.height > 0 && image.height > 0 && !Rect.intersects(Phone.bounds(title), Phone.bounds(image)))
        // the covers' images, at the size each asks of the stand-in's resizer
        poll { Phone.loadedImages(home.window.decorView).takeIf { it.isNotEmpty() } }
        // The "Canales" rail: a channel's cover shows the programme on now, its image loaded and its title under it, in the rail
        val channels = views(home.window.decorView).first { it.id == R.id.card_view && "Canales" in Phone.texts(it, R.id.text_card_header) }.findViewById<RecyclerView>(R.id.recycler_view)
        val channel = poll { channels.getChildAt(0)?.takeIf { Phone.texts(it, R.id.title_text_view).single().isNotEmpty() } }
        val (channelTitle, channelImage) = listOf(R.id.title_text_view, R.id.landscape_cover_image_view).map { channel.findViewById<View>(it) }
        assertTrue(channelImage.height > 0 && Phone.bounds(channelTitle).top >= Phone.bounds(channelImage).bottom && Phone.bounds(channels).contains(Phone.bounds(channelTitle)))
        poll { Phone.loadedImages(channels).takeIf { it.isNotEmpty() } }
        // "Ahora en vivo" is a phone's home player (BFFHomeActivity.showPlayer): its line-up holds the channels airing now, the first with the programme on now that its Canales cover shows
        val lineUp = poll { home.supportFragmentManager.findFragmentByTag("HOME_PLAYER")?.arguments?.getParcelableArrayList<LineUpItem>("lineUp") }
        assertEquals(Phone.texts(channel, R.id.title_text_view).single(), lineUp.first().liveChannel.getNowProgram()?.name)
        // the player takes the embedded look while home shows (PlayerFragment.isHomePlayerVisible): its host gets the video's height, the rails under it
        val host = poll { home.findViewById<View>(R.id.player_fragment).takeIf { it.layoutParams.height > 0 } }
        assertTrue(Phone.bounds(host).bottom <= Phone.bounds(home.findViewById(R.id.content_fragment)).top)
        // Tapping the channel's cover opens the live detail of the programme on now (DefaultItemOpener, ContentLoader.loadLiveDetail)
        views(channel).first { it.hasOnClickListeners() }.performClick()
        val live = poll { home.fragment<LiveDetailFragment>() }
        poll { Phone.shownTexts(live.requireView()).takeIf { Phone.texts(channel, R.id.title_text_view).single() in it } }
        home.onBackPressed()

        // Tapping the movie's cover opens its detail (BffHomeViewModel.handleContent, ContentLoader.loadGenericDetail)
        var cover: View = views(home.window.decorView).first { it.id == R.id.title_text_view && (it as TextView).text.toString() == "El último tren" }
        while (cover.parent !is RecyclerView) cover = cover.parent as View
        views(cover).first { it.hasOnClickListeners() }.performClick()
        val detail = poll { home.fragment<DetailFragment>()?.takeIf { it.detailViewModel.dataState.value is DetailState.SuccessMovieDataState } }
        poll { Phone.shownTexts(detail.requireView()).takeIf { "El último tren" in it } }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
