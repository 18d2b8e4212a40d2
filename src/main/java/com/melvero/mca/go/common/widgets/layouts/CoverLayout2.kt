/*
 * Renders one card in a RecyclerView row: a cover image sized from one given dimension, a title
 * and description over a shadow, a logo, a resume progress bar, an options button and a blocking
 * overlay. Each bind method works out the missing dimension, calls resizeCover to size the card,
 * logo and overlay icon, and then passes the same dimensions to the cover image loader. Cover taps
 * and options taps share one stored callback, and the Outcome it receives tells them apart. reset
 * returns the card to a blank state, so a recycled view keeps nothing from its previous item.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HomeBlockingBinding
import app.ui.binding.LegacyLandscapeCoverBinding
import com.melvero.mca.go.common.widgets.CommercializationIconView
import com.melvero.mca.go.common.widgets.images.networkimages.LogoImageView
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView
import com.melvero.mca.go.common.widgets.progressbar.ProgramProgressBar
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.gvpclient.model.app.Image
import com.melvero.mca.gvpclient.model.bff.BFFImage
import com.melvero.mca.gvpclient.model.interfaces.ChannelItem
import com.melvero.mca.gvpclient.model.interfaces.CoverItem
import com.melvero.mca.gvpclient.model.interfaces.EditorialItem
import com.melvero.mca.gvpclient.model.interfaces.LandscapeCoverItem
import com.melvero.mca.gvpclient.model.interfaces.LogoItem
import com.melvero.mca.gvpclient.model.interfaces.VideoFrameItem
import app.extensions.hide
import app.extensions.makeInvisible
import app.extensions.makeVisible
import app.extensions.setMidTextSize
import app.extensions.setOptionsIcon
import app.extensions.setSizeAndRequestLayout
import app.extensions.setSmallTextSize
import kotlin.math.roundToInt
import app.analytics.listeners.Outcome
import app.log2.PayTvLogger

open class CoverLayout2 @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Landscape binds divide the width by this to get the height: a width of 356 px gives a
         * height of 200 px after truncation.
         */
        const val WIDESCREEN_FACTOR = 1.78
        /**
         * Portrait binds multiply the height by this to get the width: a height of 300 px gives a
         * width of 204 px.
         */
        const val PORTRAIT_WIDTH_RELATION = 0.68
        /**
         * Side of the square blocking icon as a share of the cover width (see resizeCover).
         */
        const val HOME_BLOCKING_SIZE = 0.1f
    }

    protected var coverImageView: CoverImageView
    protected var commercializationIconView: CommercializationIconView
    protected var titleTexView: DecoratorTextView
    protected var descriptionTexView: DecoratorTextView
    protected var firstImageView: ImageView
    protected var secondImageView: ImageView
    protected var logoImageView: LogoImageView
    protected var shadowLogoView: View

    private var shadowView: View
    protected val resumeProgressBar: ProgramProgressBar
    private var optionsButton: ImageView
    private var optionsView: View
    protected var labelView: LabelLayout

    /**
     * This flag is read when the options view is tapped, not when setOptions runs, so a later
     * setEditMode changes the Outcome sent by a listener that is already installed.
     */
    private var editMode: Boolean = false

    /**
     * The blocking-shadow fields and the init block read this value, and Kotlin runs initializers
     * in textual order, so it must stay declared above them.
     */
    private val binding: LegacyLandscapeCoverBinding = LegacyLandscapeCoverBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
    )

    private val homeBlockingBinding: HomeBlockingBinding = binding.blockingShadow
    private val homeBlockingShadowView: ConstraintLayout = homeBlockingBinding.layout
    private val homeBlockingImageView: AppCompatImageView = binding.blockingShadow.homeBlockingImage

    private var onCoverClickListener: ((Outcome) -> Unit)? = null

    init {
        coverImageView = binding.coverImage
        commercializationIconView = binding.commercializationIcon
        titleTexView = binding.titleText
        descriptionTexView = binding.secondaryText
        firstImageView = binding.secondaryImage1
        secondImageView = binding.secondaryImage2
        logoImageView = binding.logoImage
        shadowLogoView = binding.logoShadowView
        shadowView = binding.shadowView
        resumeProgressBar = binding.progressBar
        optionsButton = binding.optionsButton
        optionsView = binding.optionsView
        labelView = binding.labelLayout
    }

    /**
     * Passes position and length to the progress bar and returns what setProgressByTime reports.
     * It does not show or hide the bar.
     */
    protected fun computeProgress(progress: Int, duration: Int): Int {
        // Only references the logger object; nothing is logged
        PayTvLogger
        return resumeProgressBar.setProgressByTime(progress, duration)
    }

    /**
     * The width-driven binds all follow the same path. They set height = width /
     * WIDESCREEN_FACTOR, resize first so the card and logo match, then load the image at those
     * same dimensions.
     */
    protected fun bindBffImage(item: BFFImage?, width: Int, scrollEffect: Boolean) {
        val calculatedHeight = (width / WIDESCREEN_FACTOR).toInt()
        resizeCover(width, calculatedHeight)
        coverImageView.loadBffImage(item, width, calculatedHeight, scrollEffect)
    }

    protected fun bindEditorialItem(editorialItem: EditorialItem, width: Int, scrollEffect: Boolean) {
        val calculatedHeight = (width / WIDESCREEN_FACTOR).toInt()
        resizeCover(width, calculatedHeight)
        coverImageView.loadEditorial(editorialItem, width, calculatedHeight, scrollEffect)
    }

    protected fun bindLandscapeItem(landscapeItem: LandscapeCoverItem, width: Int, scrollEffect: Boolean) {
        val calculatedHeight = (width / WIDESCREEN_FACTOR).toInt()
        resizeCover(width, calculatedHeight)
        coverImageView.loadLandscapeCover(landscapeItem, width, calculatedHeight, scrollEffect)
    }

    protected fun loadLandscapeImage(image: Image?, width: Int, scrollEffect: Boolean, ignoreImageFormat: Boolean = false) {
        val calculatedHeight = (width / WIDESCREEN_FACTOR).toInt()
        resizeCover(width, calculatedHeight)
        coverImageView.loadImageWithMode(image, width, calculatedHeight, scrollEffect, ignoreImageFormat)
    }

    /**
     * The height-driven path fixes the width from the height. For example, 300 px high gives (300
     * * 0.68).toInt() = 204 px wide, and both values go to resizeCover and to the loader.
     */
    protected fun bindCoverItem(coverItem: CoverItem, height: Int, scrollEffect: Boolean) {
        val calculatedWidth = (height * PORTRAIT_WIDTH_RELATION).toInt()
        resizeCover(calculatedWidth, height)
        coverImageView.loadCover(coverItem, calculatedWidth, height, scrollEffect)
    }

    protected fun bindImage(image: Image?, height: Int, scrollEffect: Boolean) {
        val calculatedWidth = (height * PORTRAIT_WIDTH_RELATION).toInt()
        resizeCover(calculatedWidth, height)
        coverImageView.loadImageItem(image, calculatedWidth, height, scrollEffect)
    }

    protected fun bindVideoFrameItem(videoFrameItem: VideoFrameItem, width: Int, scrollEffect: Boolean) {
        val calculatedHeight = (width / WIDESCREEN_FACTOR).toInt()
        resizeCover(width, calculatedHeight)
        coverImageView.loadVideoFrame(videoFrameItem, width, calculatedHeight, scrollEffect)
    }

    /**
     * The shadow is shown and hidden together with the texts. setOptions(true) also shows it, so
     * calling hideCoverElements after setOptions(true) hides the shadow while the options button
     * stays visible.
     */
    protected fun showCoverElements() {
        shadowView.makeVisible()
        titleTexView.makeVisible()
        descriptionTexView.makeVisible()
    }

    protected fun hideCoverElements() {
        shadowView.makeInvisible()
        titleTexView.makeInvisible()
        descriptionTexView.makeInvisible()
    }

    protected fun showTitleHideDescription() {
        shadowView.makeVisible()
        titleTexView.makeVisible()
        descriptionTexView.makeInvisible()
    }

    /**
     * Clears everything a bind can set. setOptions(false) never touches the shadow, so the shadow
     * stays hidden until showCoverElements, showTitleHideDescription or setOptions(true) runs.
     */
    fun reset() {
        setOnClickCoverLayoutListener(null)
        commercializationIconView.hideIcon()
        coverImageView.reset()
        logoImageView.reset()
        titleTexView.text = ""
        descriptionTexView.text = ""
        shadowView.makeInvisible()
        shadowLogoView.makeInvisible()
        resumeProgressBar.makeInvisible()
        setOptions(false)
        firstImageView.hide()
        secondImageView.hide()
        labelView.hide()
        setHomeBlockingShadow(false)
    }

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        optionsButton.setOptionsIcon(editMode)
    }

    /**
     * Icon size is set separately by resizeCover, so resize for the new width before showing the
     * overlay.
     */
    protected fun setHomeBlockingShadow(visible: Boolean) {
        if (visible) {
            homeBlockingShadowView.makeVisible()
        } else {
            homeBlockingShadowView.hide()
        }
    }

    /**
     * Also stores the callback for options taps. Passing null therefore silences options taps as
     * well, and the cover click then does nothing.
     */
    protected fun setOnClickCoverLayoutListener(onClickCoverLayoutListener: ((Outcome) -> Unit)?) {
        onCoverClickListener = onClickCoverLayoutListener
        setOnClickListener { view ->
            if (onClickCoverLayoutListener != null) {
                onClickCoverLayoutListener(Outcome.Loaded)
            }
        }
    }

    /**
     * Also moves the commercialization icon: it sits top-left of the cover while options are shown
     * and bottom-right otherwise. Options taps send Outcome.Empty in edit mode and Outcome.Failed
     * otherwise, through the callback stored by setOnClickCoverLayoutListener.
     */
    protected fun setOptions(showOptions: Boolean) {
        setCommercializationIconView(showOptions)
        if (showOptions) {
            optionsView.makeVisible()
            optionsView.setOnClickListener { view ->
                if (editMode) {
                    onCoverClickListener?.invoke(Outcome.Empty)
                } else {
                    onCoverClickListener?.invoke(Outcome.Failed)
                }
            }
            optionsButton.makeVisible()
            shadowView.makeVisible()
        } else {
            optionsView.makeInvisible()
            optionsButton.makeInvisible()
        }
    }

    /**
     * Precondition: layoutParams must already be RecyclerView.LayoutParams, or the cast throws.
     * Only the card width is written here; newHeight is used only for the logo height.
     */
    fun resizeCover(newWidth: Int, newHeight: Int) {
        val params = layoutParams as RecyclerView.LayoutParams
        params.width = newWidth
        layoutParams = params
        (logoImageView.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Logo height is a percentage of the cover height
            val baseLogoHeight = (matchConstraintPercentHeight * newHeight).toInt()
            logoImageView.setHeight(baseLogoHeight)
        }

        titleTexView.setMidTextSize()
        descriptionTexView.setSmallTextSize()

        // Rounded rather than truncated, unlike the cover sizes: 356 px times 0.1 gives 35.6, so
        // the icon is a 36 px square.
        val homeBlockingImageSize = (newWidth * HOME_BLOCKING_SIZE).roundToInt()
        homeBlockingImageView.setSizeAndRequestLayout(homeBlockingImageSize, homeBlockingImageSize)

    }

    /**
     * Each branch anchors two sides to the cover and clears the other two with UNSET, so no
     * constraint from the previous corner remains. The params are edited in place, so
     * requestLayout is needed for the change to apply.
     */
    private fun setCommercializationIconView(topLeft: Boolean) {
        commercializationIconView.setTopLeft(topLeft)
        val iconLayoutParams = commercializationIconView.layoutParams as ConstraintLayout.LayoutParams
        if (topLeft) {
            iconLayoutParams.leftToLeft = coverImageView.id
            iconLayoutParams.topToTop = coverImageView.id
            iconLayoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET
            iconLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        } else {
            iconLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET
            iconLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
            iconLayoutParams.rightToRight = coverImageView.id
            iconLayoutParams.bottomToBottom = coverImageView.id
        }
        commercializationIconView.requestLayout()
    }

    /**
     * Shows the logo shadow even when channelItem is null.
     */
    protected fun bindChannelItem(channelItem: ChannelItem?) {
        val channelLogoItem = ChannelLogoItem(channelItem)
        logoImageView.setLogoImage(channelLogoItem)
        shadowLogoView.makeVisible()
    }

    protected fun bindLogoItem(logoItem: LogoItem?) {
        logoImageView.setLogoImage(logoItem)
        shadowLogoView.makeVisible()
    }

    /**
     * Adapts a ChannelItem to LogoItem. A null channel or id gives id -1, and a null channel or
     * URL gives an empty string instead of null.
     */
    class ChannelLogoItem(private val channelItem: ChannelItem?) : LogoItem {

        override var id: Long

        init {
            id = channelItem?.id ?: -1
        }

        /**
         * Read from the channel on each access, whereas id is captured once at construction.
         */
        override val logoImageUrl: String? get() = channelItem?.channelImageUrl ?: ""
    }
}
