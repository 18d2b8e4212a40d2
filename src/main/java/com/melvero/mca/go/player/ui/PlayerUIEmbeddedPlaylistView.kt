/*
 * Implements the player view contract as a playlist-style embedded layout in which only a few
 * calls change the screen. The constructor inflates the layout into itself and sets the center
 * controls to VOD mode with a local playback source. setFullscreen and hidePlayer show or hide
 * those controls and record that in a private flag, setProgress and reset drive the progress bar,
 * setPlaying forwards to the center controls, and setMuted swaps the volume icon. The other
 * overrides return fixed values or do nothing. Because isVisible reads the private flag, it
 * reflects the last setFullscreen or hidePlayer call, not the view's Android visibility.
 */
package com.melvero.mca.go.player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner

import ar.onvideo.R

import app.ui.binding.PlayerUiEmbeddedPlaylistBinding
import app.cast.events.PlayerEvents
import app.log2.PayTvLogger
import playback.PlaybackSource
import playback.StreamType2
import app.player3.PlayerViewContract
import app.content.PopoverItem
import app.related.GenericCoverItem

import com.melvero.mca.go.common.widgets.progressbar.ProgramProgressBar
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.Thumbnail
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.interfaces.Video
import com.melvero.mca.gvpclient.model.type.HomeZoneResult

class PlayerUIEmbeddedPlaylistView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PlayerViewContract {

    companion object

    /**
     * Inflated with this view as parent and attached at once, so every child view exists before
     * the field initializers below and the init block run.
     */
    private val binding = PlayerUiEmbeddedPlaylistBinding.inflate(LayoutInflater.from(context), this, true)
    private val centerControls: CenterPlaybackControlEmbeddedPlaylistView = binding.centerControls
    private val progressBar: ProgramProgressBar = binding.progressBar
    private val volumeButton: ImageView = binding.volumeButton
    /**
     * Set by setFullscreen and cleared by hidePlayer. It starts false, so isVisible reports false
     * until the first setFullscreen call, even if the layout is already on screen.
     */
    private var visible: Boolean = false

    init {
        // Fixes the controls to VOD mode and a local source at construction; setPlayerMode and
        // updateState do not change them later.
        centerControls.playerMode = StreamType2.VOD
        centerControls.setPlaybackSource(PlaybackSource.LOCAL)
        // Arguments are (duration, elapsed), so the bar starts empty.
        progressBar.animateProgress(100, 0)
        // Clicks are logged and posted as the volume-button click event. The icon changes only when setMuted is
        // called back.
        volumeButton.setOnClickListener {
            PayTvLogger.v()
            PlayerEvents.postReleased()
        }
    }

    override fun showMessage(message: String) {
    }

    override fun releasePlayer() {
    }

    override fun isFullscreen(): Boolean {
        return false
    }

    /**
     * Whatever the fullscreen argument, this shows the center controls and marks the view visible;
     * isFullscreen still returns false afterwards.
     */
    override fun setFullscreen(fullscreen: Boolean) {
        centerControls.showView()
        visible = true
    }

    override fun showError() {
    }

    override fun isLoading(): Boolean {
        return false
    }

    override fun isPlaybackReady(): Boolean {
        return false
    }

    override fun setTracks(
        audioTitle: String?,
        audioTracks: List<PopoverItem>?,
        subtitleTitle: String?,
        subtitleTracks: List<PopoverItem>?
    ) {
    }

    override fun isHomeZoneShown(): Boolean {
        return false
    }

    override fun showHomeZone(homeZoneResult: HomeZoneResult) {
    }

    override fun seekTo(position: Int) {
    }

    override fun hideOverlay() {
    }

    override fun resetProgress() {
    }

    override fun setPlaylist(playableVideos: List<Video>, index: Int) {
    }

    override fun isLiveMode(): Boolean {
        return false
    }

    override fun showRelatedVideos(relatedVideos: List<Video>?, index: Int) {
    }

    /**
     * Touch events handed over by the caller are dropped here; the view's own Android touch
     * handling is not affected.
     */
    override fun dispatchTouch(event: MotionEvent) {
    }

    override fun updateState(playbackLocation: PlaybackSource) {
    }

    override fun isCastAvailable(): Boolean {
        return false
    }

    override fun showLiveSchedule(schedule: LiveSchedule?, lineUpItem: LineUpItem?) {
    }

    override fun setThumbnails(thumbnail: Thumbnail?, miniThumbnail: Thumbnail?) {
    }

    override fun showPlayable(playable: PlayableItem?) {
    }

    /**
     * Hides only the center controls and clears the flag; the progress bar and volume button keep
     * their current state.
     */
    override fun hidePlayer() {
        centerControls.hideView()
        visible = false
    }

    override fun updateProgress(position: Long, duration: Int) {
    }

    override fun setControlsEnabled(controlsEnabled: Boolean) {
    }

    override fun showLineUpItem(lineUpItem: LineUpItem?) {
    }

    override fun isVisible(): Boolean {
        return visible
    }

    override fun hideLoading() {
    }

    override fun setNowPlaying(playable: PlayableItem?) {
    }

    override fun showLiveProgress(schedule: LiveSchedule?, lineUpItem: LineUpItem, position: Long) {
    }

    override fun setLineUp(lineUpItems: List<LineUpItem>?, isTimeShiftMode: Boolean) {
    }

    override fun onBackPressed() {
    }

    override fun onResume() {
    }

    /**
     * true selects the mute icon and false the unmuted one; this is the only place in the class
     * that sets the button image.
     */
    override fun setMuted(isMuted: Boolean) {
        volumeButton.setImageResource(
            if (isMuted) R.drawable.ic_mute else R.drawable.ic_vol_unmute
        )
    }

    override fun showRelatedContent(relatedContentList: List<GenericCoverItem>, userRights: List<UserRight>?,
                                    schedule: LiveSchedule?) {
    }

    override fun hideRelatedContent() {
    }

    override fun setLiveSend2TVView(playable: PlayableItem?) {
    }

    override fun setPlayerMode(playerMode: StreamType2) {
    }

    override fun setVoDSend2TVView(playable: PlayableItem?) {
    }

    /**
     * Not part of the contract, and the owner passed in is not kept.
     */
    fun setLifeCycleOwner(it: LifecycleOwner) {}

    override fun setForwardButtonEnabled(forwardButtonEnabled: Boolean) {
    }

    override fun setBingeWatchingCallback(clickListener: View.OnClickListener?) {
    }

    override fun isSeeking(): Boolean {
        return false
    }

    /**
     * Swaps the argument order because animateProgress takes the total first: setProgress(30, 120)
     * becomes animateProgress(120, 30), which shows a bar a quarter full.
     */
    override fun setProgress(current: Int, total: Int) {
        progressBar.animateProgress(total, current)
    }

    /**
     * Clears the bar through the bar's own resetProgress. This class's resetProgress override does
     * nothing, so callers must use reset to empty the bar.
     */
    override fun reset() {
        progressBar.resetProgress()
    }

    override fun showLoading() {
    }

    /**
     * Only forwards to the center controls; isPlaying below does not read this and always returns
     * true.
     */
    override fun setPlaying(playing: Boolean) {
        centerControls.setPlaying(playing)
    }

    override fun setCentralControlsAndSeekbarEnabled(enabled: Boolean) {
    }

    override fun hideCenterControls() {
    }

    override fun pausePlayback() {
    }

    override fun isPlaying(): Boolean {
        return true
    }

}
