/*
 * Seeks a SimpleExoPlayer to 30 s, starts an ExoPlayerAdapter given that start position, and
 * drives its JoinTimerCallback by hand to see when isJoined turns true.
 */
package com.lordalin.video.stv.playback.analytics.youbora

import android.app.Application
import com.google.android.exoplayer2.SimpleExoPlayer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 43: the Youbora adapter of the native player reports the join only once the playhead moves past its start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExoPlayerAdapterTest {

    @Test
    fun joinFiresOnlyAfterThePlayheadPassesItsStartByMoreThanATenth() {
        val player = SimpleExoPlayer()
        player.seekTo(30_000)
        val adapter = ExoPlayerAdapter(player, 30_000)
        adapter.fireStart()
        val tick = JoinTimerCallback(adapter)

        // 30 050 is 50 ms past the 30 000 ms start, under the 100 ms margin, so this tick must not
        // join.
        player.seekTo(30_050)
        tick.onTimerEvent(100)
        assertFalse(adapter.flags.isJoined)

        // 200 ms past the start is over the margin.
        player.seekTo(30_200)
        tick.onTimerEvent(100)
        assertTrue(adapter.flags.isJoined)
    }
}
