package com.lordalin.video.stv.playback.analytics.youbora

import com.npaw.youbora.lib6.YouboraUtil
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.SimpleExoPlayer

/**
 * Video information handler for SimpleExoPlayer only
 */
class SimpleVideoInfo(
    private val adapter: ExoPlayerAdapter,
    private val simpleExoPlayer: SimpleExoPlayer
) :
    VideoInfo<SimpleExoPlayer> {

    /**
     * Return the video bitrate in bits per second, the adapter's bitrate if unknown.
     *
     * @return The video bitrate in bits per second, the adapter's bitrate if unknown.
     */
    override fun getBitrate(): Long {
        // Bitrate might be provided from the player, so we prioritize it. Otherwise the adapter's bitrate is used
        val videoFormat = player.videoFormat

        // Format.NO_VALUE marks an unknown value. The adapter's bitrate is -1.0 after a reset, so
        // the result is -1 when neither source knows the bitrate.
        return if (videoFormat != null && videoFormat.bitrate != Format.NO_VALUE) {
            videoFormat.bitrate.toLong()
        } else adapter.bitrate.toLong()
    }

    /**
     * Frame rate of the video.
     *
     * @return the frame rate, in frames per second. -1 if unknown.
     */
    override fun getFrameRate(): Double {
        // Framerate
        val videoFormat = player.videoFormat

        // frameRate is a Float, so NO_VALUE is compared as a Float.
        return if (videoFormat != null && videoFormat.frameRate != Format.NO_VALUE.toFloat()) {
            videoFormat.frameRate.toDouble()
        } else -1.0
    }

    /**
     * Resolution of the video.
     *
     * @return The resolution, or null if neither size nor bitrate is known.
     */
    override fun getResolution(): String? {
        // Resolution
        var resolution: String? = null

        val videoFormat = player.videoFormat

        var bitrate = 0
        var width = 0
        var height = 0

        if (videoFormat != null) {
            // This may be the adapter's fallback bitrate, which can be -1.
            bitrate = getBitrate().toInt()
            width = videoFormat.width
            height = videoFormat.height
        }

        // Either both dimensions must be positive or the bitrate alone must be. With no video
        // format all three stay 0 and null is returned.
        if (width > 0 && height > 0 || bitrate > 0) {
            resolution = YouboraUtil.buildRenditionString(width, height, bitrate)
        }

        return resolution
    }

    val player: SimpleExoPlayer
        get() = simpleExoPlayer
}
