/*
 * Describes a low-level player surface. It has synchronous queries and commands for position,
 * duration, mute, seeking, controls, subtitles and attachment, suspend calls for transport actions
 * such as playVideo, pause and rewind, and Flows for progress, state and errors. Lifecycle
 * notifications such as onVideoStarted and onPlayerDetached are plain, non-suspending calls.
 */
package player.control

import app.player.state.PlayerError2
import app.player.state.PlayerEvent
import app.player.state.SeekBarUpdate
import app.media.Timestamps
import player.usecases.PlayVideoParameters
import kotlinx.coroutines.flow.Flow

interface PlayerControls {

    fun addCompletionListener(listener: (() -> Unit)?)

    fun getCurrentPosition(): Long

    fun getDuration(): Long

    fun isPaused(): Boolean

    fun isPlaying(): Boolean

    fun isLive(): Boolean

    fun isMuted(): Boolean

    fun clearState()

    fun releasePlayer()

    fun unmute()

    fun mute()

    /**
     * Positions and durations are read as Long but seekTo takes an Int, so a caller narrowing a
     * position must keep it within Int range.
     */
    fun seekTo(position: Int)

    suspend fun resumeVideo()

    suspend fun pause()

    suspend fun skipForward()

    suspend fun rewind()

    suspend fun fastForward()

    suspend fun playVideo(playVideoParameters: PlayVideoParameters)

    suspend fun seekToStart()

    fun showControls()

    fun hideControls()

    fun showError()

    fun setPlaybackSpeed(speed: Int)

    fun onBufferingEnd()

    fun onVideoStarted()

    fun onVideoEnded()

    fun onPlaybackComplete()

    fun onPlayerAttached()

    fun onPlayerDetached()

    fun isPlayerAttached(): Boolean

    fun setVideoParameters(video: PlayVideoParameters)

    fun setInitialBitrate(initialBitrate: Int)

    fun getPlaybackFlow(): Flow<SeekBarUpdate>

    fun getPlayerStateFlow(): Flow<PlayerEvent>

    fun getPlayerErrorFlow(): Flow<PlayerError2>

    suspend fun changeQuality(qualityId: Long, qualityTitle: String)

    suspend fun stopImmediately(inmediately: Boolean)

    fun enableSubtitles()

    fun disableSubtitles()

    fun closeAndReleasePlayer()

    fun setAdsListener(timestamps: Timestamps)
}
