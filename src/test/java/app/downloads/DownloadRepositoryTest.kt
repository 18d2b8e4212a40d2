/*
 * Builds DownloadRepositoryImpl by hand over the DownloadDatabase singleton and checks that what
 * one instance stores, a second instance lists. runBlocking lets the suspending repository calls
 * run inside a plain JUnit test.
 */
package app.downloads

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import app.SessionFacade
import app.connectivity.ConnectionStateMonitor
import app.connectivity.DefaultNetworkCallbackWrapper
import app.downloads3.LocalSourceImpl
import com.melvero.mca.go.data.persistence.DownloadDatabase
import com.melvero.mca.gvpclient.model.app.DownloadItemState
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.type.ItemType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import session.usecases.SessionSupplier

/**
 * Job 20: a download is queued through the app's repository (wired as DownloadModule wires it), stored in the
 * downloads database and listed again by a new repository over the same database. Without Wi-Fi and with
 * downloads over mobile data off, the queue does not start: the item stays QUEUED.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DownloadRepositoryTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Each call builds a new repository, but DownloadDatabase.getInstance returns the shared
     * database, so repositories share their storage.
     */
    private fun repository(): DownloadRepositoryImpl {
        // The monitor is started with two lambdas that both answer false and runs in GlobalScope.
        val monitor = ConnectionStateMonitor(
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
            DefaultNetworkCallbackWrapper(),
            context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        ).apply { start({ false }, { false }, GlobalScope) }
        // The same files directory serves as the downloads root and as both paths given to the
        // session factory.
        val root = context.filesDir.absolutePath
        return DownloadRepositoryImpl(
            downloadedShelfService = LocalSourceImpl(DownloadDatabase.getInstance(context), Dispatchers.IO),
            currentConfigurationDownloadsService = SessionFacade,
            downloadDatabase = DownloadDatabase.getInstance(context),
            downloadsRootPath = root,
            downloadErrorText = "error",
            downloadSessionFactory = DownloadSessionFactoryImpl(context, object : SessionSupplier {
                // The session supplier gives no session.
                override fun invoke() = null
            }, root, root, "voDRM/voVidDec.dat"),
            downloadRepositoryDependencies = monitor,
            coroutineScope = GlobalScope
        )
    }

    @Test
    fun queuedDownloadIsStoredAndListed() = runBlocking {
        val item = PlayableItem(42L, ItemType.EPI, title = "Episode 1")
        // Queued through the first repository.
        repository().addItem(item)

        // A second repository is refreshed before listing, so the item it returns was read from
        // the database, not from the first repository's memory.
        val listed = repository().also { it.refresh() }.getItems()
        assertEquals(listOf(42L), listed.map { it.id })
        // single() also fails if the listing holds more than one item, so a duplicate entry would
        // fail here.
        assertEquals(DownloadItemState.QUEUED.tag, listed.single().downloadItemInfo?.state)
    }
}
