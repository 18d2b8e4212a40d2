package com.lordalin.video.stv.playback.analytics.youbora

import com.google.android.exoplayer2.ExoPlayer

/**
 * Generic interface for retrieving video information
 */
interface VideoInfo<out T : ExoPlayer> {
    /**
     * Return the video bitrate in bits per second.
     *
     * @return The video bitrate in bits per second.
     */
    fun getBitrate(): Long

    /**
     * Frame rate of the video.
     *
     * @return the frame rate, in frames per second. -1 if unknown.
     */
    fun getFrameRate(): Double

    /**
     * Resolution of the video.
     *
     * @return The resolution, or null if unknown.
     */

    fun getResolution(): String?
}
