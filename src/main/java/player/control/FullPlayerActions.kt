/*
 * Declares a player contract that stands apart from PlayerActions and exposes player state as both
 * coroutine Flows and RxJava Observables, alongside commands for playback, ads, subtitles, audio,
 * quality, seeking and screen mode. Most commands are suspend functions, so callers need a
 * coroutine. The stream getters, goToNextEpisode and the isFullscreen property are the only
 * members that are not suspending.
 */
package player.control

import app.player.state.PlayerError2
import app.player.state.PlayerEvent
import app.player.state.SeekBarUpdate
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

interface FullPlayerActions {

    suspend fun isEnded(): Boolean

    suspend fun performAction(value: String, actionId: Int)

    fun getPlaybackStateFlow(): Flow<SeekBarUpdate>

    fun getEventFlow(): Flow<PlayerError2>

    /**
     * Progress and errors are offered in both forms: as the Flows above and as the Observables
     * here, each typed with the same SeekBarUpdate and PlayerError2 elements.
     */
    fun playerState(): Observable<PlayerEvent>

    fun progressState(): Observable<SeekBarUpdate>

    fun errorState(): Observable<PlayerError2>

    suspend fun playAgain()

    suspend fun mute()

    fun goToNextEpisode()

    suspend fun onSubtitleChanged(value: String, actionId: Int)

    suspend fun onAudioChanged(value: String)

    suspend fun setPlayerEmbeddedScreenMode()

    suspend fun setPlayerFullScreenMode()

    suspend fun applyHomeZoneSettings()

    suspend fun rewindVideo()

    suspend fun setSubtitleLanguage(value: String?)

    suspend fun changeQuality(qualityId: Long, qualityTitle: String)

    suspend fun seekToProgress(progress: Int)

    suspend fun startPlayback()

    suspend fun endPlayback()

    suspend fun isAdPlaying(): Boolean

    suspend fun disableAds()

    suspend fun skipAd()

    /**
     * Kotlin takes default arguments from this declaration, and overrides cannot redeclare them,
     * so a bare stop() passes false, true and true.
     */
    suspend fun stop(stopRemoteContent: Boolean = false, hasToClosePlayer: Boolean = true, sendAnalyticsEvent: Boolean = true)

    suspend fun requestFocus()

    suspend fun isLoading(): Boolean

    suspend fun seekRelative(progressSeconds: Int)

    suspend fun seekToSeconds(progressSeconds: Int)

    suspend fun canPlayNext(): Boolean

    suspend fun playNext()

    suspend fun skipIntro()

    suspend fun retryPlayback()

    suspend fun replay()

    suspend fun cancelPlayback()

    suspend fun closeOverlay()

    suspend fun play()

    suspend fun pause()

    suspend fun loadNextVideo()

    suspend fun toggleFullscreen()

    val isFullscreen: Boolean
}
