/*
 * Binds the spice service and loads the country's key values through TvStandIn, then creates
 * VideoContentProvider under the search authority. It queries with "cumbre" as the only selection
 * argument and collects SUGGEST_COLUMN_TEXT_1 from each row. Each query runs in TvStandIn.offMain,
 * so the main looper keeps delivering the client's answers while the provider waits. With no
 * active network, the same query must return null rather than block.
 */
package com.lordalin.video.stv.globalsearch

import android.app.SearchManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import com.lordalin.video.stv.App
import com.lordalin.video.stv.TvStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.koin.core.context.stopKoin

/** Job 47: the system's global search asks the TV app's provider, which searches the catalogue and answers suggestion rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class VideoContentProviderTest {

    @After
    fun stop() {
        stopKoin()
    }

    @Test(timeout = 30_000)
    fun searchAnswersCatalogueTitles() {
        TvStandIn.bindSpiceService()
        val backend = TvStandIn.backend
        // The provider searches through the backend named by the loaded key values, so the test
        // stops here if they did not arrive.
        assertTrue(TvStandIn.loadCountry(backend))
        val provider = Robolectric.setupContentProvider(VideoContentProvider::class.java, "ar.onvideo.globalsearch")

        val titles = TvStandIn.offMain {
            provider.query(Uri.parse("content://ar.onvideo.globalsearch/search"), null, null, arrayOf("cumbre"), null)!!.use { c ->
                val names = mutableListOf<String>()
                // The row is read before moveToNext, so this needs a cursor already on its first
                // row with at least one row.
                do {
                    names += c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1))
                } while (c.moveToNext())
                names
            }
        }

        assertEquals(listOf("La cumbre"), titles)

        // Offline, the search fails: the provider answers no rows instead of blocking.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With a null active network, the device reports no connection for the second query.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // The offline answer must be a null cursor, not an empty one.
        assertNull(TvStandIn.offMain {
            provider.query(Uri.parse("content://ar.onvideo.globalsearch/search"), null, null, arrayOf("noche"), null)
        })
    }
}
