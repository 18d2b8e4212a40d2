package com.lordalin.video.stv.playback

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.lordalin.video.stv.common.model.Video
import com.lordalin.video.stv.playback.youbora.YouboraManager

/**
 * Hands the player, the [Video]'s live flag and position, and the bandwidth meter of the
 * owning [VideoPlayer] to a [YouboraManager].
 */
internal class AnalyticsInfoBuilder(
    private val video: Video,
    private val player: VideoPlayer
) : (YouboraManager) -> Unit {

    private fun reportAnalytics(tracker: YouboraManager) {
        // Live flag and start position come from the Video captured at construction, and
        // monitoring starts before the bandwidth meter is handed over.
        tracker.startMonitoring(player.player, video.isLive(), video.position)
        val meter: DefaultBandwidthMeter = player.bandwidthMeter
        tracker.setBandwidthMeter(meter)
    }

    override fun invoke(tracker: YouboraManager) = reportAnalytics(tracker)
}
