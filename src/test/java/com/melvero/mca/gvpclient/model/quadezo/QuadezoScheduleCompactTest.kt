/*
 * Tests the compact extension on lists of catalogue items and their conversion to a live schedule.
 * The schedule builder fills one item with a pid, times 1000 to 2000, channel text "7", two genre
 * pids and a cpvr-disable flag. Compacting gives an LSC pid the schedule fields, while a MOV pid
 * becomes a movie with no start time. Channel text that is not a number gives a channel id of -1.
 */
package com.melvero.mca.gvpclient.model.quadezo

import com.melvero.mca.gvpclient.model.type.CatalogItemType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Jobs 10/40 rules: catalogue compaction treats LSC schedules as programme info and other pids as catalogue
 * items, and a schedule becomes the app's LiveSchedule with the channel-id fallback and genre pids.
 */
class QuadezoScheduleCompactTest {

    private fun schedule(pid: String) = QuadezoGenericCatalogItem().apply {
        this.pid = pid
        title = "News"
        start = 1000
        end = 2000
        // With no live channel pid, the channel id can only come from channelIdStr.
        liveChannelPid = null
        channelIdStr = "7"
        genrePids = listOf("GEN3", "GEN12")
        attributes = QuadezoAttributes().apply { cpvrDisable = listOf("TRUE") }
    }

    @Test
    fun compactSplitsSchedulesFromCatalogItems() {
        val live = schedule("LSC42")
        val movie = schedule("MOV9")
        // The null between the two items checks that compact accepts null entries without failing.
        listOf(live, null, movie).compact()

        assertEquals(42L, live.id)
        assertEquals(7L, live.channelId)
        assertEquals(1000L, live.startTime)
        assertEquals("News", live.name)
        assertEquals(9L, movie.id)
        assertEquals(CatalogItemType.MOVIE, movie.type)
        // The movie was built with start 1000 but keeps startTime 0, so only the LSC pid receives
        // the schedule fields.
        assertEquals(0L, movie.startTime)
        val named = schedule("LSC43").apply { channelIdStr = "news" }
        listOf(named).compact()
        // "news" does not parse as a number, so the channel id becomes -1 instead of throwing.
        assertEquals(-1L, named.channelId)
    }

    @Test
    fun toLiveScheduleFallsBackToTheChannelIdAndJoinsGenres() {
        val s = schedule("LSC42").toLiveSchedule()
        assertEquals(42L, s.id)
        assertEquals(7L, s.channelId)
        assertEquals(1000L to 2000L, s.startTime to s.endTime)
        // The pids "GEN3" and "GEN12" lose their prefix and are joined with a comma into "3,12".
        assertEquals("3,12", s.epgProgramGenre)
        // The attribute list ["TRUE"] becomes the boolean true.
        assertTrue(s.cpvrDisable)
        assertEquals(-1L, schedule("LSC43").apply { channelIdStr = "news" }.toLiveSchedule().channelId)
    }
}
