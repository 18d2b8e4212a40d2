/*
 * Defines the base player contract that CastPlayerActions and ExtendedPlayerControls extend. It
 * exposes player state, errors and progress as Flows, and playback, ad, subtitle and quality
 * commands as suspend functions. clearListeners and onScreenHidden are the only commands that can
 * be called without a coroutine.
 */
package player.control

import app.player.state.PlayerError2
import app.player.state.PlayerEvent
import app.player.state.SeekBarUpdate
import kotlinx.coroutines.flow.Flow

interface PlayerActions {

    suspend fun performAction(value: String, actionId: Int)

    fun playerState(): Flow<PlayerEvent>

    fun getEventFlow(): Flow<PlayerError2>

    fun getPlaybackStateFlow(): Flow<SeekBarUpdate>

    fun clearListeners()

    suspend fun rewindVideo()

    fun onScreenHidden()

    suspend fun setSubtitleLanguage(value: String?)

    suspend fun changeQuality(qualityId: Long, qualityTitle: String)

    suspend fun seekToProgress(progress: Int)

    suspend fun startPlayback()

    suspend fun isAdPlaying(): Boolean

    suspend fun disableAds()

    suspend fun skipAd()

    /**
     * Implementations inherit these defaults, so a call with no arguments passes false, true and
     * true whatever the override declares.
     */
    suspend fun stop(stopRemoteContent: Boolean = false, hasToClosePlayer: Boolean = true, sendAnalyticsEvent: Boolean = true)

    suspend fun requestFocus()

    suspend fun play()

    suspend fun pause()

    suspend fun getPosition(): Long

    suspend fun endPlayback()

    suspend fun isEnded(): Boolean

    suspend fun isLoading(): Boolean

    suspend fun restartPlayback()

}
