package com.lordalin.video.stv.playback

import android.content.Context

/**
 * Seeks the bound [VideoPlayer] to the captured position.
 */
internal class SeekAction(
    private val player: VideoPlayer,
    private val position: Long
) : (Context) -> Unit {

    /**
     * The context is ignored; the target position was fixed when this action was built.
     */
    private fun seek(ignored: Context) {
        player.seekTo(position)
    }

    override fun invoke(environment: Context) = seek(environment)
}
