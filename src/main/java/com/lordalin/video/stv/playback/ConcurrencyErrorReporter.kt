package com.lordalin.video.stv.playback

import android.content.Context
import com.google.android.exoplayer2.ExoPlaybackException

/**
 * Reports a heartbeat failure to the captured [player] as a source [ExoPlaybackException]
 * wrapping a [HeartbeatException].
 */
internal class ConcurrencyErrorReporter(private val player: VideoPlayer) : (Context) -> Unit {

    /**
     * The context is unused; it is only there to fit the (Context) -> Unit shape.
     */
    private fun reportError(ignored: Context) {
        // processPlayerError unwraps this cause, so the error categorizes as CONCURRENCY.
        val error = ExoPlaybackException.createForSource(HeartbeatException())
        player.onPlayerError(error)
    }

    override fun invoke(environment: Context) = reportError(environment)
}
