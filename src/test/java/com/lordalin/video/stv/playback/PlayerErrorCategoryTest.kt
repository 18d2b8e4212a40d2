/*
 * Checks PlayerErrorCategory.categorize: each app exception maps to its category, a source error
 * built by ExoPlaybackException maps to SOURCE, and any other throwable falls to OTHER.
 */
package com.lordalin.video.stv.playback

import com.google.android.exoplayer2.ExoPlaybackException
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.IOException

/** Job 43: a player error becomes the category that decides what the web page is told when the native player closes. */
class PlayerErrorCategoryTest {

    @Test
    fun appExceptionsWinThenPlayerErrorsAreSource() {
        // The wrapped IllegalStateException alone gives OTHER (see the last check), so the outer
        // exception type decides.
        assertEquals(PlayerErrorCategory.HDCP, PlayerErrorCategory.categorize(HDCPErrorException(IllegalStateException())))
        assertEquals(PlayerErrorCategory.DRM, PlayerErrorCategory.categorize(DRMErrorException()))
        assertEquals(PlayerErrorCategory.CONCURRENCY, PlayerErrorCategory.categorize(HeartbeatException()))
        // An empty video counts as a source error.
        assertEquals(PlayerErrorCategory.SOURCE, PlayerErrorCategory.categorize(EmptyVideoErrorException()))
        assertEquals(
            PlayerErrorCategory.SOURCE,
            PlayerErrorCategory.categorize(ExoPlaybackException.createForSource(IOException("404")))
        )
        assertEquals(PlayerErrorCategory.OTHER, PlayerErrorCategory.categorize(IllegalStateException()))
    }
}
