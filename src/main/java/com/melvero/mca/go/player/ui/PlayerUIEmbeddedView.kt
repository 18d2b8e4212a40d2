/*
 * Implements the player view contract as an embedded layout built around a miniguide and a
 * home-zone panel. Playback calls feed the miniguide: showPlayable, showLiveSchedule and
 * showLiveProgress pass their non-null data to it, setNowPlaying makes it invisible, and
 * pausePlayback makes it visible again. The home zone is hidden by onBackPressed and shown by
 * onResume, its controls are hidden after inflation and on every resize, and isHomeZoneShown
 * reports whether it is on screen. Apart from isVisible, which checks this view's own visibility,
 * the remaining overrides return false or do nothing.
 */
package com.melvero.mca.go.player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner

import app.ui.binding.PlayerUiEmbeddedBinding
import app.extensions.makeInvisible
import app.extensions.makeVisible
import app.log2.PayTvLogger
import playback.PlaybackSource
import playback.StreamType2
import app.player3.PlayerViewContract
import app.content.PopoverItem
import app.related.GenericCoverItem

import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.Thumbnail
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.interfaces.Video
import com.melvero.mca.gvpclient.model.type.HomeZoneResult

class PlayerUIEmbeddedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PlayerViewContract {

    /**
     * Inflated with this view as parent and attached at once, so every child, including the
     * home-zone view, already has layout params when setHomeZoneSize needs them.
     */
    private val binding = PlayerUiEmbeddedBinding.inflate(LayoutInflater.from(context), this, true)
    private var miniguideView: MiniguideEmbeddedView = binding.miniguideView
    /**
     * The lazy wrapper only defers reading the binding field; the view itself was already created
     * by the inflation above.
     */
    private val homeZoneView: HomeZonePlayerView by lazy { binding.homeZonePlayerView }

    /**
     * Runs when this view is inflated from XML. setHomeZoneSize also hides the zone controls, so
     * they end up hidden whichever of the two runs last.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        PayTvLogger.v()
        homeZoneView.hideZoneControls()
    }

    /**
     * Checks only this view's own visibility flag. Unlike isShown, it ignores ancestors, so it can
     * be true while a parent is hidden.
     */
    override fun isVisible(): Boolean = visibility == View.VISIBLE

    override fun dispatchTouch(event: MotionEvent) {
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showMessage(message: String) {
    }

    override fun hidePlayer() {
    }

    override fun setFullscreen(fullscreen: Boolean) {
    }

    override fun setThumbnails(thumbnail: Thumbnail?, miniThumbnail: Thumbnail?) {
    }

    /**
     * The playable is not used; each call makes the miniguide invisible, which undoes a previous
     * pausePlayback.
     */
    override fun setNowPlaying(playable: PlayableItem?) {
        PayTvLogger.v { this }
        miniguideView.makeInvisible()
    }

    override fun setLineUp(lineUpItems: List<LineUpItem>?, isTimeShiftMode: Boolean) {
    }

    override fun setTracks(
        audioTitle: String?,
        audioTracks: List<PopoverItem>?,
        subtitleTitle: String?,
        subtitleTracks: List<PopoverItem>?
    ) {
    }

    override fun setControlsEnabled(controlsEnabled: Boolean) {
    }

    override fun setMuted(isMuted: Boolean) {
    }

    override fun setForwardButtonEnabled(forwardButtonEnabled: Boolean) {
    }

    override fun setBingeWatchingCallback(clickListener: View.OnClickListener?) {
    }

    override fun setCentralControlsAndSeekbarEnabled(enabled: Boolean) {
    }

    override fun hideOverlay() {
    }

    override fun setPlayerMode(playerMode: StreamType2) {
    }

    override fun updateProgress(position: Long, duration: Int) {
    }

    override fun seekTo(position: Int) {
    }

    /**
     * Always false here, unlike the playlist layout, whose isPlaying always returns true.
     */
    override fun isPlaying(): Boolean = false

    /**
     * Pauses nothing itself; it makes the miniguide visible again until the next setNowPlaying
     * call.
     */
    override fun pausePlayback() {
        PayTvLogger.v { this }

        miniguideView.makeVisible()
    }

    override fun updateState(playbackLocation: PlaybackSource) {
    }

    /**
     * A null playable is only logged; otherwise the miniguide plays it.
     */
    override fun showPlayable(playable: PlayableItem?) {
        PayTvLogger.d { playable.log() }
        playable?.let { miniguideView.play(it) }
    }

    /**
     * The line-up item is only logged, and a null schedule leaves the miniguide unchanged.
     */
    override fun showLiveSchedule(schedule: LiveSchedule?, lineUpItem: LineUpItem?) {
        PayTvLogger.d { schedule.log(); lineUpItem.log() }

        schedule?.let { miniguideView.showSchedule(it) }
    }

    override fun showLineUpItem(lineUpItem: LineUpItem?) {
    }

    /**
     * position is not used. With a non-null schedule the miniguide receives both the schedule and
     * the line-up item; with a null schedule nothing changes.
     */
    override fun showLiveProgress(schedule: LiveSchedule?, lineUpItem: LineUpItem, position: Long) {
        PayTvLogger.v { lineUpItem.log(); schedule.log() }
        if (schedule != null) {
            miniguideView.showLiveSchedule(schedule, lineUpItem)
        }
    }

    override fun isLiveMode(): Boolean = false

    override fun isPlaybackReady(): Boolean = false

    override fun isLoading(): Boolean = false

    override fun isSeeking(): Boolean = false

    override fun showError() {
    }

    override fun resetProgress() {
    }

    override fun setPlaylist(playableVideos: List<Video>, index: Int) {
    }

    override fun isFullscreen(): Boolean = false

    override fun setPlaying(playing: Boolean) {
    }

    /**
     * isShown is true only when the home zone and every ancestor are VISIBLE, so hiding this whole
     * view also makes it false. The result is logged before it is returned.
     */
    override fun isHomeZoneShown(): Boolean {
        return homeZoneView.isShown().also {
            PayTvLogger.v { it }
        }
    }

    /**
     * Hides the home zone and reports nothing back; a later onResume shows it again.
     */
    override fun onBackPressed() {
        PayTvLogger.v()
        homeZoneView.hide()
    }

    override fun onResume() {
        PayTvLogger.v()
        homeZoneView.show()
    }

    override fun showHomeZone(homeZoneResult: HomeZoneResult) {
    }

    override fun setProgress(current: Int, total: Int) {
    }

    /**
     * Writes the size into the home zone's existing layout params, which must be non-null, and
     * then hides its controls again.
     */
    fun setHomeZoneSize(width: Int, height: Int) {
        // Reads the lazy property once, so the three uses below share one reference.
        val homeZoneView = homeZoneView
        homeZoneView.layoutParams.width = width
        homeZoneView.layoutParams.height = height
        homeZoneView.hideZoneControls()
    }

    override fun reset() {
    }

    override fun showRelatedVideos(relatedVideos: List<Video>?, index: Int) {
    }

    override fun isCastAvailable(): Boolean = false

    override fun hideCenterControls() {
    }

    override fun releasePlayer() {

    }

    override fun showRelatedContent(relatedContentList: List<GenericCoverItem>, userRights: List<UserRight>?, schedule: LiveSchedule?) {

    }

    override fun hideRelatedContent() {
    }

    override fun setLiveSend2TVView(playable: PlayableItem?) {
    }

    override fun setVoDSend2TVView(playable: PlayableItem?) {

    }

    /**
     * Not part of the contract, and the owner passed in is ignored.
     */
    fun setLifeCycleOwner(it: LifecycleOwner) {}

}
