package app.search

import android.app.SearchManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.SessionFacade
import app.auth.AuthRepository
import app.config6.AppConfig
import app.debug.KoinProvider
import com.melvero.mca.go.search.activities.SearchActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import services.ServiceLocator
import org.robolectric.shadows.ShadowLooper
import settings.Phone
import standin.BackendServer
import start.ScreenDump
import start.StartPhoneApp

/** Job 17, search: after signing in, SearchActivity finds the stand-in's item by text and keeps the text as a suggestion. */
@RunWith(RobolectricTestRunner::class)
class SearchJobTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Runs the main looper until [done] holds (the app's calls answer on other threads), at most 60 s. */
    private fun <T> until(done: () -> T?): T {
        repeat(1200) { ShadowLooper.idleMainLooper(); done()?.let { return it }; Thread.sleep(50) }
        throw AssertionError("timed out")
    }

    @Test
    fun searchFindsTheItemByTextAndKeepsTheSuggestion() {
        StartPhoneApp.pointAt(backend)
        SessionFacade.config = AppConfig.getConfig()
        val auth = KoinProvider.getKoin().get<AuthRepository>()
        runBlocking { auth.fetchSessionState(); auth.registerUser("ana", "ana123") } // after the start-up's own session check
        val search = Phone.open(SearchActivity::class.java, Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "cumbre"))
        try {
            // The "all" page shows one cover: "La cumbre", the only item whose title holds the text.
            until { views(search.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.isShown && (it.adapter?.itemCount ?: 0) > 0 } }
        } finally { ScreenDump.show(search, "search") }
        assertTrue(views(search.window.decorView).filterIsInstance<TextView>().none { it.isShown && it.text == "Search error" })
        until { runBlocking { ServiceLocator.getSuggestionUseCase().getAllSuggestionsByProfileId() }.firstOrNull { it.suggestion == "cumbre" } }
    }
}
