/*
 * Connects one VideoPlayer2 to the UI and to analytics. Control calls go to the player, and the
 * player's callbacks become events on three Rx subjects that the UI reads as flows. The calls must
 * come in order: showControls creates the player, then setVideoParameters or playVideo gives it
 * sources, and releasePlayer drops it. While no player is attached, control calls do nothing and
 * queries return defaults. Between onVideoStarted and onVideoEnded the presenter also receives
 * heartbeat kickouts from EventBus, which end playback with an error.
 */
package app.player.base

import android.media.AudioManager
import app.analytics3.AnalyticsEvent2
import app.drm.DrmManager
import app.extensions.isMuted
import app.extensions.isNotNull
import app.factory.PlayerFactory
import app.heartbeat.HeartbeatKickoutEvent
import app.media.PlayerError2 as HttpErrorCode
import app.media.Timestamps
import app.player.VideoPlayer2
import app.player.PlaybackListener
import player.control.PlayerControls
import app.player.state.PlayerError2
import app.player.state.PlayerEvent
import app.player.state.PlayerSession
import app.player.state.SeekBarUpdate
import app.player2.DelayedTrigger
import app.player2.HeartbeatReceiver
import app.playback.ErrorAlertView
import app.playback.PlaybackClock
import app.playback.PlayerAnalytics
import app.playback.TrackUtils
import app.playback.applyLanguageOrder
import app.playback.applyStoredTrackSelection
import app.playback2.MediaType2
import app.playback2.DataSource
import app.playback3.PlaybackSettings
import player.usecases.PlayVideoParameters
import app.preferences3.PreferencesManager
import playback.StreamType2
import kotlinx.coroutines.rx2.asFlow
import io.reactivex.subjects.Subject
import ar.onvideo.R
import com.melvero.mca.go.analytics.types.PlayerPerformanceEventType
import com.melvero.mca.gvpclient.model.interfaces.Video
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * No player exists until showControls runs. Every member that touches mPlayer uses a null-checked
 * call, so each one does nothing or returns a default before that point and after releasePlayer.
 */
open class PlayerPresenter(
    private val playerSession: PlayerSession,
    private val playerAnalytics: PlayerAnalytics,
    private val playerDialogs: ErrorAlertView,
    private val progressStateSubject: Subject<SeekBarUpdate>,
    private val playerStateSubject: Subject<PlayerEvent>,
    private val playerErrorStateSubject: Subject<PlayerError2>,
    private val progressReceiver: DelayedTrigger,
    private val heartbeatReceiver: HeartbeatReceiver,
    private val audioManager: AudioManager,
    private val preferencesManager: PreferencesManager,
    private val isTablet: Boolean,
    private val scope: CoroutineScope,
) : PlaybackListener, PlayerControls {

    /**
     * Only showControls sets this field, and it may set null when the session has no activity.
     * Only releasePlayer clears it.
     */
    private var mPlayer: VideoPlayer2? = null

    /**
     * Each flow wraps the subject of the same kind, so every onNext below reaches the collectors
     * of that flow. Whether a late collector sees earlier events depends on the kind of subject
     * passed in.
     */
    override fun getPlayerStateFlow() = playerStateSubject.asFlow()
    override fun getPlaybackFlow() = progressStateSubject.asFlow()
    override fun getPlayerErrorFlow() = playerErrorStateSubject.asFlow()

    /** Runs when the playback completes (onPlaybackComplete). */
    private var completionListener: (() -> Unit)? = null

    /**
     * Replaces any earlier listener, and null clears it. onPlaybackComplete calls it after the
     * player has been released.
     */
    override fun addCompletionListener(listener: (() -> Unit)?) {
        completionListener = listener
    }

    override fun isPlayerAttached(): Boolean = mPlayer != null

    override fun isLive(): Boolean {
        return mPlayer.isNotNull()
    }


    /**
     * The analytics data is stamped with the latest clock time before initPlayback reads it. Play2
     * is emitted even when no player is attached, because the emit sits outside the null check.
     */
    override suspend fun playVideo(playVideoParameters: PlayVideoParameters) {
        val contentId = playVideoParameters.youboraData?.contentId
        playVideoParameters.youboraData?.timestamp = PlaybackClock.getLastTimestampMillis()
        mPlayer?.initPlayback(playVideoParameters.playbackType,
            contentId, isTablet, playVideoParameters.videoSources, playerSession.playerLayout, playVideoParameters.youboraData, playVideoParameters.isDownload)
        playerStateSubject.onNext(PlayerEvent.Play2)
    }

    override suspend fun skipForward() {
        mPlayer?.startPlayer()
    }

    override suspend fun seekToStart() {
        progressReceiver.cancel()
    }

    /**
     * Cancelling the progress trigger stops seek bar updates while paused. OnPause is emitted even
     * if no player is attached.
     */
    override suspend fun pause() {
        mPlayer?.pausePlayer()
        progressReceiver.cancel()
        playerStateSubject.onNext(PlayerEvent.OnPause())
    }

    /**
     * Calls pause first, so progress stops and OnPause is emitted before the player and heartbeat
     * are stopped. The player stays attached, unlike after releasePlayer.
     */
    override suspend fun fastForward() {
        pause()
        mPlayer?.stopPlayer()
        heartbeatReceiver.stopHeartbeat()
    }

    /**
     * Reapplies the session's stored track choices to the player, then publishes the audio and
     * subtitle lists through onBufferingEnd.
     */
    override suspend fun resumeVideo() {
        playerSession.playbackTracks.applyToController(mPlayer)
        onBufferingEnd()
    }

    /**
     * Stopping first ends any running heartbeat before a new session starts with the given flag in
     * the presenter's scope.
     */
    override suspend fun stopImmediately(inmediately: Boolean) {
        heartbeatReceiver.stopHeartbeat()
        heartbeatReceiver.startSession(inmediately, scope)
    }

    override suspend fun changeQuality(qualityId: Long, qualityTitle: String) {
    }

    override fun onPauseAll() {
    }

    /**
     * Calls playVideoAt with the list index of every video whose id matches videoId. It skips the
     * call when that index equals retryCount and the player is already playing. Example: ids [7,
     * 9], videoId 9, retryCount 1 and playing gives no call, while retryCount 0 gives
     * playVideoAt(1). Duplicate ids each trigger a call.
     */
    fun selectPlayableVideo(videoId: Long, qualityTitle: String, playableVideos: List<Video>) {

        fun selectVideo(titleId: Long, videos: List<Video>) {
            val player = mPlayer ?: return
            videos.forEachIndexed { index, video ->
                if (video.id == titleId) {
                    if (playerSession.retryCount != index || !player.isPlaying()) {
                        playVideoAt(index)
                    }
                }
            }
        }

        selectVideo(videoId, playableVideos)
    }

    /**
     * The clock is refreshed first so the player gets a current timestamp for the switch. The
     * progress trigger is then cancelled.
     */
    open fun playVideoAt(index: Int) {
        PlaybackClock.refreshTimestamp()
        mPlayer?.updatePlaybackWithQualitySelectedByUser(index, PlaybackClock.getLastTimestampMillis())
        progressReceiver.cancel()
    }

    /**
     * Controls are re-enabled only when isPlayerReady is true, meaning the player reports
     * suspended, and the mode is not LIVE. For LIVE, isPaused is read after unsuspendPlayer. A new
     * heartbeat session starts only if the player is still paused at that point.
     */
    override suspend fun rewind() {
        if (isPlayerReady() && playerSession.playbackMode != StreamType2.LIVE) {
            playerStateSubject.onNext(PlayerEvent.SetControlsEnabled(true))
        }
        mPlayer?.unsuspendPlayer()
        if (playerSession.playbackMode == StreamType2.LIVE && isLive() && isPaused()) {
            heartbeatReceiver.startSession(true, scope)
        }
    }

    /**
     * With no player, the position is 0 and the duration is -1.
     */
    override fun getCurrentPosition(): Long {
        return mPlayer?.getPosition() ?: 0
    }

    override fun getDuration(): Long {
        return mPlayer?.getDuration() ?: -1
    }

    open fun getSelectedBitrate(): Int {
        return mPlayer?.getSelectedQualityIndex() ?: -1
    }

    /**
     * True only while a player is attached but not yet prepared. With no player it is false.
     */
    open fun isBuffering(): Boolean {
        return mPlayer?.isPrepared()?.not() ?: false
    }

    override fun enableSubtitles() {
        val playerMessage = playerSession.breadcrumbName
        mPlayer?.onMessage(playerMessage)
    }

    /**
     * The order matters. The force flag is set from compact screen mode, the tracks are refreshed
     * from the playable item, the selection is applied, and the result is pushed to the player.
     * Outside compact mode the flag is false, so this only reapplies the stored selection.
     */
    override fun disableSubtitles() {
        mPlayer?.let { player ->
            with(playerSession.playbackTracks) {
                setForceNoSubtitle(playerSession.isCompactScreenMode())
                refresh(playerSession.playableItem, player)
                applySelection()
                applyToController(player)
            }
        }
    }

    /**
     * This setter and the three below pass their argument unchanged to the player setter they
     * call.
     */
    override fun setInitialBitrate(rate: Int) {
        mPlayer?.setStartTrackIndex(rate)
    }

    override fun setPlaybackSpeed(i: Int) {
        mPlayer?.let {
            it.setWifiStartIndex(i)
        }
    }

    override fun seekTo(millis: Int) {
        mPlayer?.setMobileSelectedIndex(millis)
    }

    override fun setAdsListener(bufferingTime: Timestamps) {
        mPlayer?.let {
            it.setAnalyticsConfig(bufferingTime)
        }
    }

    override fun showError() {

    }

    open fun resetError() {

    }

    /**
     * An empty source list closes the player but keeps it attached. Otherwise the presenter
     * registers as the context listener before handing over the sources and the timestamped
     * analytics data.
     */
    override fun setVideoParameters(parameters: PlayVideoParameters) {
        val sources = parameters.videoSources
        if (sources.isNotEmpty()) {
            mPlayer?.setContextListener(this)
            parameters.youboraData?.timestamp = PlaybackClock.getLastTimestampMillis()
            mPlayer?.updatePlaybackWithUrlList(sources, parameters.youboraData?.contentId, parameters.youboraData)
        } else {
            mPlayer?.closePlayer()
        }
    }

    /**
     * Nulling mPlayer after release turns later calls into no-ops until showControls runs again.
     * Repeated calls release only once, but they cancel and stop again.
     */
    override fun releasePlayer() {
        mPlayer?.release()
        mPlayer = null
        progressReceiver.cancel()
        heartbeatReceiver.stopHeartbeat()
    }

    /**
     * onHeartbeatFailed must come before releasePlayer, because afterwards mPlayer is null and the
     * call would be skipped.
     */
    fun stopPlayer() {
        mPlayer?.onHeartbeatFailed()
        releasePlayer()
    }

    /**
     * Returns null when the session has no activity. Otherwise it builds a player with this
     * presenter as its listener and the current PlaybackSettings, then applies the language order
     * and stored track selection. It does not store the player.
     */
    fun createPlayer(): VideoPlayer2? {
        val context = playerSession.activity ?: return null
        val player = PlayerFactory.instance.createPlayer(
            context,
            this,
            PlaybackSettings.getMaxBitrate(),
            PlaybackSettings.getPlayerMode(),
            PlaybackSettings.getLiveOffset(),
            PlaybackSettings.getPlaybackQuality()
        )
        player.applyLanguageOrder()
        player.applyStoredTrackSelection()

        return player
    }

    fun getPlayer(): VideoPlayer2? {
        return mPlayer
    }

    /**
     * Assigns a newly created player, which is null when there is no activity.
     */
    override fun showControls() {
        mPlayer = createPlayer()
    }

    /**
     * This and clearState start the progress trigger. pause, seekToStart, playVideoAt and
     * releasePlayer cancel it.
     */
    override fun hideControls() {
        progressReceiver.schedule()
    }

    /**
     * This callback and the analytics-only callbacks below each record one performance marker.
     */
    override fun onStarted() {
        playerStateSubject.onNext(PlayerEvent.OnInit)
        playerAnalytics.addEvent(PlayerPerformanceEventType.RENDER_START)
    }

    override fun onClear() {
        playerAnalytics.addEvent(PlayerPerformanceEventType.PREPARE_START)
    }

    /**
     * LICENSE_END is always recorded. A PlayReady error is also recorded when the flag is false.
     */
    override fun onLooping(isLooping: Boolean) {
        playerAnalytics.addEvent(PlayerPerformanceEventType.LICENSE_END)
        if(!isLooping){
            playerAnalytics.addEvent(AnalyticsEventType.PLAYER_ERROR_PLAYREADY)
        }
    }

    /**
     * Returns the player's suspended state, or false with no player.
     */
    open fun isPlayerReady(): Boolean {
        return mPlayer?.isSuspended() ?: false
    }

    override fun onVideoStarted() {
        // Registration is toggled here and in onVideoEnded, so heartbeat kickouts reach this
        // presenter only between a video starting and its end.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    override fun onVideoEnded() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    // Called by EventBus when the heartbeat kicks this player session out
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setPlayerOnHeartbeatKickout(event: HeartbeatKickoutEvent?) {
        // The message kind follows whether the session is live or VOD. The error is emitted first.
        // stopPlayer then releases the player, which already stops the heartbeat, so the final
        // stopHeartbeat repeats that stop. EventBus delivers this on the main thread.
        if (playerSession.isLiveItem()) {
            playerErrorStateSubject.onNext(
                PlayerError2.OnLiveGenericError(R.string.player_error_heartbeat_kickout)
            )
        } else {
            playerErrorStateSubject.onNext(
                PlayerError2.OnVodGenericError(R.string.player_error_heartbeat_kickout)
            )
        }

        stopPlayer()
        playerAnalytics.sendAnalyticsEvent(AnalyticsEvent2.PLAYER_ERROR)
        heartbeatReceiver.stopHeartbeat()
    }

    override fun onBuffering() {
        playerAnalytics.addEvent(PlayerPerformanceEventType.DRM_END)
    }

    override fun closeAndReleasePlayer() {
        mPlayer?.closePlayer()
        releasePlayer()
    }

    /**
     * Publishes the selected audio and subtitle with their lists only while a player is attached.
     * Audio entries are filtered to the AUDIO type, and subtitles are converted to subtitle items.
     */
    override fun onBufferingEnd() {
        if (mPlayer != null) {
            val tracks = playerSession.playbackTracks
            val audioItems = TrackUtils.filterTracksByType(tracks.getAudios(), MediaType2.AUDIO)
            val subtitleItems = TrackUtils.toSubtitleItems(tracks.getSubtitles())

            playerStateSubject.onNext(
                PlayerEvent.OnUpdateAudioSubtitle(
                    tracks.getSelectedAudio(),
                    audioItems,
                    tracks.getSelectedSubtitle(),
                    subtitleItems
                )
            )
        }
    }

    override fun onCompletion() {
        playerAnalytics.addEvent(PlayerPerformanceEventType.DRM_START)
    }

    /**
     * Auto-started sessions are muted, and all others are unmuted.
     */
    override fun onEnded() {
        if (playerSession.isAutoStart)
            mute()
        else
            unmute()
        playerAnalytics.addEvent(PlayerPerformanceEventType.PREPARE_END)
    }

    override fun onReady() {
        playerAnalytics.addEvent(PlayerPerformanceEventType.LICENSE_START)
    }

    override fun onResumed() {
        playerStateSubject.onNext(PlayerEvent.OnLoading(false))
        playerAnalytics.addEvent(PlayerPerformanceEventType.BUFFERING_END)
    }

    /**
     * The listener runs after release, so inside it isPlayerAttached returns false.
     */
    override fun onPlaybackComplete() {
        mPlayer?.stopPlayer()
        releasePlayer()
        completionListener?.invoke()
    }

    override fun onSourceChanged() {
    }

    override fun onSubtitleChanged() {

    }

    override fun onSeekComplete() {
    }

    open fun onTracksChanged() {
    }

    override fun onProgress(quality: Int) {
        // Quality changes are only reported outside release builds
        if (!"release".contains("release")) {
            playerAnalytics.addEvent(PlayerPerformanceEventType.STREAM_QUALITY_CHANGED, quality.toString())
        }
    }

    override fun onError(code: Int, message: String?, isFatal: Boolean) {
    }

    override fun onPlaybackSource(
        errorType: DataSource?,
        errorMessage: String?,
        isFatal: Boolean,
        errorDetail: String?,
        httpErrorCode: Int,
    ) {
        // Every source records its own analytics event and picks a message. Non-fatal errors stop
        // there.
        val messageRes = when (errorType) {
            DataSource.ERRORPLAYREADY -> {
                playerAnalytics.addEvent(AnalyticsEventType.PLAYER_ERROR_PLAYREADY, errorMessage ?: "", errorDetail)
                // The DRM status code selects the message shown to the user
                when (DrmManager.getInstance().getStatus()) {
                    -1001 -> R.string.player_incompatible_drm_insecure_ui
                    -1000 -> R.string.player_incompatible_drm_rooted_ui
                    -1 -> R.string.player_incompatible_drm_personalisation_ui
                    else -> R.string.player_incompatible_drm_ui
                }
            }
            DataSource.ERRORMEDIAPLAYER -> {
                playerAnalytics.addEvent(AnalyticsEventType.PLAYER_ERROR_MEDIAPLAYER, errorMessage ?: "", errorDetail)
                R.string.player_error_playback
            }
            DataSource.NETWORK_ERROR -> {
                playerAnalytics.addEvent(AnalyticsEventType.CHANGE_NETWORK, "NONE", errorDetail)
                R.string.dialog_connection_text
            }
            else -> {
                playerAnalytics.addEvent(AnalyticsEventType.PLAYER_ERROR_ANDROID_SYSTEM, errorMessage ?: "", errorDetail)
                R.string.player_error_playback
            }
        }
        // A fatal error releases the player through onPlaybackComplete, which also runs the
        // completion listener. Exactly one error is then emitted: a retry prompt for the
        // playback-id HTTP code, or else a VOD or live generic error. Example: a fatal
        // NETWORK_ERROR on live with any other code emits
        // OnLiveGenericError(dialog_connection_text).
        if (isFatal) {
            onPlaybackComplete()
            if (httpErrorCode == HttpErrorCode.HTTP_ERROR_CODE_PLAYBACK_ID.code) {
                playerErrorStateSubject.onNext(PlayerError2.OnPlaybackIdError(R.string.player_error_retry_question))
            } else if (playerSession.isVod()) {
                playerErrorStateSubject.onNext(PlayerError2.OnVodGenericError(messageRes))
            } else {
                playerErrorStateSubject.onNext(PlayerError2.OnLiveGenericError(messageRes))
            }
            heartbeatReceiver.stopHeartbeat()
            playerAnalytics.sendAnalyticsEvent(AnalyticsEvent2.PLAYER_ERROR, errorDetail, errorMessage)
        }
    }

    /**
     * Emits OnLoading(true) and the buffering start markers whatever the mute value is. onResumed
     * and onStalled clear the loading state.
     */
    override fun onMuteChanged(mute: Boolean) {
        playerAnalytics.addEvent(AnalyticsEventType.PLAYER_BUFFERING)
        playerStateSubject.onNext(PlayerEvent.OnLoading(true))
        playerAnalytics.addEvent(PlayerPerformanceEventType.BUFFERING_START)
    }

    override fun onStalled() {
        playerStateSubject.onNext(PlayerEvent.OnLoading(false))
    }

    override fun onStopped() {
    }

    /**
     * OnInit is re-emitted only while playing.
     */
    override fun onFinish() {
        if (isPlaying()) {
            playerStateSubject.onNext(PlayerEvent.OnInit)
        }
    }

    override fun clearState() {
        progressReceiver.schedule()
    }

    override fun mute() {
        mPlayer?.mutePlayer()
    }

    override fun unmute() {
        mPlayer?.unmutePlayer()
    }

    /**
     * Reads the device audio state from AudioManager, not the player mute that mute and unmute
     * change.
     */
    override fun isMuted(): Boolean {
        return audioManager.isMuted()
    }

    override fun isPaused(): Boolean {
        return mPlayer?.isPaused() ?: false
    }

    override fun isPlaying(): Boolean {
        return mPlayer?.isPlaying() ?: false
    }

    /**
     * Acts only when not playing and a player is attached. It resumes the player, restarts
     * progress, then emits OnResume followed by OnLoading(false).
     */
    fun restartPlayback() {
        if (!isPlaying() && isLive()) {
            mPlayer?.resumePlayer()
            progressReceiver.schedule()
            playerStateSubject.onNext(PlayerEvent.OnResume())
            playerStateSubject.onNext(PlayerEvent.OnLoading(false))
        }
    }

    /**
     * Detach and attach are passed straight to the player when one exists.
     */
    override fun onPlayerDetached() {
        mPlayer?.sendCastPlayerRemoteEvent()
    }

    override fun onPlayerAttached() {
        mPlayer?.onAttached()
    }

}
