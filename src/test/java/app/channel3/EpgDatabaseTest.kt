/*
 * Checks the EPG Room database end to end on an in-memory instance. Three channels and three
 * programmes are inserted, and the test then queries them by mode, offer, status, time on air,
 * type window and latest end. The programme fields hold lists and enums, so reading them back also
 * checks the type converters.
 */
package app.channel3

import androidx.room.Room
import com.melvero.mca.gvpclient.db.room.EPGRoomDatabase
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.LiveChannelStatus
import com.melvero.mca.gvpclient.model.type.ForbiddenTechnologyType
import com.melvero.mca.gvpclient.model.type.GenreType
import com.melvero.mca.gvpclient.model.type.ProgramType
import entity.ChannelEntity
import entity.Program
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Job 40: the EPG Room database stores the synced channels and schedules and answers the EPG's queries. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EpgDatabaseTest {
    /**
     * In-memory, so every test class starts empty. allowMainThreadQueries lets the DAO calls run
     * on the Robolectric test thread inside runBlocking.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), EPGRoomDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    /**
     * Only id, channel number, mode and offer vary; every other constructor argument is fixed
     * positionally.
     */
    private fun channel(id: Long, number: Long, mode: LiveChannelMode, offer: String) = ChannelEntity(
        id, 7, "ch$id", "Channel $id", null, null, number, id, true, true, false, false, true, 0, true, null, null,
        false, null, null, null, false, false, null, null, 0, null, offer, true, mode, 0, 0, null, false, false,
        false, false, false, null)

    /**
     * Only id, channel, start, end and programme type vary. The list and enum fields are filled so
     * that the converters are exercised.
     */
    private fun program(id: Long, channelId: Long, start: Long, end: Long, type: ProgramType) = Program(
        id, channelId, 7, id, "p$id", null, null, start, end, 0, null, null, null, false, 0, 0, listOf(type),
        listOf(GenreType.DRAMA), false, ForbiddenTechnologyType.WIFI, null, null, null, LiveChannelMode.SUBSCRIBED_PLAYABLE,
        null, listOf("g"), false, 2020, listOf("a1", "a2"), emptyList(), false)

    @Test
    fun storesChannelsAndSchedulesAndAnswersTheEpgQueries() = runBlocking {
        // The channels are inserted out of number order (20, 10, 30), so the by-mode query must
        // sort them to return 1 then 2.
        db.channelDao.insertChannels(listOf(
            channel(2, 20, LiveChannelMode.SUBSCRIBED_PLAYABLE, "basic,sports"),
            channel(1, 10, LiveChannelMode.SUBSCRIBED_PLAYABLE, "basic"),
            channel(3, 30, LiveChannelMode.NON_SUBSCRIBED, "premium")))
        db.programDao.insertPrograms(listOf(
            program(100, 1, 1000, 2000, ProgramType.MSEPG_NEWS),
            program(101, 1, 2000, 3000, ProgramType.MSEPG_SERIES),
            program(200, 2, 1500, 2500, ProgramType.MSEPG_SERIES)))

        // Channels of a mode come ordered by number; the offer matches inside the stored list.
        assertEquals(listOf(1L, 2L), db.channelDao.getChannelsByMode(LiveChannelMode.SUBSCRIBED_PLAYABLE).map { it.id })
        // "sports" matches inside the stored list "basic,sports" of channel 2, and nothing in
        // channel 1's "basic".
        assertEquals(listOf(2L), db.channelDao.getChannelsByOffer("sports").map { it.id })
        // Only channel 2 is moved to EDITORIAL, so the status query returns it alone.
        db.channelDao.updateLiveChannelStatus(2, LiveChannelStatus.EDITORIAL, 1)
        assertEquals(listOf(2L), db.channelDao.getChannelsByStatus(LiveChannelStatus.EDITORIAL).map { it.id })

        // The programme on air at a time, the converters' round trip, and the filter by programme type.
        val current = db.programDao.getCurrentProgram(1, 2500)!!
        // At 2500, programme 100 (1000 to 2000) has ended and 101 (2000 to 3000) is on air on
        // channel 1.
        assertEquals(101L, current.id)
        assertEquals(listOf(ProgramType.MSEPG_SERIES), current.epgProgramType)
        assertEquals(listOf("a1", "a2"), current.actorPids)
        assertEquals(ForbiddenTechnologyType.WIFI, current.forbiddenTechnology)
        // The window 1600 to 2600 overlaps 101 (2000 to 3000) and 200 (1500 to 2500). Programme
        // 100 is news, so it is left out. The ids are sorted because the query's order is not
        // asserted.
        assertEquals(listOf(101L, 200L), db.programDao.getProgramsByTypes(listOf(ProgramType.MSEPG_SERIES), 1600, 2600).map { it.id }.sorted())
        // The latest end across channels 1 and 2 is 101's 3000.
        assertEquals(3000L, db.programDao.getMaxEndTime(listOf(1L, 2L)))
        // Channel 2's only programme ends at 2500, so nothing is on air there at 2600.
        assertNull(db.programDao.getCurrentProgram(2, 2600))
    }
}
