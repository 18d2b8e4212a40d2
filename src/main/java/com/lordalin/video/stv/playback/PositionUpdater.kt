package com.lordalin.video.stv.playback

import android.content.Context
import com.lordalin.video.stv.playback.debug.PlaybackDebugView

/**
 * Performs the periodic progress refresh triggered by [ContextDispatchTask].
 *
 * Computes the new position according to the current playback speed, notifies the listener
 * when the position changed, returns to 1x speed when fast-forward reaches the live edge,
 * stores the position and updates the debug view.
 */
internal class PositionUpdater(private val task: ContextDispatchTask) : (Context) -> Unit {

    private fun updatePosition(ignored: Context) {
        val owner = task.player

        // A negative speed rewinds and a speed above 1 fast-forwards by seeking. Speeds 0 and 1
        // read the player's own position.
        val newPosition = if (owner.speed < 0L) {
            owner.seekRelativeOf(owner.speed)
        } else if (owner.speed > 1L) {
            owner.updatePositiveSeekOf(owner.speed)
        } else {
            owner.player.currentPosition
        }

        if (newPosition != owner.position) owner.listener?.onPositionChanged(owner.absoluteCurrentPosition)
        // Fast-forward drops back to 1x once it reaches the live edge.
        if (owner.speed > 1L && newPosition >= owner.liveEdge) owner.setPlaybackSpeed(1L)

        // This is stored after the comparison, so the next tick compares against this value.
        owner.position = newPosition

        (owner.debugView as? PlaybackDebugView)?.updateProgress(owner.player.currentPosition, owner.player.totalBufferedDuration)
    }

    override fun invoke(environment: Context) = updatePosition(environment)
}
