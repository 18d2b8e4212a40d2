/*
 * Renders the cover of a live program on a detail screen. It shows the program image, the channel
 * logo, the title, the start, end and emission times, and a progress bar for a program on air.
 * bindProgram fills in the texts, then picks a cover variant from the channel mode, falling back
 * to the program's airing state. Every variant starts with resetCover, so overlays left by an
 * earlier bind are cleared. Call setCoverSize and setCoverAnimate before bindProgram, because
 * image loading reads coverWidth, coverHeight and coverAnimate.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.getAiringState
import com.melvero.mca.gvpclient.model.app.isEmpty
import com.melvero.mca.gvpclient.model.app.isOnNowProgram
import app.ui.binding.WidgetCoverLiveDetailBinding
import app.display.ScreenUtils
import app.extensions.TimeFormatUtils
import app.extensions.hide
import app.extensions.makeVisible

class LiveDetailCoverLayout(context: Context, attr: AttributeSet?) : FrameLayout(context, attr) {

    /**
     * Inflated with attachToRoot true, so the widget's views become children of this FrameLayout
     * as soon as it is constructed.
     */
    private val binding = WidgetCoverLiveDetailBinding.inflate(LayoutInflater.from(context), this, true)

    // Views
    private val coverImageView = binding.coverImageView
    private val channelImageView = binding.channelImageView
    private val progressBarContainer = binding.progressBarContainerCoverLayout
    private val progressBar = binding.progressBar
    private val titleTextView = binding.titleCoverTextView
    private val startTimeTextView = binding.startTimeCoverTextView
    private val endTimeTextView = binding.endTimeCoverTextView
    private val shadowPvrView = binding.shadowPvrView
    private val coverFrameLayout = binding.container
    private val commercializationIconView = binding.commercializationIconView
    private val emissionTimeTextView = binding.emissionTimeCoverTextView

    // Variables
    var coverWidth: Int = 0
        private set
    var coverHeight: Int = 0
        private set
    /**
     * Passed to every image load; set it through setCoverAnimate before binding.
     */
    private var coverAnimate = false
    /**
     * These colors live in the companion, so all instances share them, and each new instance's
     * init overwrites them with the same resource values.
     */
    companion object {
        private var upcomingBackgroundColor: Int = 0
        private var detailBackgroundColor: Int = 0
    }

    init {
        applyResources(context)
    }

    /**
     * On tablets the title text size is replaced with the textsize_xxlarge dimension in pixels. On
     * other devices the size from the layout is kept.
     */
    private fun applyResources(context: Context) {
        upcomingBackgroundColor = context.resources.getColor(R.color.background_plain_unavailable_image_upcoming)
        detailBackgroundColor = context.resources.getColor(R.color.background_detail_cover)
        
        if (ScreenUtils.isTablet(context)) {
            val size = context.resources.getDimensionPixelSize(R.dimen.textsize_xxlarge)
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        }
    }

    /**
     * Any airing state other than on now, upcoming or expired gets the placeholder cover from
     * setEmptyCover.
     */
    private fun setCoverViewByAiringState(program: LiveSchedule) {
        when (program.getAiringState()) {
            LiveSchedule.LiveProgramAiringState.ON_NOW -> setOnNowCover(program)
            LiveSchedule.LiveProgramAiringState.UPCOMING -> setUpcomingCover(program)
            LiveSchedule.LiveProgramAiringState.EXPIRED -> setJustAiredCover(program)
            else -> setEmptyCover()
        }
    }

    private fun setJustAiredCover(program: LiveSchedule) {
        resetCover(detailBackgroundColor)
        coverImageView.loadLiveSchedule(program, coverWidth, coverHeight, coverAnimate)
        progressBarContainer.makeVisible()
    }

    /**
     * The subscription icon is shown last because both resetCover calls, here and inside the
     * airing-state cover, hide the commercialization icon.
     */
    private fun setNonSubscribedCover(program: LiveSchedule) {
        resetCover(detailBackgroundColor)
        setCoverViewByAiringState(program)
        commercializationIconView.showSubscriptionIcon()
    }

    /**
     * resetCover hides the progress container, and updateProgress shows it again only for a
     * non-empty program that is on now.
     */
    private fun setOnNowCover(program: LiveSchedule) {
        resetCover(detailBackgroundColor)
        coverImageView.loadLiveSchedule(program, coverWidth, coverHeight, coverAnimate)
        updateProgress(program)
    }

    /**
     * The PVR shadow is made visible after the airing-state cover, since that cover's resetCover
     * would hide it again.
     */
    private fun setPvrCover(program: LiveSchedule) {
        resetCover(detailBackgroundColor)
        setCoverViewByAiringState(program)
        shadowPvrView.makeVisible()
    }

    /**
     * Loads a frame image rather than the schedule image, over the upcoming background color.
     */
    private fun setUpcomingCover(program: LiveSchedule) {
        resetCover(upcomingBackgroundColor)
        coverImageView.loadLiveScheduleFrame(program, coverWidth, coverHeight, coverAnimate)
        progressBarContainer.hide()
    }

    /**
     * Clears the image and hides the progress bar, subscription icon and PVR shadow, leaving a
     * neutral base for each cover variant.
     */
    fun resetCover(backgroundColor: Int) {
        coverImageView.setBackgroundColor(backgroundColor)
        coverImageView.reset()
        progressBarContainer.hide()
        commercializationIconView.hideIcon()
        shadowPvrView.hide()
    }

    /**
     * The channel may be null. Its logo is still passed to loadImageScaled, and its mode is
     * treated as NONE.
     */
    fun bindProgram(program: LiveSchedule, channel: LiveChannel?) {
        channelImageView.loadImageScaled(channel, ImageView.ScaleType.FIT_END)
        titleTextView.setTitleText(program)
        // The emission time is only written for programs that are not on now.
        if (program.isOnNowProgram().not()) {
            emissionTimeTextView.setEPGTimeText(program, inT = true, addWeekDay = false)
        }
        startTimeTextView.text = TimeFormatUtils.formatStartTime(program)
        endTimeTextView.text = TimeFormatUtils.formatEndTime(program)

        // Subscribed-but-not-playable channels get the PVR cover and non-subscribed channels get
        // the subscription cover. Both still render by airing state underneath. Any other mode
        // goes straight to the airing-state cover.
        when (channel?.mode ?: LiveChannelMode.NONE) {
            LiveChannelMode.SUBSCRIBED_NON_PLAYABLE -> setPvrCover(program)
            LiveChannelMode.NON_SUBSCRIBED -> setNonSubscribedCover(program)
            else -> setCoverViewByAiringState(program)
        }
    }

    fun setEmptyCover() {
        resetCover(detailBackgroundColor)
        coverImageView.showPlaceholder()
        progressBarContainer.hide()
    }

    /**
     * Returns -1 without touching the bar when the program is empty or not on now. Otherwise it
     * returns the value given by progressBar.setLiveProgram and shows the container.
     */
    fun updateProgress(program: LiveSchedule): Int {
        var res = -1
        if (program.isEmpty() || !program.isOnNowProgram()) {
            return res
        }

        res = progressBar.setLiveProgram(program)
        progressBarContainer.makeVisible()
        return res
    }

    /**
     * Resizes the container only when it already has layout params. The stored size is used by
     * later image loads.
     */
    fun setCoverSize(width: Int, height: Int) {
        coverWidth = width
        coverHeight = height
        coverFrameLayout.layoutParams?.run {
            this.width = width
            this.height = height
        }
        // The channel logo height is the view's percent-height constraint times the cover height,
        // for example 0.2 × 500 = 100 px. The cast requires the logo to sit inside a
        // ConstraintLayout.
        channelImageView.setHeight(((channelImageView.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentHeight * coverHeight).toInt())
    }

    fun setCoverAnimate(animate: Boolean) {
        coverAnimate = animate
    }

}
