/*
 * Hosts the full-screen player UI: it inflates one layout and routes each PlayerViewContract call
 * to the child widget that handles it, namely the miniguide, related content panel, bottom and
 * center playback controls, Send2TV view, home zone and binge-watching button. A few flags shared
 * across methods decide what calls may show: visible, isFullscreen, relatedContentVisible and
 * goingToPlayNextVideo. Events from the related content panel (slide, expand, collapse) come back
 * through the listener set at construction and fade, show or hide the controls unless fullscreen
 * is on. setNowPlaying suppresses showControls until cancelNextVideo clears the flag. While the
 * binge-watching button is visible, hidePlayer keeps this view on screen.
 */
package com.melvero.mca.go.player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.LifecycleOwner
import ar.onvideo.R
import app.content.PopoverItem
import app.display.ScreenUtils
import app.extensions.formatScheduleTimeRange
import app.extensions.hide
import app.extensions.makeVisible
import app.log2.PayTvLogger
import app.player3.PlayerViewContract
import app.player3.getSidePaddingRatio
import app.playback.TooltipPositioner
import app.related.GenericCoverItem
import app.ui.binding.PlayerUiFullBinding
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPair
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.Thumbnail
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.app.isGuideTVFakeChannel
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.interfaces.Video
import com.melvero.mca.gvpclient.model.type.HomeZoneResult
import org.koin.java.KoinJavaComponent
import playback.PlaybackSource
import playback.StreamType2

/**
 * The PlayerUIFullScreenView implements a [View] which contains all the UI for the player.
 */
class PlayerUIFullScreenView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), RelatedContentView.RelatedContentListener, PlayerViewContract {

    // View binding for this view
    private val binding: PlayerUiFullBinding =
        PlayerUiFullBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Child widgets are read lazily from the binding, which is inflated in the constructor before
     * these delegates can run, so the first access only reads the bound field.
     */
    private val overlayView: View by lazy { binding.overlayView }
    private val send2TVPlayerView: Send2TVPlayerView by lazy { binding.chromecastWidget }
    private val miniguideView: MiniguideFullScreenView by lazy { binding.miniguideWidget }
    private val relatedContentView: RelatedContentView by lazy { binding.relatedContentWidget }
    private val bottomPlaybackControlView: BottomPlaybackControlView by lazy { binding.controlsWidget }
    private val centerPlaybackControlView: CenterPlaybackControlFullScreenView by lazy { binding.centerControlsWidget }
    private val bingeWatchingButton: ButtonLayout by lazy { binding.bingeWatchingButton }
    private val homeZoneView: HomeZonePlayerView by lazy { binding.homeZoneWidget }

    /**
     * Read by onSlide, onExpanded and onCollapsed to leave the controls untouched while
     * fullscreen.
     */
    private var isFullscreen: Boolean = false
    /**
     * Mirrors the visibility set by showView and hideView; isVisible and isPlaybackReady report
     * this flag rather than asking the View.
     */
    private var visible: Boolean = false
    /**
     * Only ever set to true, by showRelatedContent; after that, showPlayableItem and setFullscreen
     * re-show the related panel on every call.
     */
    private var relatedContentVisible: Boolean = false
    /**
     * Set by setNowPlaying and cleared only by cancelNextVideo; while true, showControls does
     * nothing.
     */
    private var goingToPlayNextVideo: Boolean = false
    /**
     * Assigned only in setPlayerMode, which reads it right after the assignment, so no path reads
     * it uninitialised.
     */
    private lateinit var playerMode: StreamType2
    /**
     * A lazy Koin injection; the Send2TVPair instance is resolved on the first .value access in
     * setPlayerMode.
     */
    private val send2TVPair = KoinJavaComponent.inject(Send2TVPair::class.java)

    /**
     * Runs after the binding property is initialised, so the lazy child views resolve here.
     * Registering the listener is what routes the related panel's slide, expand and collapse
     * callbacks back to this view.
     */
    init {
        relatedContentView.setListener(this)
        setupGuideline()
        updateBottomPlaybackControlMargins()
    }

    /**
     * Uses INVISIBLE rather than GONE, so the view keeps its layout space while hidden; the flag
     * is updated together with the visibility.
     */
    private fun showView() {
        visibility = View.VISIBLE
        visible = true
    }

    private fun hideView() {
        visibility = View.INVISIBLE
        visible = false
    }

    /**
     * Keeps the left, top and right margins and replaces only the bottom one with the
     * related-contents dimension. The cast requires the controls to sit directly in a
     * ConstraintLayout, and reassigning layoutParams makes the change take effect.
     */
    private fun updateBottomPlaybackControlMargins() {
        val params = bottomPlaybackControlView.layoutParams as ConstraintLayout.LayoutParams
        val margin = context.resources.getDimensionPixelSize(R.dimen.player_bottom_layout_margin_bottom_with_related_contents)
        params.setMargins(
            params.leftMargin, params.topMargin, params.rightMargin, margin
        )
        bottomPlaybackControlView.layoutParams = params
    }

    /**
     * Positions the related-content guideline as a fraction of the parent width, taken from the
     * context's side padding ratio.
     */
    private fun setupGuideline() {
        val guideline: Guideline = findViewById(R.id.guideline_related_content)
        guideline.setGuidelinePercent(context.getSidePaddingRatio())
        PayTvLogger.instance.i {
            "setupGuideline"
        }
    }

    /**
     * Makes the view visible, resets the miniguide and loads the item into it, hides the center
     * controls, then shows the overlay, the related panel (if it was shown before) and the bottom
     * controls. A null item still shows the UI but skips the miniguide play and the Send2TV image.
     */
    private fun showPlayableItem(playableItem: PlayableItem?) {
        PayTvLogger.instance.i {
            "showPlayableItem"
        }
        showView()
        requestLayout()
        miniguideView.reset()
        playableItem?.let { miniguideView.play(it) }
        hideCenterPlaybackControl()
        overlayView.makeVisible()
        if (relatedContentVisible) relatedContentView.show()
        bottomPlaybackControlView.showControls()
        playableItem?.getSend2TVImageUrl()?.let { send2TVPlayerView.playUrl(it) }
    }

    /**
     * Records the flag first so later showPlayableItem and setFullscreen calls keep re-showing the
     * panel.
     */
    private fun showRelatedContent() {
        relatedContentVisible = true
        relatedContentView.makeVisible()
    }

    /**
     * Shows the center controls directly, without the goingToPlayNextVideo check in showControls;
     * cancelNextVideo has already cleared that flag when it calls this.
     */
    private fun resetCenterControls() {
        PayTvLogger.instance.i {
            "showView"
        }
        centerPlaybackControlView.showView()
    }

    // Controls stay hidden while the next video is about to start
    private fun showControls() {
        PayTvLogger.instance.i {
            "showControls"
        }
        if (!goingToPlayNextVideo) {
            centerPlaybackControlView.showView()
            bottomPlaybackControlView.showControls()
        }
    }

    private fun hideControls() {
        PayTvLogger.instance.i {
            "hideControls"
        }
        centerPlaybackControlView.hideView()
        bottomPlaybackControlView.hideControls()
    }

    /**
     * In local playback the volume button appears only on tablets, and the quality button is
     * refreshed rather than hidden.
     */
    private fun applyLocalPlaybackMode() {
        PayTvLogger.instance.i {
            "Setting playerState to ${PlaybackSource.LOCAL.name}"
        }
        if (ScreenUtils.isTablet(context)) {
            miniguideView.showVolumeButton()
        } else {
            miniguideView.hideVolumeButton()
        }
        miniguideView.updateQualityButton()
        send2TVPlayerView.getPlayerFrame()
        centerPlaybackControlView.setPlaybackSource(PlaybackSource.LOCAL)
        relatedContentView.setPlaybackLocation(PlaybackSource.LOCAL)
    }

    /**
     * In remote playback the volume button is always shown and the quality button is hidden.
     */
    private fun applyRemotePlaybackMode() {
        PayTvLogger.instance.i {
            "Setting playerState to ${PlaybackSource.REMOTE.name}"
        }
        miniguideView.showVolumeButton()
        miniguideView.hideQualityButton()
        send2TVPlayerView.getControlFrame()
        centerPlaybackControlView.setPlaybackSource(PlaybackSource.REMOTE)
        relatedContentView.setPlaybackLocation(PlaybackSource.REMOTE)
    }

    private fun hideCenterPlaybackControl() {
        PayTvLogger.instance.i {
            "hideCenterControls"
        }
        centerPlaybackControlView.hideView()
    }

    /**
     * Pushes the same blocked flag to both control views so they stay in agreement.
     */
    private fun setIsFRWDBlocked(isFRWDBlocked: Boolean) {
        PayTvLogger.instance.i {
            "Setting isFastForwardBlocked to $isFRWDBlocked"
        }
        bottomPlaybackControlView.setIsFRWDBlocked(isFRWDBlocked)
        centerPlaybackControlView.setIsFRWDBlocked(isFRWDBlocked)
    }

    /**
     * Runs the same teardown as hidePlayer except that it neither hides the bottom controls nor
     * changes this view's visibility.
     */
    fun showPlayer() {
        PayTvLogger.instance.i {
            "showPlayer"
        }
        centerPlaybackControlView.hideView()
        miniguideView.pause()
        relatedContentView.release()
        hideLoading()
    }

    override fun showLoading() {
        relatedContentView.resume()
    }

    override fun hideLoading() {
        miniguideView.clearQualityMenu()
    }

    override fun isVisible(): Boolean {
        return visible
    }

    override fun setMuted(isMuted: Boolean) {
        miniguideView.setVolumeIcon(isMuted)
    }

    override fun setCentralControlsAndSeekbarEnabled(enabled: Boolean) {
        PayTvLogger.instance.i {
            "Setting enabled to $enabled"
        }
        centerPlaybackControlView.setEnabled(enabled)
    }

    /**
     * A null line-up is ignored. When selectFirst is false the related panel is made visible
     * before the line-up is handed over.
     */
    override fun setLineUp(lineUp: List<LineUpItem>?, selectFirst: Boolean) {
        if (lineUp != null) {
            if (!selectFirst) showRelatedContent()
            relatedContentView.setLineUp(lineUp, selectFirst)
        }
    }

    fun setLifeCycleOwner(lifecycleOwner: LifecycleOwner) {
        miniguideView.setLifeCycleOwner(lifecycleOwner)
        bottomPlaybackControlView.setLifeCycleOwner(lifecycleOwner)
    }

    /**
     * Changes the existing layout params in place, so requestLayout is needed for the new size to
     * apply.
     */
    fun setHomeZoneSize(width: Int, height: Int) {
        homeZoneView.layoutParams.width = width
        homeZoneView.layoutParams.height = height
        homeZoneView.requestLayout()
    }

    override fun setBingeWatchingCallback(listener: OnClickListener?) {
        bingeWatchingButton.setOnClickListener(listener)
    }

    override fun isFullscreen(): Boolean {
        return isFullscreen
    }

    /**
     * Always shows the view and resets the miniguide. Fullscreen hides the controls and overlay;
     * leaving fullscreen shows the overlay and calls showControls, which stays silent while a next
     * video is pending.
     */
    override fun setFullscreen(isFullscreen: Boolean) {
        PayTvLogger.instance.i {
            "Setting isFullscreen to $isFullscreen"
        }
        this.isFullscreen = isFullscreen
        showView()
        requestLayout()
        miniguideView.reset()
        if (isFullscreen) {
            hideControls()
            overlayView.hide()
        } else {
            showControls()
            overlayView.makeVisible()
        }
        if (relatedContentVisible) relatedContentView.show()
    }

    /**
     * Clearing the flag re-enables showControls; the center controls are then shown at once.
     */
    fun cancelNextVideo() {
        PayTvLogger.instance.i {
            "cancelNextVideo"
        }
        goingToPlayNextVideo = false
        resetCenterControls()
    }

    /**
     * The binge-watching button is hidden before hidePlayer runs, so isEmbedded returns false
     * there and the whole view is hidden.
     */
    override fun releasePlayer() {
        PayTvLogger.instance.i {
            "release"
        }
        bingeWatchingButton.hide()
        hidePlayer()
    }

    override fun updateProgress(progress: Long, duration: Int) {
        bottomPlaybackControlView.updateProgress(progress, duration)
    }

    override fun isLoading(): Boolean {
        return bottomPlaybackControlView.isSeeking
    }

    override fun showError() {
        miniguideView.clearAudioSubtitlesMenu()
    }

    /**
     * Stops the miniguide, releases the related panel and hides both control views. The view
     * itself stays visible while isEmbedded is true, that is, while the binge-watching button is
     * showing.
     */
    override fun hidePlayer() {
        PayTvLogger.instance.i {
            "hidePlayer"
        }
        centerPlaybackControlView.hideView()
        bottomPlaybackControlView.hideControls()
        miniguideView.pause()
        relatedContentView.release()
        hideLoading()
        if (!isEmbedded()) {
            hideView()
        }
    }

    override fun onResume() {
        PayTvLogger.instance.i {
            "onResume"
        }
        homeZoneView.show()
        hideControls()
    }

    override fun onBackPressed() {
        PayTvLogger.instance.i {
            "onBackPressed"
        }
        homeZoneView.hide()
    }

    override fun isHomeZoneShown(): Boolean {
        val shown = homeZoneView.isShown
        PayTvLogger.instance.i {
            "isHomeZoneVisible: $shown"
        }
        return shown
    }

    override fun showHomeZone(homeZoneResult: HomeZoneResult) {
        PayTvLogger.instance.i {
            "homeZoneResult: $homeZoneResult"
        }
        relatedContentView.updateHomeZone(homeZoneResult)
    }

    override fun hideRelatedContent() {
        relatedContentView.collapse()
    }

    override fun resetProgress() {
        bottomPlaybackControlView.resetProgress()
    }

    /**
     * Any value other than LOCAL is treated as remote playback.
     */
    override fun updateState(playbackLocation: PlaybackSource) {
        PayTvLogger.instance.i {
            "Setting playbackLocation to $playbackLocation"
        }
        if (playbackLocation == PlaybackSource.LOCAL) {
            applyLocalPlaybackMode()
        } else {
            applyRemotePlaybackMode()
        }
    }

    /**
     * If lineUpItem or its liveChannel is null, fast forward and rewind are left unblocked.
     */
    override fun showLiveSchedule(schedule: LiveSchedule?, lineUpItem: LineUpItem?) {
        PayTvLogger.instance.i {
            "setLiveSchedule: ${schedule.log()} - ${lineUpItem.log()}"
        }
        miniguideView.showLiveSchedule(schedule, lineUpItem)
        setIsFRWDBlocked(lineUpItem?.liveChannel?.isFFRWBlockedInLive ?: false)
    }

    /**
     * A null item skips the miniguide update and unblocks fast forward and rewind.
     */
    override fun showPlayable(playableItem: PlayableItem?) {
        PayTvLogger.instance.i {
            "showPlayable: ${playableItem.log()}"
        }
        playableItem?.let { miniguideView.play(it) }
        setIsFRWDBlocked(playableItem?.isFFRWBlocked ?: false)
    }

    override fun showRelatedContent(
        relatedContentList: List<GenericCoverItem>, userRights: List<UserRight>?, schedule: LiveSchedule?
    ) {
        showRelatedContent()
        relatedContentView.setRelatedContent(relatedContentList, userRights, schedule)
    }

    fun setSize(size: Int, duration: Int) {
        bottomPlaybackControlView.setSecondsRange(size, duration)
    }

    override fun setThumbnails(selected: Thumbnail?, alternative: Thumbnail?) {
        bottomPlaybackControlView.showThumbnails(selected, alternative)
    }

    override fun isCastAvailable(): Boolean {
        return miniguideView.isActionsVisible()
    }

    override fun isLiveMode(): Boolean {
        return centerPlaybackControlView.isForwardActive()
    }

    override fun setForwardButtonEnabled(enabled: Boolean) {
        centerPlaybackControlView.setRightButtonEnabled(enabled)
    }

    /**
     * A tap on the right half of this view triggers forward; every other tap, including one on the
     * left half, triggers rewind.
     */
    override fun dispatchTouch(event: MotionEvent) {
        if (TooltipPositioner.isOnRightHalf(event, this)) {
            centerPlaybackControlView.triggerForward()
        } else {
            centerPlaybackControlView.triggerRewind()
        }
    }

    fun isRewindActive(): Boolean {
        return centerPlaybackControlView.isRewindActive()
    }

    override fun setPlaylist(playableVideos: List<Video>, selected: Int) {
        miniguideView.updateVideoQualities(playableVideos, selected)
    }

    /**
     * The line-up item is pushed to the related panel before its line-up is cleared. With a null
     * next schedule the miniguide is still updated, but the seek bar's timestamp range keeps its
     * previous values.
     */
    override fun showLiveProgress(next: LiveSchedule?, lineUpItem: LineUpItem, progress: Long) {
        PayTvLogger.instance.i {
            "show schedule: ${next?.name} ${next.formatScheduleTimeRange()} - ${lineUpItem.log()}"
        }
        relatedContentView.updateLineUpItem(lineUpItem)
        relatedContentView.clearLineUp()
        PayTvLogger.instance.i {
            "setLiveSchedule: ${next.log()} - ${lineUpItem.log()}"
        }
        miniguideView.showLiveSchedule(next, lineUpItem)
        if (next != null) bottomPlaybackControlView.setTimestampRange(
            next.startTime, next.endTime, progress
        )
        setIsFRWDBlocked(lineUpItem.liveChannel.isFFRWBlockedInLive)
    }

    override fun seekTo(skipTime: Int) {
        bottomPlaybackControlView.setSeekBarMinPosition(skipTime)
    }

    override fun setControlsEnabled(enable: Boolean) {
        miniguideView.setVolumeIcon(enable)
    }

    /**
     * The embedded state has no flag of its own: it is read from the binge-watching button, which
     * loadVideo shows and releasePlayer hides.
     */
    fun isEmbedded(): Boolean {
        return bingeWatchingButton.visibility == View.VISIBLE
    }

    override fun isPlaying(): Boolean {
        return relatedContentView.isRecyclerVisible()
    }

    /**
     * Controls fade as the related panel slides: alpha = 1 - 4 * offset gives 1 at offset 0 and 0
     * at 0.25. At offset 0.5 it computes -1, which is passed to the views unchanged. showControls
     * runs on every slide event, and the fade is skipped when fullscreen, but the miniguide
     * actions always fade the same way.
     */
    override fun onSlide(offset: Float) {
        PayTvLogger.instance.i {
            "onRelatedSlide - $offset"
        }
        if (!isFullscreen) {
            showControls()
            val alpha = 1 - 4 * offset
            bottomPlaybackControlView.alpha = alpha
            centerPlaybackControlView.alpha = alpha
        }
        miniguideView.showDescription()
        miniguideView.actionsView.alpha = 1 - offset * 4
    }

    override fun hideCenterControls() {
        send2TVPlayerView.getPlayerFrame()
    }

    override fun showRelatedVideos(videos: List<Video>?, selected: Int) {
        miniguideView.updateQualityIcon(videos, selected)
    }

    override fun showLineUpItem(lineUpItem: LineUpItem?) {
        lineUpItem?.let {
            relatedContentView.updateLineUpItem(it)
        }
    }

    /**
     * Showing the button also makes isEmbedded true, so hidePlayer keeps this view visible until
     * releasePlayer hides the button.
     */
    fun loadVideo(message: String) {
        PayTvLogger.instance.i {
            "loadingMessage: $message"
        }
        bingeWatchingButton.setText(message)
        bingeWatchingButton.makeVisible()
        showView()
    }

    override fun reset() {}

    override fun setTracks(
        selectedAudioTrack: String?,
        audioTracks: List<PopoverItem>?,
        selectedSubtitlesTrack: String?,
        subtitlesTracks: List<PopoverItem>?
    ) {
        miniguideView.updateAudioSubtitles(
            selectedAudioTrack, audioTracks, selectedSubtitlesTrack, subtitlesTracks
        )
    }

    /**
     * The pending-next-video flag is set before either branch, so controls stay suppressed until
     * cancelNextVideo. An item flagged as a guide TV fake channel hides the player instead of
     * being shown.
     */
    override fun setNowPlaying(playableItem: PlayableItem?) {
        PayTvLogger.instance.i {
            "setNowPlaying"
        }
        goingToPlayNextVideo = true
        if (playableItem?.isGuideTVFakeChannel == true) {
            hidePlayer()
        } else {
            showPlayableItem(playableItem)
        }
    }

    /**
     * Sends the stored mode to all four child widgets; the related panel also receives the Send2TV
     * connection state as it is at the moment of this call.
     */
    override fun setPlayerMode(playerMode: StreamType2) {
        PayTvLogger.instance.i {
            "Setting playerMode to $playerMode"
        }
        this.playerMode = playerMode
        relatedContentView.setPlayerMode(send2TVPair.value.isConnected(), this.playerMode)
        miniguideView.setPlayerMode(this.playerMode)
        bottomPlaybackControlView.setPlayerMode(this.playerMode)
        centerPlaybackControlView.playerMode = this.playerMode
    }

    /**
     * Shows the Send2TV image when the item has one, and pauses the related panel even when the
     * item is null.
     */
    override fun setVoDSend2TVView(playableItem: PlayableItem?) {
        playableItem?.getSend2TVImageUrl()?.let { send2TVPlayerView.playUrl(it) }
        relatedContentView.pause()
    }

    override fun setLiveSend2TVView(playableItem: PlayableItem?) {
        PayTvLogger.instance.i {
            "Receiving forward video ${playableItem.log()}"
        }
        playableItem?.getSend2TVImageUrl()?.let { send2TVPlayerView.playUrl(it) }
    }

    fun setLocked(isLocked: Boolean) {}

    /**
     * When the related panel opens, the controls are hidden outside fullscreen and the miniguide
     * description is hidden in every case.
     */
    override fun onExpanded() {
        PayTvLogger.instance.i {
            "onRelatedOpened"
        }
        if (!isFullscreen) {
            hideControls()
        }
        miniguideView.hideDescription()
    }

    /**
     * Reverses onExpanded: the controls come back outside fullscreen (subject to the
     * pending-next-video flag), and the description is shown.
     */
    override fun onCollapsed() {
        PayTvLogger.instance.i {
            "onRelatedClosed"
        }
        if (!isFullscreen) {
            showControls()
        }
        miniguideView.showDescription()
    }

    override fun hideOverlay() {
        overlayView.hide()
    }

    /**
     * Readiness is the same flag as isVisible, so it turns true after any showView call.
     */
    override fun isPlaybackReady(): Boolean = visible

    override fun isSeeking(): Boolean = bottomPlaybackControlView.isSeeking

    override fun pausePlayback() {
        hideControls()
    }

    override fun setPlaying(playing: Boolean) {
        centerPlaybackControlView.setPlaying(playing)
    }

    override fun setProgress(current: Int, total: Int) {
        setSize(total, current)
    }

    // The binge-watching message
    override fun showMessage(message: String) = loadVideo(message)

    companion object
}
