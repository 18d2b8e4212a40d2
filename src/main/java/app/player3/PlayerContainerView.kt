/*
 * Keeps one PlayerWidgetBinding and a pointer to the active player UI. select swaps which of the
 * three UIs is visible, and most other methods forward straight to whichever UI is current at call
 * time. setPlayerMode is the one method that reaches all three UIs and the playback view. Two
 * flags live here rather than in the UIs: remotePlayback, set by the send-to-TV methods and
 * cleared by play and resetVideoState, and playing, set by setPlaying. The error, loading and
 * cover views belong to the container and are shown or hidden directly, whatever layout is
 * selected.
 */
package app.player3

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.extensions.hide
import app.extensions.makeVisible
import app.related.GenericCoverItem
import app.content.PopoverItem
import app.ui.binding.PlayerWidgetBinding
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.Thumbnail
import com.melvero.mca.gvpclient.model.interfaces.Video
import com.melvero.mca.gvpclient.model.type.HomeZoneResult
import playback.PlaybackSource
import playback.StreamType2

/**
 * The player page of PlayerFragment (widget_player): the video surface (PlaybackView), the loading,
 * error and cover views, the overlay, and the three player UIs (embedded, embedded playlist, full
 * screen), of which the one that fits the screen mode is shown. The UIs are reached through
 * [PlayerViewContract].
 */
class PlayerContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflated with attachToRoot true, so the widget's views become children of this FrameLayout
     * as soon as it is constructed.
     */
    private val binding = PlayerWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Rebuilt as a new list on each read, but always holding the same three binding views.
     */
    private val uis: List<PlayerViewContract>
        get() = listOf(binding.embeddedUi, binding.embeddedPlaylistUi, binding.fullscreenUi)

    /**
     * Until a show…Layout method runs, forwarding calls reach the full-screen UI.
     */
    private var currentUi: PlayerViewContract = binding.fullscreenUi
    private var remotePlayback = false
    private var playing = false

    /** The layout the player session renders the video into. */
    val videoLayout: RelativeLayout
        get() = binding.playbackView.videoLayout

    /**
     * isPlaybackActive adds the retry flag to this; hasErrorDetails reads only the retry flag, so
     * it does not depend on an error being shown.
     */
    val isErrorShowing: Boolean
        get() = binding.errorView.isErrorShown

    /** An error that offers no retry only informs: touching the player dismisses it. */
    val hasErrorDetails: Boolean
        get() = !binding.errorView.isRetryEnabled

    /** An error that offers a retry: touching the player retries the playback. */
    val isPlaybackActive: Boolean
        get() = isErrorShowing && binding.errorView.isRetryEnabled

    /** True while the UI's related content list is open. */
    val isCurrentViewPlaying: Boolean
        get() = currentUi.isPlaying()

    val isLoadingCoverShowing: Boolean
        get() = binding.loadingCoverView.isShowing

    /**
     * Only the full-screen UI gets the lifecycle owner; call this once the fragment's view exists,
     * since viewLifecycleOwner throws otherwise.
     */
    fun attachTo(fragment: PlayerFragment) {
        binding.fullscreenUi.setLifeCycleOwner(fragment.viewLifecycleOwner)
    }

    // ---- Layouts ----
    private fun select(ui: PlayerViewContract) {
        // Compares by identity, so exactly one UI ends VISIBLE and the other two GONE; the cast
        // requires each contract implementation to be a View.
        uis.forEach { (it as View).visibility = if (it === ui) View.VISIBLE else View.GONE }
        // The UI switched away from is not told, and state pushed to it earlier is not copied to
        // the new one.
        currentUi = ui
    }

    fun showEmbeddedLayout() = select(binding.embeddedUi)

    fun showFullScreenLayout() = select(binding.fullscreenUi)

    fun showPlaylistLayout() = select(binding.embeddedPlaylistUi)

    fun refresh() = currentUi.onResume()

    // ---- Overlay and controls ----
    fun isOverlayVisible(): Boolean = binding.playbackOverlay.visibility == View.VISIBLE

    fun showOverlay() {
        binding.playbackOverlay.makeVisible()
        // An overlay that is visible pairs with fullscreen off; pausePlayback below does the
        // reverse and also pauses the UI.
        currentUi.setFullscreen(false)
    }

    /** Hides the overlay and the controls. */
    fun pausePlayback() {
        binding.playbackOverlay.hide()
        currentUi.setFullscreen(true)
        currentUi.pausePlayback()
    }

    /**
     * Unlike pausePlayback, this leaves the UI's fullscreen flag alone.
     */
    fun clearOverlay() {
        binding.playbackOverlay.hide()
        currentUi.hideOverlay()
    }

    fun hidePanels() = currentUi.hideRelatedContent()

    fun hideControlsKeepingSeekBar() = currentUi.hideCenterControls()

    /**
     * The volume control calls map onto setMuted: show passes true and hide passes false.
     */
    fun showVolumeControl() = currentUi.setMuted(true)

    fun hideVolumeControl() = currentUi.setMuted(false)

    fun setMuted(isMuted: Boolean) = currentUi.setMuted(isMuted)

    fun setVolumeButton(isMute: Boolean) = currentUi.setMuted(isMute)

    fun setPlaying(playing: Boolean) {
        // Stored here so isPlaybackBlocked reads it without asking the UI, and it survives a
        // layout switch.
        this.playing = playing
        currentUi.setPlaying(playing)
    }

    fun setControlsEnabled(enabled: Boolean) = currentUi.setControlsEnabled(enabled)

    fun setForwardButtonEnabled(enabled: Boolean) = currentUi.setForwardButtonEnabled(enabled)

    /**
     * Set on the current UI only; after select, the newly shown UI has no listener from this call.
     */
    fun setBingeWatchingCallback(listener: View.OnClickListener) = currentUi.setBingeWatchingCallback(listener)

    fun showBingeWatching(message: String) = currentUi.showMessage(message)

    // ---- State ----
    fun isRemotePlayback(): Boolean = remotePlayback

    fun isSeeking(): Boolean = currentUi.isSeeking()

    /** True while content plays; the controls are only hidden automatically then. */
    fun isPlaybackBlocked(): Boolean = playing

    fun isCastingActive(): Boolean = currentUi.isCastAvailable()

    fun isPlayingLive(): Boolean = currentUi.isLiveMode()

    // ---- Messages and errors ----
    fun clearMessages() {
        // Hides the error and loading views but not the loading cover; hideCover clears loading
        // and cover but leaves the error.
        binding.errorView.hide()
        binding.loadingView.hide()
    }

    fun showError(message: String, description: String? = null) {
        // The description may be null; the current UI is told after the shared error view shows
        // the message.
        binding.errorView.showWithDescription(message, description)
        currentUi.showError()
    }

    fun prepareErrorView() = binding.errorView.setDefaultRetryText()

    fun setErrorImage(imageId: Int) = binding.errorView.setErrorImage(imageId)

    fun setErrorIcon(imageId: Int) = binding.errorView.setErrorImage(imageId)

    fun dismissError() = binding.errorView.hide()

    fun showEmptyState() {
        // Leaves the loading and error views as they are.
        binding.loadingCoverView.hide()
        currentUi.hidePlayer()
    }

    // ---- Content ----
    fun loadItem(playableItem: PlayableItem, force: Boolean) {
        binding.loadingCoverView.showPlayableItem(playableItem, force, false)
        currentUi.setNowPlaying(playableItem)
    }

    fun play(playableItem: PlayableItem, position: Long, isRestart: Boolean) {
        // Resets the remote flag, so a local play after send-to-TV reads as local; hideCover later
        // hides the loading view shown here.
        remotePlayback = false
        binding.loadingView.show()
        currentUi.setNowPlaying(playableItem)
    }

    fun hideCover() {
        binding.loadingView.hide()
        binding.loadingCoverView.hide()
    }

    fun setContent(content: PlayableItem) = currentUi.showPlayable(content)

    fun setVodInfo(playableItem: PlayableItem) = currentUi.setNowPlaying(playableItem)

    fun setLineUpItem(lineUpItem: LineUpItem?) = currentUi.showLineUpItem(lineUpItem)

    fun setLineUp(lineUp: List<LineUpItem>, isPanicModeEnabled: Boolean) = currentUi.setLineUp(lineUp, isPanicModeEnabled)

    fun setLiveSchedule(liveSchedule: LiveSchedule?, lineUpItem: LineUpItem?) = currentUi.showLiveSchedule(liveSchedule, lineUpItem)

    fun setLiveProgram(liveSchedule: LiveSchedule?, lineUpItem: LineUpItem?, position: Long) {
        // A null line-up item skips the update entirely, while a null schedule is forwarded.
        if (lineUpItem != null) currentUi.showLiveProgress(liveSchedule, lineUpItem, position)
    }

    fun showRelated(list: List<GenericCoverItem>, userRights: List<UserRight>?, liveSchedule: LiveSchedule?) =
        currentUi.showRelatedContent(list, userRights, liveSchedule)

    fun hideRelated() = currentUi.hideRelatedContent()

    fun showInfo(homeZoneResult: HomeZoneResult) = currentUi.showHomeZone(homeZoneResult)

    fun setQualityOptions(playableVideos: List<Video>, selectedIndex: Int) = currentUi.setPlaylist(playableVideos, selectedIndex)

    fun setQualitySelection(playableVideos: List<Video>, selectedIndex: Int) = currentUi.showRelatedVideos(playableVideos, selectedIndex)

    fun setAudioSubtitleButton(audioSelected: String?, audioTracks: List<PopoverItem>?, subtitleSelected: String?, subtitleTracks: List<PopoverItem>?) =
        currentUi.setTracks(audioSelected, audioTracks, subtitleSelected, subtitleTracks)

    /**
     * A null text is passed as an empty string.
     */
    fun showSubtitleText(text: String?) = binding.playbackView.setSubtitleText(text ?: "")

    fun setThumbnails(lowQuality: Thumbnail?, highQuality: Thumbnail?) = currentUi.setThumbnails(lowQuality, highQuality)

    fun setPlayerMode(playerMode: StreamType2) {
        binding.playbackView.setPlayerMode(playerMode)
        // Sent to all three UIs, not only the current one, so a later layout switch keeps the same
        // mode.
        uis.forEach { it.setPlayerMode(playerMode) }
    }

    // ---- Progress ----
    fun setMinPosition(minPosition: Int) = currentUi.seekTo(minPosition)

    fun seekTo(positionSeconds: Long, offset: Int) = currentUi.updateProgress(positionSeconds, offset)

    /**
     * The arguments are swapped for the UI: setPlayerSize(3600, 120) calls setProgress(120, 3600).
     */
    fun setPlayerSize(duration: Int, positionSeconds: Int) = currentUi.setProgress(positionSeconds, duration)

    fun onPlaybackCompleted() = currentUi.resetProgress()

    // ---- Send to TV ----
    fun setLiveSend2TVView(playableItem: PlayableItem) {
        // The flag is set before the UI switches to the REMOTE state; resetVideoState undoes both
        // and resets the UI.
        remotePlayback = true
        currentUi.updateState(PlaybackSource.REMOTE)
        currentUi.setLiveSend2TVView(playableItem)
    }

    fun setVoDSend2TVView(playableItem: PlayableItem) {
        remotePlayback = true
        currentUi.updateState(PlaybackSource.REMOTE)
        currentUi.setVoDSend2TVView(playableItem)
    }

    fun resetVideoState() {
        remotePlayback = false
        currentUi.updateState(PlaybackSource.LOCAL)
        currentUi.reset()
    }

    // ---- Stop ----
    fun stopPlayback() {
        // onPlaybackEnded does exactly this; the error view and the cover stay as they are.
        binding.loadingView.hide()
        currentUi.hidePlayer()
    }

    /** Called before zapping to another channel. */
    fun onPlaybackEnded() = stopPlayback()

    /**
     * Only the current UI's player is released.
     */
    fun releaseResources() = currentUi.releasePlayer()
}
