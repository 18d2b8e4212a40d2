package app.playback

import com.melvero.mca.gvpclient.model.Subtitle
import com.melvero.mca.gvpclient.model.config.LanguageOrder
import org.junit.Assert.assertEquals
import org.junit.Test

/** Subtitle choice by the configured language order (the player's track selection). */
class TrackUtilsTest {

    private fun subs() = mutableListOf(Subtitle(1, "eng", "eng"), Subtitle(2, "fra", "fra"), Subtitle(3, "spa", "spa"))

    @Test
    fun subtitlesFollowTheLanguageOrderWithOffAtItsRank() {
        val ordered = TrackUtils.orderSubtitles(subs(), LanguageOrder(null, "spa|esp,OFF,eng"))
        assertEquals(listOf(3L, -1L, 1L, 2L), ordered.map { it.id })

        // Without a subtitle preference the order stays and "none" comes first.
        val unordered = TrackUtils.orderSubtitles(subs(), LanguageOrder("spa", " "))
        assertEquals(listOf(-1L, 1L, 2L, 3L), unordered.map { it.id })
    }
}
