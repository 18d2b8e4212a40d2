package app.search

import android.app.SearchManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvero.mca.go.search.activities.SearchActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import services.ServiceLocator
import settings.Phone
import standin.BackendServer
import start.ScreenDump

/**
 * Job 17, search: after signing in, SearchActivity finds the stand-in's item by text and keeps the text as a suggestion;
 * a text that matches nothing shows the empty result.
 */
@RunWith(RobolectricTestRunner::class)
class SearchJobTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun searchFindsTheItemByTextKeepsTheSuggestionAndShowsAnEmptyResult() {
        Phone.signIn(backend)
        val search = Phone.open(SearchActivity::class.java, Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "cumbre"))
        try {
            // The "all" page shows one cover: "La cumbre", the only item whose title holds the text.
            Phone.until { views(search.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.isShown && (it.adapter?.itemCount ?: 0) > 0 } }
        } finally { ScreenDump.show(search, "search") }
        assertTrue(views(search.window.decorView).filterIsInstance<TextView>().none { it.isShown && it.text == "Search error" })
        Phone.until { runBlocking { ServiceLocator.getSuggestionUseCase().getAllSuggestionsByProfileId() }.firstOrNull { it.suggestion == "cumbre" } }
        // A text that matches nothing: every match (exact, then fuzzy) comes back empty and the page shows its empty message
        val none = Phone.open(SearchActivity::class.java, Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "qzxw"))
        try {
            Phone.until { views(none.window.decorView).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text == "No content" } }
        } finally { ScreenDump.show(none, "search-empty") }
    }
}
