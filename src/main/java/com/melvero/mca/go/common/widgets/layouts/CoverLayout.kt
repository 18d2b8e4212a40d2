/*
 * Inflates a cover card with landscape and portrait image slots, a logo, a progress bar, title and
 * description text and status icons, and exposes them to subclasses through protected fields.
 * Subclasses fill the card through bindImage, bindLogo, setProgressBar, setOptions and
 * setHomeBlockingShadow. reset returns every element to a hidden or empty state, so a reused card
 * shows nothing from its previous content. setSize must only be called once the view holds
 * RecyclerView layout params, because applySize casts them. One stored click listener serves both
 * the whole card and its options icon, and editMode decides which outcome the options icon
 * reports.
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
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.CommercializationIconView
import com.melvero.mca.go.common.widgets.images.networkimages.LogoImageView
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView
import com.melvero.mca.go.common.widgets.progressbar.ProgramProgressBar
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.gvpclient.model.app.Image
import com.melvero.mca.gvpclient.model.app.isPortrait
import com.melvero.mca.gvpclient.model.interfaces.LogoItem
import app.ui.binding.CoverLandscapePlayWidgetBinding
import app.extensions.hide
import app.extensions.makeInvisible
import app.extensions.makeVisible
import app.extensions.setOptionsIcon
import app.extensions.setSizeAndRequestLayout
import app.analytics.listeners.Outcome
import app.SessionFacade
import kotlin.math.roundToInt

/**
 * Base layout for all cover elements
 */
open class CoverLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    // views
    protected var landscapeCoverImageView: CoverImageView
    protected var portraitCoverImageView: CoverImageView
    protected var topFirstImageView: ImageView
    protected var topSecondImageView: ImageView
    protected var logoImageView: LogoImageView
    protected var playImageView: ImageView
    protected var shadowLogoView: View
    protected val resumeProgressBar: ProgramProgressBar
    protected var commercializationIconView: CommercializationIconView
    protected var titleTexView: DecoratorTextView
    protected var descriptionTexView: DecoratorTextView
    protected var bottomFirstImageView: ImageView
    protected var bottomSecondImageView: ImageView
    private var optionsImageView: ImageView
    private val homeBlockingShadowView: View
    private val homeBlockingImageView: AppCompatImageView

    /**
     * Shared by the card click and the options icon click; replaced on each call to
     * setOnClickCoverLayoutListener.
     */
    private var clickListener: ((Outcome) -> Unit)? = null
    /**
     * Read only by onOptionsClick to choose between Outcome.Empty and Outcome.Failed.
     */
    private var editMode = false

    /**
     * Declared above the init block so it is inflated, with this layout as parent, before init
     * copies its views into the fields.
     */
    private val binding: CoverLandscapePlayWidgetBinding =
            CoverLandscapePlayWidgetBinding.inflate(LayoutInflater.from(context), this)

    init {
        landscapeCoverImageView = binding.landscapeCoverImageView
        portraitCoverImageView = binding.portraitCoverImageView
        topFirstImageView = binding.blockImageView
        topSecondImageView = binding.favouriteImageView
        logoImageView = binding.logoImageView
        shadowLogoView = binding.shadowLogoView
        playImageView = binding.playImageView
        resumeProgressBar = binding.resumeProgressBar
        commercializationIconView = binding.commercializationIconView
        titleTexView = binding.titleTextView
        descriptionTexView = binding.descriptionTextView
        bottomFirstImageView = binding.clockImageView
        bottomSecondImageView = binding.recordingImageView
        optionsImageView = binding.optionsImageView
        // Both blocking views come from an included layout inside the binding.
        homeBlockingShadowView = binding.widgetHomeBlockingShadow.layout
        homeBlockingImageView = binding.widgetHomeBlockingShadow.homeBlockingImage
    }

    fun setSize(newWidth: Int) {
        // Keeps the card at a 1.78 ratio, for example width 356 gives height 200.
        val newHeight = (newWidth / 1.78).toInt()
        applySize(newWidth, newHeight)
    }

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        optionsImageView.setOptionsIcon(editMode)
    }

    fun reset() {
        // Passing null stores no listener and leaves a card click that does nothing.
        setOnClickCoverLayoutListener(null)
        portraitCoverImageView.reset()
        portraitCoverImageView.hide()
        landscapeCoverImageView.reset()
        topFirstImageView.hide()
        topSecondImageView.hide()
        logoImageView.reset()
        shadowLogoView.makeInvisible()
        playImageView.hide()
        // A zero duration clears any progress from a previous bind.
        resumeProgressBar.setProgressByTime(0, 0)
        commercializationIconView.hideIcon()
        titleTexView.text = ""
        descriptionTexView.apply {
            text = ""
            // Restores the default description color for the next bind.
            setTextColor(resources.getColor(R.color.grey7, null))
        }
        bottomFirstImageView.hide()
        bottomSecondImageView.hide()
        // Hides the options icon but leaves its previous click handler attached.
        setOptions(show = false)
        setHomeBlockingShadow(false)
    }

    /**
     * Returns whatever setProgressByTime reports, or 0 when either time is negative. Example:
     * start 1000, now 4000 and end 11000 pass 3000 elapsed out of a 10000 duration.
     */
    fun computeProgress(startTime: Long, endTime: Long): Int {
        var progress = 0

        if (startTime >= 0 && endTime >= 0) {
            // Elapsed and total times are narrowed to Int before they reach the progress bar.
            val progressMillis = (SessionFacade.currentTimeMillis() - startTime).toInt()
            val duration = (endTime - startTime).toInt()
            progress = resumeProgressBar.setProgressByTime(progressMillis, duration)
        } else {
            // A negative time marks the progress as unknown, so the bar is hidden instead of being
            // set.
            resumeProgressBar.makeInvisible()
        }
        return progress
    }

    protected fun setProgressBar(progress: Int,
                                 duration: Int,
                                 alwaysVisible: Boolean = false): Int {
        // With alwaysVisible, missing progress still shows the bar and returns 0. Example:
        // progress 0, duration 5000 and alwaysVisible true show the bar without calling
        // setProgressByTime.
        return if ((progress <= 0 || duration <= 0) && alwaysVisible) {
            resumeProgressBar.visibility = View.VISIBLE
            0
        } else {
            resumeProgressBar.setProgressByTime(progress, duration)
        }
    }

    protected fun hideBottomViews() {
        descriptionTexView.hide()
        bottomFirstImageView.hide()
        bottomSecondImageView.hide()
    }

    /**
     * Bind horizontal cover
     */
    private fun bindLandscapeCover(image: Image?, width: Int, showProgress: Boolean, actionSharpenerOverlay: Boolean) {
        landscapeCoverImageView.apply {
            setOverlayEnabled(actionSharpenerOverlay)
            // The image height is derived from the width, so width 356 loads at 356 by 200.
            loadImageItem(image, width, (width / 1.78).toInt(), showProgress)
        }
    }

    /**
     * Bind vertical cover
     */
    private fun bindPortraitCover(image: Image?, width: Int, showProgress: Boolean, actionSharpenerOverlay: Boolean) {
        portraitCoverImageView.apply {
            // The width argument is used as the height here, and the image width is 68% of it. For
            // example, 200 loads a 136 by 200 image.
            loadImageItem(image, (width * 0.68).toInt(), width, showProgress)
            setOverlayEnabled(actionSharpenerOverlay)
            this.makeVisible()
        }
    }

    /**
     * Bind cover
     */
    protected fun bindImage(image: Image?,
                            width: Int,
                            showProgress: Boolean,
                            actionSharpenerOverlay: Boolean) {
        // A null image or a non-portrait one goes to the landscape slot.
        if (image?.isPortrait() == true) {
            // portrait cover as high as the landscape one
            bindPortraitCover(image, (width / 1.78).toInt(), showProgress, actionSharpenerOverlay)
        } else {
            bindLandscapeCover(image, width, showProgress, actionSharpenerOverlay)
        }
    }

    /**
     * Bind logo image
     */
    protected fun bindLogo(logoItem: LogoItem?) {
        // When there is no logo URL, only the shadow is hidden; logoImageView keeps whatever reset
        // or an earlier bind left in it.
        if (logoItem == null || logoItem.logoImageUrl.isNullOrEmpty()) {
            shadowLogoView.makeInvisible()
        } else {
            logoImageView.setLogoImage(logoItem)
            logoImageView.makeVisible()
            shadowLogoView.makeVisible()
        }
    }

    protected fun setHomeBlockingShadow(b: Boolean) {
        if (b) {
            homeBlockingShadowView.makeVisible()
        } else {
            homeBlockingShadowView.makeInvisible()
        }
    }

    protected fun setOnClickCoverLayoutListener(listener: ((Outcome) -> Unit)?) {
        clickListener = listener
        // The card always has a click handler after this call, and it passes Outcome.Loaded to the
        // given listener.
        setOnClickListener { notifyCoverClick(listener) }
    }

    protected fun setOptions(show: Boolean) {
        if (show) {
            optionsImageView.makeVisible()
            // The handler reads clickListener and editMode when clicked, not when it is attached.
            optionsImageView.setOnClickListener { onOptionsClick() }
        } else {
            optionsImageView.makeInvisible()
        }
    }

    private fun onOptionsClick() {
        if (editMode) clickListener?.invoke(Outcome.Empty) else clickListener?.invoke(Outcome.Failed)
    }

    private fun applySize(newWidth: Int, newHeight: Int) {
        // Only the width is written, and the cast requires the card to sit in a RecyclerView;
        // newHeight only sizes the logo.
        layoutParams = (layoutParams as RecyclerView.LayoutParams).apply { width = newWidth }
        // logo height follows the cover height
        val logoLayoutParams = logoImageView.layoutParams as ConstraintLayout.LayoutParams
        // Logo height is matchConstraintPercentHeight times the cover height. For example, 0.2 with height 200 gives 40.
        logoImageView.setHeight((logoLayoutParams.matchConstraintPercentHeight * newHeight).toInt())

        // The blocking icon is a square at 13% of the card width, for example 356 gives 46.
        val iconSize = (newWidth * 0.13f).roundToInt()
        homeBlockingImageView.setSizeAndRequestLayout(iconSize, iconSize)
    }

    private fun notifyCoverClick(listener: ((Outcome) -> Unit)?) {
        if (listener != null) {
            listener(Outcome.Loaded)
        }
    }

    companion object
}
