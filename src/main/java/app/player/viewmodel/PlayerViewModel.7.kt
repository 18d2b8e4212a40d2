package app.player.viewmodel

import android.media.AudioManager
import androidx.lifecycle.MutableLiveData
import app.SessionFacade
import app.playback.ErrorAlertView
import app.player.event.ContentEvent
import app.player.event.LineUpEvent
import app.player.event.PlayerCommand
import app.player.event.PlayerEvent
import app.player.event.ScreenEvent
import app.player.event.VolumeEvent
import player.live.LiveChannelController
import app.player.state.PlayerSession
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.Thumbnail
import com.melvero.mca.gvpclient.model.app.log
import home.zone2.HomeZoneStateUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import playback.PlayerScreenMode
import playback.StreamType2
import viewmodel.BaseViewModel

class PlayerViewModel(
    tracker: PlayerSession,
    errorAlertView: ErrorAlertView,
    private val livePlayerDelegate: LiveChannelController,
    private val audioManager: AudioManager,
    private val playerControllerUseCase: HomeZoneStateUseCase
) : BaseViewModel() {
    /**
     * With no replay or buffer, emit suspends until every current subscriber takes the event, and
     * an event emitted while nothing is collecting is dropped.
     */
    private val localPlayerFlow = MutableSharedFlow<ScreenEvent>()
    private val localPlayerState = MutableLiveData<PlayerCommand>()
    private val errorHandler = errorAlertView
    private val mutablePlayerState = MutableLiveData<PlayerEvent>()
    private val localPlayerAvailable = MutableLiveData<VolumeEvent>()
    private val contentEvent = MutableLiveData<ContentEvent>()
    private val lineUpEvent = MutableLiveData<LineUpEvent>()
    private val playbackController: PlayerSession = tracker
    private val embeddedHomeAutoplay = false
    private var isPlaybackActive = false
    private var playbackJob2: Job? = null

    /**
     * Decides once whether the content must be set again, then clears the ads flag.
     */
    private suspend fun resumePlayback() {
        suspend fun hasToSetPlayableContent(): Boolean {
            if (isPlaybackRunning() && !isLocalPlayerAvailable()) return true
            val local = isLocalPlayerAvailable()
            if (local && (playbackController.isCompactScreenMode() || playbackController.playbackMode == StreamType2.LIVE)) {
                if (!livePlayerDelegate.isLoading()) return true
            }
            // Used only when neither case above applied.
            return isPlayerStartable() && !playbackController.isAdsActive()
        }

        setPlayableContentListeningHomeZone(::hasToSetPlayableContent)
        // Cleared after the check above has read the ads state, so that decision sees the state
        // from before this call.
        playbackController.setAdsActive(false)
    }

    private suspend fun setPlayableContentAndPlay() {
        executeAction(
            suspend { livePlayerDelegate.retryPlayback() },
            suspend { liveAudioPlayer.retryPlayback() }
        )
    }

    internal suspend fun setPlayableContentListeningHomeZone(
        hasToSetPlayableContent: suspend () -> Boolean = { true }
    ) {
        // The predicate runs once, before the earlier job is cancelled, and the launched job only
        // reads the captured result.
        var hasToSetContent: Boolean? = hasToSetPlayableContent()
        // Only the newest request may set content, so a pending job from an earlier call is
        // cancelled first.
        playbackJob2?.cancel()
        playbackJob2 = launch {
            // Sets the content and plays it only while it is still pending
            if (hasToSetContent == true) {
                hasToSetContent = false
                setPlayableContentAndPlay()
            }
        }
    }

    private suspend fun playPlayableItem(playableItem: PlayableItem) {
        log(playableItem)
        playbackController.setPlayableItem(playableItem)
        playbackController.reset()
        initPlayerSession()
    }

    private fun setPlayerEmbeddedHomeAutoplayScreenMode() {
        launch {
            handleScreenModeChange(PlayerScreenMode.EMBEDDED_HOME_AUTOPLAY)
            awaitLiveOrVod(
                { livePlayerDelegate.retryPlayback() },
                { liveAudioPlayer.retryPlayback() }
            )
        }
    }

    private fun publishThumbnails() {
        if (playbackController.playableItem != null) {
            val item = playbackController.playableItem
            var thumbnail: Thumbnail? = null
            val thumbnails = item?.thumbnails
            // Low and high quality thumbnails matching the item's media type
            val thumbnail1: Thumbnail? = if (item != null && thumbnails != null) {
                thumbnails.firstOrNull { t ->
                    t.mediaType == playbackController.playableItem?.mediaType &&
                        t.qualityThumbnail == SessionFacade.lowQualityThumbnailSetting()
                }
            } else {
                null
            }
            val item1 = playbackController.playableItem
            if (item1 != null) {
                val thumbnails1 = item1.thumbnails
                if (thumbnails1 != null) {
                    thumbnail = thumbnails1.firstOrNull { t ->
                        t.mediaType == playbackController.playableItem?.mediaType &&
                            t.qualityThumbnail == SessionFacade.highQualityThumbnailSetting()
                    }
                }
            }
            if (embeddedHomeAutoplay && (thumbnail1 != null || thumbnail != null)) {
                // Either thumbnail may be null here, but never both.
                localPlayerState.value = PlayerCommand.EnableThumbnails(thumbnail1, thumbnail)
            } else {
                localPlayerState.value = PlayerCommand.ClearOverlay
            }
        }
    }

    private fun clearThumbnails() {
        // postValue may be called from any thread. A setValue made before the post is delivered is
        // overwritten by the posted value.
        localPlayerState.postValue(PlayerCommand.ClearPlayer)
    }

    private suspend fun releasePlaybackSuspended() {
        log(playbackController.playableItem)
        // Each setValue reaches active observers at once, so the loading cover is delivered before
        // StopPlayer. postValue could drop the first of the two.
        mutablePlayerState.value =
            PlayerEvent.ShowLoadingCoverView(playbackController.playableItem, true, false)
        mutablePlayerState.value = PlayerEvent.StopPlayer
        localPlayerFlow.emit(ScreenEvent.Dismiss)
        localPlayerAvailable.value = VolumeEvent.UnmuteVolume
    }
}
