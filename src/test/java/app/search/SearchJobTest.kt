package app.search

import android.app.SearchManager
import android.app.SearchableInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.loader.EventDispatcher
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.search.DecoratedSearchView
import com.melvero.mca.go.home.activities.BFFHomeActivity
import com.melvero.mca.go.search.activities.SearchActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.xmlpull.v1.XmlPullParser
import services.ServiceLocator
import settings.Phone
import standin.BackendServer
import start.ScreenDump

/**
 * Job 17, search: after signing in, SearchActivity finds the stand-in's item by text and keeps the text as a suggestion;
 * a text that matches nothing shows the empty result. Home's toolbar search: a prefix brings the engine's suggestions, a
 * tapped one (and a tapped genre) opens its results, and a submitted query opens them too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SearchJobTest.ManifestSearchables::class])
class SearchJobTest {
    /**
     * The system's search service, which Robolectric leaves out (its SearchManager answers no searchable): the
     * searchable that the manifest gives an activity, its own or the application's default_searchable.
     */
    @Implements(SearchManager::class)
    class ManifestSearchables {
        @Implementation
        fun getSearchableInfo(component: ComponentName): SearchableInfo? {
            val app = RuntimeEnvironment.getApplication()
            val pm = app.packageManager
            val meta = { c: ComponentName -> pm.getActivityInfo(c, PackageManager.GET_META_DATA).metaData }
            val name = if (meta(component)?.containsKey("android.app.searchable") == true) component.className
                else pm.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData?.getString("android.app.default_searchable") ?: return null
            val target = ComponentName(app.packageName, name)
            return ReflectionHelpers.callStaticMethod(SearchableInfo::class.java, "getActivityMetaData",
                ClassParameter.from(Context::class.java, app),
                ClassParameter.from(XmlPullParser::class.java, app.resources.getXml(meta(target).getInt("android.app.searchable"))),
                ClassParameter.from(ComponentName::class.java, target))
        }
    }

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
        // Results came: the offer's no-content panel stays hidden, and the cover's cell starts with its image
        assertTrue(views(search.window.decorView).none { it.id == R.id.layout_no_content_for_subscription && it.isShown })
        val cell = views(search.window.decorView).first { it.id == R.id.widget_cover_landscape && it.isShown }
        val image = cell.findViewById<View>(R.id.image_cover)
        assertTrue(image.height > 0 && Phone.bounds(image).top == Phone.bounds(cell).top && cell.height < 2 * image.height)
        Phone.until { runBlocking { ServiceLocator.getSuggestionUseCase().getAllSuggestionsByProfileId() }.firstOrNull { it.suggestion == "cumbre" } }
        // A text that matches nothing: every match (exact, then fuzzy) comes back empty and the page shows its empty message
        val none = Phone.open(SearchActivity::class.java, Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "qzxw"))
        try {
            Phone.until { views(none.window.decorView).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text == "No content" } }
        } finally { ScreenDump.show(none, "search-empty") }

        // Home's toolbar search: "bos" brings the engine's suggestion, and the tapped suggestion opens its results
        val home = Phone.open(BFFHomeActivity::class.java)
        val toolbarSearch = Phone.until { home.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.item_search)?.actionView as DecoratedSearchView? }
        toolbarSearch.isIconified = false
        // the open search shades the screen behind it
        assertTrue(home.findViewById<View>(R.id.shadow_fragment).isShown)
        toolbarSearch.setQuery("bos", false)
        val list = home.findViewById<RecyclerView>(R.id.suggestions_recycler)
        val row = Phone.until { list.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { Phone.shownTexts(it) == listOf("El bosque encantado") } }
        (row as ViewGroup).getChildAt(0).performClick()
        assertEquals(listOf("El bosque encantado", "KeyWords"), searchOpened().run { listOf(getStringExtra(SearchManager.QUERY), getStringExtra("searchField")) })
        // A genre tapped on a programme searches the genre field
        EventDispatcher.postSearchGenre("Drama")
        assertEquals(listOf("Drama", "Genre"), searchOpened().run { listOf(getStringExtra(SearchManager.QUERY), getStringExtra("searchField")) })
        // A query submitted in the toolbar opens the search screen with it
        toolbarSearch.isIconified = false
        toolbarSearch.setQuery("cumbre", true)
        assertEquals("cumbre", searchOpened().getStringExtra(SearchManager.QUERY))
    }

    private fun searchOpened(): Intent = Phone.until {
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == SearchActivity::class.java.name }
    }
}
