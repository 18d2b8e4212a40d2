package epg2

import android.content.ContentValues
import android.content.Context
import android.content.pm.ApplicationInfo
import android.database.DatabaseUtils
import android.net.Uri
import app.SessionFacade
import app.auth.AuthRepository
import app.config6.AppConfig
import app.config6.DeviceIdentity
import app.config6.DeviceInfo
import app.debug.KoinProvider
import app.di3.ModuleRegistry
import app.di4.AppModules
import app.di4.DataModule2
import app.res.GvpConfiguration
import app.video.VideoSelector
import com.melvero.mca.gvpclient.model.config.UniqueProfileType
import com.melvero.mca.gvpclient.model.interfaces.Video
import com.melvero.mca.gvpclient.database.ChannelProvider
import com.melvero.mca.gvpclient.db.room.EPGRoomDatabase
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendServer

/**
 * Job 40, EPG sync: once signed in, the EPG sync fills the EPG database with the backend's channels and the
 * programmes of the subscribed ones, and the channel provider answers a query with the channels and takes a
 * programme inserted in bulk.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EpgSyncTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() {
        stopKoin()
        backend.stop()
        GvpConfiguration.keyValues = null
    }

    private fun count(db: EPGRoomDatabase, table: String) =
        db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }

    private fun names(path: String, order: String) = RuntimeEnvironment.getApplication().contentResolver
        .query(Uri.parse("content://" + ChannelProvider.authority + "/" + path), arrayOf("name"), null, null, order)!!
        .use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }

    @Test
    fun theSyncFillsTheEpgDatabase() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        context.applicationInfo.flags = context.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        context.getSharedPreferences("SETTINGS_CHANGE", Context.MODE_PRIVATE).edit()
            .putString("key_uniapiurl", backend.baseUrl() + "uniapi/").putString("key_itaasurl", backend.baseUrl() + "quadezo")
            .putString("key_bffurl", backend.baseUrl() + "bff/")
            .putInt("key_instance_id", 29).putString("key_instance_language", "es-AR").commit()
        startKoin { androidContext(context); modules(AppModules.module(), DataModule2.module(), module {
            single<DeviceInfo> { DeviceIdentity() }
            // The live streams' choice, bound by AppModule (in the screens' import cycle): here the first stream, unfiltered.
            single<VideoSelector> { object : VideoSelector {
                override suspend fun pickBest(streams: List<Video>) = streams.firstOrNull()
                override fun <T : Video> filterByProfile(videos: List<T>, uniqueProfileType: UniqueProfileType) = videos
            } }
        }) }
        SessionFacade.config = AppConfig.getConfig() // read again, as at a new start (an earlier test class ran in this JVM)
        ModuleRegistry.loadModules()
        val koin = KoinProvider.getKoin()
        backend.grantRight("ana", "SUB1") // channels 1-4 subscribed, so their programmes are downloaded
        koin.get<AuthRepository>().registerUser("ana", "ana123")

        val db = koin.get<EPGRoomDatabase>()
        // As syncEPG runs it, in the IO scope, while the main looper runs (the sync hands results to the main thread).
        val sync = GlobalScope.async(Dispatchers.IO) { koin.get<EPGRepository>().syncEPGSuspend() }
        while (!sync.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        sync.await()

        assertEquals(5, withContext(Dispatchers.IO) { count(db, "channel") })
        assertTrue(withContext(Dispatchers.IO) { count(db, "program") } > 0)
        Robolectric.setupContentProvider(ChannelProvider::class.java, "ar.onvideo.database.channelprovider")
        assertEquals(listOf("Canal Uno", "Cine Dos", "Risa TV", "Peques", "Deportes 5"), names("channel", "channel_number"))

        // A programme bulk-inserted through the provider lands in epg.db (through insert: the compiled statement fits mcago.db only).
        val programs = withContext(Dispatchers.IO) { count(db, "program") }
        val row = withContext(Dispatchers.IO) { db.openHelper.readableDatabase.query("SELECT * FROM program LIMIT 1")
            .use { it.moveToFirst(); ContentValues().also { values -> DatabaseUtils.cursorRowToContentValues(it, values) } } }
        row.put("_id", 999999L)
        context.contentResolver.bulkInsert(Uri.parse("content://" + ChannelProvider.authority + "/program"), arrayOf(row))
        assertEquals(programs + 1, withContext(Dispatchers.IO) { count(db, "program") })
    }
}
