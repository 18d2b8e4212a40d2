/*
 * Checks that cleaning one EPG version removes only that version's schedules. Two schedules on
 * channel 5, one after the other, are saved under versions 7 and 8 through
 * RoomLiveScheduleDataSourceImpl. The test then cleans version 7 through
 * EpgLocalRepositoryDelegateImpl and queries both time slots.
 */
package app.datasource2

import androidx.room.Room
import app.epg.delegates.EpgLocalRepositoryDelegateImpl
import cache.local.EpgSyncState
import com.melvero.mca.gvpclient.db.room.EPGRoomDatabase
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Job 40: the EPG sync stores schedules through the app's Room data sources, and a reset to a new EPG version
 * (EPGRepository.resetEPG cleans the old version first) leaves only the new version's programmes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EpgVersionResetTest {
    /**
     * In-memory and allowed on the main thread, so the suspend calls in runBlocking can reach it
     * directly.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), EPGRoomDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() {
        stopKoin()
        db.close()
    }

    @Test
    fun cleaningTheOldVersionKeepsOnlyTheNewSchedules() = runBlocking {
        // The delegate is built without arguments, and Koin's EpgSyncState is bound over this same
        // db, so the clean acts on the schedules saved here.
        startKoin { modules(module { single<EpgSyncState> { RoomEpgCommonDataSourceImpl(db) } }) }
        val schedules = RoomLiveScheduleDataSourceImpl(db)
        // The old schedule covers 1000 to 2000 under version 7, and the new one covers 2000 to
        // 3000 under version 8.
        schedules.saveSchedules(listOf(LiveSchedule(_id = 1, channelId = 5, name = "old", startTime = 1000, endTime = 2000)), 7)
        schedules.saveSchedules(listOf(LiveSchedule(_id = 2, channelId = 5, name = "new", startTime = 2000, endTime = 3000)), 8)
        assertEquals("old", schedules.findProgramAt(5, 1500)?.name)

        EpgLocalRepositoryDelegateImpl().cleanEPGSuspend(7)

        // 1500 fell only in the version 7 schedule, so after the clean nothing is on air at that
        // time.
        assertNull(schedules.findProgramAt(5, 1500))
        assertEquals("new", schedules.findProgramAt(5, 2500)?.name)
        // Only id 2 remains anywhere in 0 to 5000.
        assertEquals(listOf(2L), schedules.getProgramsBetween(5, 0, 5000).map { it.id })
    }
}
