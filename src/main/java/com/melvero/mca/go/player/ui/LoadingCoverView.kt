/*
 * Shows a cover image with a miniguide over the player, sized for either an embedded or a
 * full-screen layout, and binds either a playable item or a line-up item with its live schedule.
 * Callers first pick a layout through showEmbedded or showFullScreen. These set the width and
 * height that image loading and overlay sizing read, and both stay at -1 until then.
 * showPlayableItem binds only when the line-up id changes or when forced. The last bound content
 * is kept so that a later layout switch can redraw it through refreshDisplay, which does nothing
 * unless the cover is marked as showing.
 */
package com.melvero.mca.go.player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ar.onvideo.R
import app.display.ScreenUtils
import app.extensions.hide
import app.extensions.isVisible
import app.extensions.makeInvisible
import app.extensions.makeVisible
import app.player3.PlayerControls
import app.player3.getHeightForDisplay
import app.player3.getWidthForDisplay
import app.ui.binding.PlayerLoadingCoverBinding
import app.util.ImageUrlBuilder
import playback.StreamType2
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.isGuideTVFakeChannel
import com.melvero.mca.gvpclient.model.app.log

class LoadingCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Target cover size in pixels, -1 until a layout is chosen. It is passed unchanged to the crop
     * URL builder, the image load and the overlay layout params.
     */
    private var width: Int = -1
    private var height: Int = -1

    private val binding = PlayerLoadingCoverBinding.inflate(LayoutInflater.from(context), this, true)
    private val containerView by lazy { binding.container }
    private val coverImageView by lazy { binding.coverImage }
    private val miniguideFullScreenView by lazy { binding.miniguideFullScreen }
    private val miniguideEmbeddedView by lazy { binding.miniguideEmbedded }
    private val overlayView by lazy { binding.overlay }
    private val tvGuideTextView by lazy { binding.tvGuideText }
    private val tvGuideImageView by lazy { binding.tvGuideImage }
    /**
     * Set by setMiniguideView. While true, showFakeChannel leaves the guide image hidden and
     * showPlayableItem leaves the overlay as it is.
     */
    private var miniguideFullScreen: Boolean = false

    /**
     * Last bound content. refreshDisplay prefers currentPlayableItem and falls back to the line-up
     * item with its schedule.
     */
    var currentPlayableItem: PlayableItem? = null
    var currentLineUpItem: LineUpItem? = null
    var currentLiveSchedule: LiveSchedule? = null
    private var playerMode: StreamType2? = null
    /**
     * Miniguide made active by setMiniguideView. It stays null until a layout is chosen, so every
     * ?. call on it does nothing before that.
     */
    private var miniguideView: PlayerControls? = null

    private var showing: Boolean = false

    var isShowing: Boolean
        get() = showing
        set(value) {
            showing = value
        }

    /**
     * Clears the previous image with the placeholder turned off, then builds a crop URL and loads
     * it at the current width and height, which are -1 unless a layout has been chosen.
     */
    private fun loadCoverImage(imageUrl: String?) {
        val coverImageView = this.coverImageView
        coverImageView.setPlaceholderEnabled(false)
        coverImageView.reset()

        val coverImageUrl = ImageUrlBuilder.buildFormattedCropUrl(imageUrl, width, height)
        coverImageView.loadUrl(coverImageUrl, width, height, false)
    }



    /**
     * Items without a line-up item always count as different. Otherwise the ids are compared: with
     * no current line-up item, the null side differs from any non-null id, so the first item
     * counts as new, while showing the same line-up id twice returns false the second time.
     */
    private fun isDifferentItem(playableItem: PlayableItem): Boolean {
        return if (playableItem.lineUpItem != null) this.currentLineUpItem?.id != playableItem.lineUpItem?.id else true
    }

    /**
     * Re-binds stored content after a layout switch. It does nothing while not showing or when
     * both stored items are null.
     */
    private fun refreshDisplay() {
        if (showing) {
            currentPlayableItem.log()
            currentLineUpItem.log()
            currentLiveSchedule.log()

            if (currentPlayableItem != null) {
                bindPlayableItem(currentPlayableItem!!)
            } else if (currentLineUpItem != null) {
                bindLineUpItem(currentLineUpItem!!, currentLiveSchedule)
            }
        }
    }

    /**
     * Clearing the playable item makes a later refreshDisplay take the line-up path.
     */
    private fun storeLineUpItem(lineUpItem: LineUpItem, liveSchedule: LiveSchedule?) {
        this.currentPlayableItem = null
        this.currentLineUpItem = lineUpItem
        this.currentLiveSchedule = liveSchedule
    }

    private fun storeCurrentItem(playableItem: PlayableItem) {
        this.currentPlayableItem = playableItem
        this.currentLineUpItem = playableItem.lineUpItem
        this.currentLiveSchedule = playableItem.liveSchedule
    }

    /**
     * Passing true makes the embedded view active and hides the full-screen one; false does the
     * reverse. showError is then called on the chosen view.
     */
    private fun setMiniguideView(fullscreen: Boolean) {
        miniguideFullScreen = fullscreen

        miniguideView = if (fullscreen) {
            miniguideFullScreenView.hide()
            miniguideEmbeddedView
        } else {
            miniguideEmbeddedView.hide()
            miniguideFullScreenView
        }
        miniguideView?.showError()
    }

    private fun setOverlayView(backgroundId: Int) {
        val overlayView = this.overlayView
        val layoutParams = overlayView.layoutParams
        layoutParams.width = width
        layoutParams.height = height
        overlayView.setBackgroundResource(backgroundId)
        overlayView.makeVisible()
    }

    /**
     * Shows the guide text, adds the guide image only when miniguideFullScreen is false, blanks
     * the cover image and puts the miniguide into its loading state.
     */
    private fun showFakeChannel() {
        tvGuideTextView.makeVisible()

        if (!miniguideFullScreen) {
            tvGuideImageView.makeVisible()
        }

        val coverImageView = this.coverImageView
        coverImageView.setPlaceholderEnabled(false)
        coverImageView.reset()

        this.miniguideView?.showLoading()
    }



    /**
     * With a line-up item, binding goes entirely through bindLineUpItem, which stores the line-up
     * pair and clears currentPlayableItem. Only items without a line-up item are stored as
     * playable items.
     */
    private fun bindPlayableItem(playableItem: PlayableItem) {
        val lineUpItem = playableItem.lineUpItem
        val programLiveSchedule = playableItem.liveSchedule

        if (lineUpItem != null) {
            bindLineUpItem(lineUpItem, programLiveSchedule)
        } else {
            playableItem.log()
            this.makeVisible()

            if (playableItem.isGuideTVFakeChannel) {
                showFakeChannel()
            } else {
                tvGuideTextView.hide()
                tvGuideImageView.hide()

                val priorityImageUrl = playableItem.priorityImageUrl
                loadCoverImage(priorityImageUrl)

                // On the embedded miniguide, hideControls makes the view visible again after the
                // pause in showPlayableItem hid it.
                miniguideView?.run {
                    hideControls()
                    playableItem.toString()
                    play(playableItem)
                }
            }

            storeCurrentItem(playableItem)
        }
    }


       /**
        * Calls resume on the active miniguide, which on the embedded one clears the title
        * animation.
        */
       fun stopAnimation() {
        miniguideView?.resume()
    }

    fun hide() {
        this.isShowing = false
        makeInvisible()
    }

    /**
     * Calls stop on the active miniguide, which on the embedded one starts the title fade.
     */
    fun startAnimation() {
        miniguideView?.stop()
    }

    /**
     * Switches to the embedded layout, sizes the cover and overlay to the screen width, hides the
     * guide image and redraws the stored content.
     */
    fun showEmbedded() {
        setMiniguideView(true)
        width = ScreenUtils.getScreenWidth(context)
        // A 1.78 ratio gives the height: a 1080-pixel width gives 1080 / 1.78 = 606.7, truncated
        // to 606.
        height = (width / 1.78).toInt()

        setOverlayView(R.drawable.autoplay_shadow)
        containerView.setBackgroundColor(ContextCompat.getColor(context, R.color.background_player_embeded))

        if (tvGuideImageView.isVisible()) {
            tvGuideImageView.hide()
        }

        refreshDisplay()
    }

    fun showFullScreen() {
        setMiniguideView(false)
        // Width takes the display-height value and height takes the display-width value, in that
        // order.
        width = getHeightForDisplay(context)
        height = getWidthForDisplay(context)

        setOverlayView(R.drawable.background_player_overlay)
        containerView.setBackgroundColor(ContextCompat.getColor(context, R.color.background_player))

        val tvGuideImageView = this.tvGuideImageView
        // The guide text is visible only after a guide channel was bound, so the guide image is
        // restored just in that case.
        if (tvGuideTextView.isVisible()) {
            tvGuideImageView.makeVisible()
        }

        refreshDisplay()
    }

    fun setPlayerMode(playerMode: StreamType2) {
        this.playerMode = playerMode
        miniguideView?.setPlayerMode(playerMode)
    }

    /**
     * Binds on a changed line-up id or when force is set, and otherwise does nothing. It marks the
     * cover as showing, pauses the miniguide and hides the overlay unless miniguideFullScreen is
     * set. A true stopAnimation calls startAnimation, and false calls stopAnimation.
     */
    fun showPlayableItem(playableItem: PlayableItem, force: Boolean, stopAnimation: Boolean) {
        if (isDifferentItem(playableItem) || force) {
            isShowing = true
            miniguideView?.pause()
            if (!miniguideFullScreen) {
                overlayView.hide()
            }

            bindPlayableItem(playableItem)

            if (stopAnimation) {
                startAnimation()
            } else if (!stopAnimation) {
                this.stopAnimation()
            }
        }
    }

    /**
     * Binds directly, with no isDifferentItem check. A null schedule gives a null image URL and is
     * passed on to the miniguide as it is.
     */
    fun bindLineUpItem(lineUpItem: LineUpItem, programLiveSchedule: LiveSchedule?) {
        lineUpItem.log()
        programLiveSchedule.log()

        makeVisible()

        val liveChannel = lineUpItem.liveChannel

        if (liveChannel.isGuideTVFakeChannel()) {
            showFakeChannel()
        } else {
            tvGuideTextView.hide()
            tvGuideImageView.hide()
            loadCoverImage(programLiveSchedule?.videoFrameImageUrl)

            miniguideView?.let {
                it.hideControls()
                lineUpItem.log()
                programLiveSchedule.log()

                it.showLiveSchedule(programLiveSchedule, lineUpItem)
            }
        }

        // Stored last, so that refreshDisplay replays this pair after a layout switch.
        storeLineUpItem(lineUpItem, programLiveSchedule)
    }
}
