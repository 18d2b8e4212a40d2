/*
 * Callbacks that report playback position, track state, buffering and error categories.
 */
package com.lordalin.video.stv.playback

interface PlaybackListener {
    fun onPositionChanged(position: Long)

    fun onTrackChanged(state: VideoPlayer.PlayerState)

    fun onBuffer()

    fun onError(category: PlayerErrorCategory)
}
