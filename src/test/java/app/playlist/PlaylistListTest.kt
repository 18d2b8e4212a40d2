package app.playlist

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R
import app.channel4.ChannelCatalog
import app.ui.callbacks.ScreenCallbacks
import com.melvero.mca.go.playlist.activities.PlaylistActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.Phone
import standin.BackendServer
import start.ScreenDump
import ui.playlist.PlaylistAdapter

/**
 * Job 16: after sign-in, a playlist channel (the stand-in's catalogue channel CHA13, of catalogue type VideoPlaylist)
 * opens PlaylistActivity as ContentRouter does for LoadPlaylistEvent; its PlaylistFragment lists the playlist's items.
 */
@RunWith(RobolectricTestRunner::class)
class PlaylistListTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun playlistListsTheStandInsItems() {
        Phone.signIn(backend)
        // The catalogue's channel tree is loaded before a playlist opens (PlaylistActivity finds its channel there)
        val ready = java.util.concurrent.atomic.AtomicBoolean()
        ChannelCatalog.getInstance().registerListener(object : ScreenCallbacks {
            override fun onReady() = ready.set(true)
            override fun onRelease() {}
        })
        Phone.until { ready.get().takeIf { it } }
        val playlist = Phone.open(PlaylistActivity::class.java, Intent().putExtra("channelPid", "CHA13"))
        val content = playlist.findViewById<View>(R.id.content_fragment)
        val list = Phone.until { (content.findViewById<RecyclerView>(R.id.recycler_view)?.adapter as? PlaylistAdapter)?.takeIf { it.itemCount > 0 } }
        ScreenDump.show(playlist, "playlist")
        val titles = (0 until list.itemCount).mapNotNull { list.getItemAt(it)?.title }
        assertTrue(titles.toString(), titles.containsAll(listOf("El último tren", "La cumbre")))
    }
}
