package com.lordalin.video.stv.playback.analytics.youbora

import com.npaw.youbora.lib6.Timer
import com.npaw.youbora.lib6.YouboraLog
import com.google.android.exoplayer2.Player
import com.lordalin.video.stv.helper.Logger

internal class JoinTimerCallback(internal val currentAdapter: ExoPlayerAdapter) : Timer.TimerEventListener {

    override fun onTimerEvent(delta: Long) {
        val player = currentAdapter.player
        if (player != null) {
            // Join requires the playhead to move more than 0.1 s past playheadZero. For example,
            // with playheadZero 30.1 the playhead must pass 30.2.
            if (currentAdapter.playhead > currentAdapter.playheadZero + 0.1) {
                // If start was not fired, fire it now
                if (!currentAdapter.flags.isStarted) currentAdapter.fireStart()

                val duration = (System.currentTimeMillis() - currentAdapter.startTime).toDouble() / 1000L
                Logger.log(currentAdapter.tag, "Fire join! Playhead: ${currentAdapter.playhead}. Time from start: $duration")

                currentAdapter.fireJoin()
                if (currentAdapter.flags.isJoined) {
                    YouboraLog.debug("Detected join time at playhead: ${currentAdapter.playhead}}")
                    // The timer stops only once the flag check passes, so otherwise the next tick
                    // tries again.
                    currentAdapter.timer?.stop()
                }
            }

            // For dynamic windows, fireJoin() is called on every tick while READY and not in an ad,
            // independently of the join check.
            if (currentAdapter.isDynamic && !player.isPlayingAd && player.playbackState == Player.STATE_READY) {
                currentAdapter.fireJoin()
            }
        }
    }
}
