/*
 * Specialises PlayerPresenter: every constructor dependency goes to the superclass, and this class
 * also keeps the event subject, progress trigger, heartbeat receiver and scope for its own use.
 * Player callbacks such as onEnded, onError and onStarted become PlayerEvent emissions, analytics
 * events and heartbeat or progress-trigger changes. A private hadError flag decides whether
 * skipForward reports a resume or a fresh play. onError sets the flag, and onEnded or setHadError
 * clears it. Player calls go through getPlayer() with safe calls, so they are skipped when it
 * returns null.
 */
package app.player.vod

import android.media.AudioManager

import com.melvero.mca.gvpclient.model.Media
import com.melvero.mca.gvpclient.model.interfaces.Video
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType

import app.playback.ErrorAlertView
import app.playback.PlayerAnalytics
import app.playback.TrackUtils
import app.player.base.PlayerPresenter
import app.player.state.PlayerError2
import app.player.state.PlayerEvent
import app.player.state.PlayerSession
import app.player.state.SeekBarUpdate
import app.player2.DelayedTrigger
import app.player2.HeartbeatReceiver
import app.preferences3.PreferencesManager
import app.log2.PayTvLogger

import io.reactivex.subjects.Subject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VodPlayerDelegate(
    private val playerSession: PlayerSession,
    private val playerAnalytics: PlayerAnalytics,
    playerDialogs: ErrorAlertView,
    progressStateSubject: Subject<SeekBarUpdate>,
    playerStateSubject: Subject<PlayerEvent>,
    playerErrorStateSubject: Subject<PlayerError2>,
    progressReceiver: DelayedTrigger,
    heartbeatReceiver: HeartbeatReceiver,
    audioManager: AudioManager,
    preferencesManager: PreferencesManager,
    isTablet: Boolean,
    scope: CoroutineScope
) : PlayerPresenter(
    playerSession, playerAnalytics,
    playerDialogs,
    progressStateSubject,
    playerStateSubject,
    playerErrorStateSubject,
    progressReceiver,
    heartbeatReceiver,
    audioManager,
    preferencesManager,
    isTablet,
    scope
) {
    /**
     * These constructor parameters go to the superclass and are also kept here, because this class
     * emits events, schedules or cancels the trigger and restarts heartbeats itself.
     */
    private val playerStateSubject = playerStateSubject
    private val progressReceiver = progressReceiver
    private val heartbeatReceiver = heartbeatReceiver
    private val scope = scope
    /**
     * When true, skipForward sends PLAYER_PLAY instead of PLAYER_RESUME, even if a saved position
     * exists.
     */
    private var hadError = false

    override fun showControls() {
        PayTvLogger.instance.d { "show controls" }
        super.showControls()
        // Both settings come from the session's current stream type and are applied after the base
        // presenter has shown the controls.
        getPlayer()?.setAnalyticsConfig(
            TrackUtils.getAltStreamSettings(
                playerSession.getStreamType()
            )
        )
        getPlayer()?.setStartTrackIndex(
            TrackUtils.getStreamCodecValue(
                playerSession.getStreamType()
            )
        )
    }

    override suspend fun skipForward() {
        PayTvLogger.instance.d { "skip forward" }
        getPlayer()?.startPlayer()
        val previousPosition: Long = playerSession.positionSeconds
        // For a finished session with a non-negative position, releasePlayer seeks back to that
        // position, starts playback, reschedules progress and emits Play.
        if (playerSession.isFinished && previousPosition >= 0) {
            this.releasePlayer()
        }

        // Example: position 120 with no earlier error sends PLAYER_RESUME, while position 0, or
        // any position after an error, sends PLAYER_PLAY.
        if (previousPosition > 0 && !hadError) {
            playerAnalytics.sendEvent(AnalyticsEventType.PLAYER_RESUME)
        } else {
            playerAnalytics.sendEvent(AnalyticsEventType.PLAYER_PLAY)
        }
    }

    override fun clearState() {
        PayTvLogger.instance.d { "clear state" }
        val medias = playerSession.getMedias()
        // Re-publishes the quality popover from the session's medias and the currently selected
        // bitrate.
        playerStateSubject.onNext(PlayerEvent.UpdatePopoverQuality(mapToVideos(medias), getSelectedBitrate()))
    }

    override suspend fun rewind() {
        PayTvLogger.instance.d { "rewind" }
        super.rewind()
    }

    override fun onSeekComplete() {
        heartbeatReceiver.startSession(true, scope)
    }

    override fun releasePlayer() {
        PayTvLogger.instance.d { "release player" }
        val seconds: Long = playerSession.positionSeconds
        // The session position is in seconds but seekTo takes milliseconds, so 45 becomes 45000.
        val msTime = seconds * 1000
        getPlayer()?.seekTo(msTime)
        getPlayer()?.startPlayer()
        progressReceiver.schedule()
        playerStateSubject.onNext(PlayerEvent.Play)
    }

    override suspend fun changeQuality(qualityId: Long, qualityTitle: String) {
        PayTvLogger.instance.d { "change quality" }
        selectPlayableVideo(qualityId, qualityTitle, playerSession.getMedias())
    }

    override fun onEnded() {
        PayTvLogger.instance.d { "on ended" }
        super.onEnded()
        // The follow-up runs in the stored scope because skipForward suspends.
        scope.launch {
            this@VodPlayerDelegate.skipForward()
            if (playerSession.lastPositionMs <= 0) {
                // This only fills a value that is zero or negative: a getDuration() of 90000 is
                // stored as 90.
                playerSession.lastPositionMs = (this@VodPlayerDelegate.getDuration() / 1000)
            }
            this@VodPlayerDelegate.setHadError(false)
            this@VodPlayerDelegate.disableSubtitles()
            this@VodPlayerDelegate.onBufferingEnd()
            this@VodPlayerDelegate.hideControls()
            val playing = this@VodPlayerDelegate.isPlaying()
            val paused = this@VodPlayerDelegate.isPaused()
            PayTvLogger.instance.d { "playing: $playing, paused: $paused" }
            // OnInit is emitted only if the player still reports playing after the steps above.
            if (this@VodPlayerDelegate.isPlaying()) {
                playerStateSubject.onNext(PlayerEvent.OnInit)
            }
        }
    }

    override fun onStarted() {
        super.onStarted()
        playerStateSubject.onNext(PlayerEvent.Play)
    }

    override fun onError(retryCount: Int, message: String?, showActions: Boolean) {
        PayTvLogger.instance.d { "on error" }
        // Errors without actions set hadError and clear analytics state, so the next skipForward
        // sends PLAYER_PLAY.
        if (!showActions) {
            hadError = true
            playerAnalytics.clearState()
        }
        val item = playerSession.playableItem
        // A missing item, or HBO catchup content, skips the heartbeat restart.
        if (item != null && !item.isHBOCatchupContent) {
            heartbeatReceiver.startSession(true, scope)
        }
        progressReceiver.cancel()
        playerSession.retryCount = retryCount
        clearState()
        // The next-episode event is sent once, and both flags are cleared, so a later error skips
        // it until isCatalogLoaded is set again.
        if (playerSession.isCatalogLoaded) {
            playerAnalytics.sendNextEpisodeEvent()
            playerSession.isCatalogLoaded = false
            playerSession.isRemoteControlled = false
        }
    }

    override fun playVideoAt(position: Int) {
        PayTvLogger.instance.d { "play video at: $position" }
        val item = playerSession.playableItem
        // For HBO catchup content, this updates the user's quality choice in place instead of
        // using the base behaviour, then cancels progress and emits Back.
        if (item != null && item.isHBOCatchupContent) {
            playerStateSubject.onNext(PlayerEvent.OnLoading(true))
            getPlayer()?.updateQualitySelectedByUser(position)
            progressReceiver.cancel()
            playerStateSubject.onNext(PlayerEvent.Back)
        } else {
            super.playVideoAt(position)
        }
    }

    private fun mapToVideos(list: List<Media>): List<Video> {
        // This copies the list into a new one. It is assignable to List<Video> because Media is a
        // Video subtype.
        return list.toMutableList()
    }

    fun setHadError(hadError: Boolean) {
        this.hadError = hadError
    }
}
