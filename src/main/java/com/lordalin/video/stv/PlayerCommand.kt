/*
 * Closed set of player commands that a when expression can match exhaustively: play a video with
 * an optional rewind jump, stop playback of a URL, change speed, subtitles, audio track or
 * position, or jump to live.
 */
package com.lordalin.video.stv

import com.lordalin.video.stv.common.model.RewindJump
import com.lordalin.video.stv.common.model.Video

sealed class PlayerCommand {

    data class PlayVideo(val video: Video, val rewindJump: RewindJump?) : PlayerCommand()

    /**
     * sendPlayerClosed defaults to true unless the caller passes false.
     */
    data class StopPlayback(val url: String, val sendPlayerClosed: Boolean = true) : PlayerCommand()

    data class SetSpeed(val speed: Long) : PlayerCommand()

    data class SetSubtitles(val id: Long) : PlayerCommand()

    data class SetAudioTrack(val id: String) : PlayerCommand()

    data class SetPosition(val newPosition: Long) : PlayerCommand()

    object JumpLiveEvent : PlayerCommand()
}
