/*
 * Renders a wide card with a portrait movie cover on the left and an info column on the right
 * holding title, duration and genre, plus a logo, a commercialization icon, a progress bar and an
 * options button. setSize works out the card height from the width and splits the width between
 * the cover and the info column. bindImageUrl should receive that same height so the image matches
 * the cover slot. Cover and options taps share one stored callback and are told apart by Outcome,
 * with editMode read at tap time.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.LegacyPortraitCoverBinding
import com.melvero.mca.go.common.widgets.CommercializationIconView
import com.melvero.mca.go.common.widgets.images.networkimages.LogoImageView
import com.melvero.mca.go.common.widgets.progressbar.ProgramProgressBar
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import app.extensions.makeInvisible
import app.extensions.makeVisible
import app.extensions.setMidTextSize
import app.extensions.setOptionsIcon
import app.extensions.setSmallTextSize
import app.analytics.listeners.Outcome
import app.log2.PayTvLogger

open class VodCoverLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Card height is width divided by this: a 356 px card gets a coverHeight of 200.
         */
        const val WIDESCREEN_FACTOR: Double = 1.78
        /**
         * Cover width is coverHeight times this: 200 gives 136, which leaves 220 px for the info
         * column.
         */
        const val PORTRAIT_WIDTH_RELATION: Double = 0.68
        /**
         * Share of the card width used as the info column's left padding; the right padding is
         * half of it.
         */
        const val COVER_PADDING_FRACTION: Double = 0.05
        /**
         * Logo top and end margin as a share of the logo height.
         */
        const val LOGO_FRACTION: Double = 0.2
    }

    protected var containerLayout: View
    protected var movieCoverLayout: MovieCoverLayout
    protected var titleTexView: DecoratorTextView
    protected var durationTexView: DecoratorTextView
    protected var genreTexView: DecoratorTextView
    protected var commercializationIconView: CommercializationIconView
    protected var logoImageView: LogoImageView

    private var infoLayout: View
    private var optionsButton: ImageView
    protected var optionsView: View
    private val resumeProgressBar: ProgramProgressBar

    /**
     * Stays 0 until setSize runs. The cover, the info column and the container all take their
     * height from it.
     */
    protected var coverHeight: Int = 0
    private var editMode: Boolean = false
    private var onCoverClickListener: ((Outcome) -> Unit)? = null

    /**
     * The init block reads this, so it must stay declared above it.
     */
    private val binding: LegacyPortraitCoverBinding = LegacyPortraitCoverBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
    )

    init {
        containerLayout = binding.widgetLayout
        movieCoverLayout = binding.movieCover
        titleTexView = binding.titleText
        durationTexView = binding.durationText
        genreTexView = binding.genreText
        commercializationIconView = binding.commercializationIcon
        logoImageView = binding.logoImage
        infoLayout = binding.infoLayout
        optionsButton = binding.optionsButton
        optionsView = binding.optionsView
        resumeProgressBar = binding.progressBar
    }

    protected fun computeProgress(progress: Int, duration: Int): Int {
        // Only references the logger object; nothing is logged
        PayTvLogger
        return resumeProgressBar.setProgressByTime(progress, duration)
    }

    /**
     * Width is derived from height the same way as in setSize, so passing coverHeight fills the
     * cover slot exactly: 200 gives 136.
     */
    protected fun bindImageUrl(imageUrl: String, height: Int, scrollEffect: Boolean) {
        movieCoverLayout.setCoverUrl(imageUrl, (height * PORTRAIT_WIDTH_RELATION).toInt(), height, scrollEffect)
    }

    /**
     * Has no shadow or blocking overlay to clear. setOptions(false) also moves the
     * commercialization icon to the bottom-right.
     */
    fun reset() {
        setOnClickCoverLayoutListener(null)
        movieCoverLayout.clearCover()
        commercializationIconView.hideIcon()
        logoImageView.reset()
        titleTexView.text = ""
        durationTexView.text = ""
        genreTexView.text = ""
        resumeProgressBar.makeInvisible()
        setOptions(false)
    }

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        optionsButton.setOptionsIcon(editMode)
    }

    /**
     * Null clears the callback that options taps use too, and the cover click then sends nothing.
     */
    protected fun setOnClickCoverLayoutListener(onClickCoverLayoutListener: ((Outcome) -> Unit)?) {
        onCoverClickListener = onClickCoverLayoutListener
        setOnClickListener { view ->
            onClickCoverLayoutListener?.invoke(Outcome.Loaded)
        }
    }

    /**
     * Sends Outcome.Empty in edit mode and Outcome.Failed otherwise. Unlike CoverLayout2, it shows
     * no shadow.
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
        } else {
            optionsView.makeInvisible()
            optionsButton.makeInvisible()
        }
    }

    /**
     * Existing params are edited in place, and new ones are created only when none are set. For a
     * width of 356: coverHeight is 200, the cover is 136 x 200, the info column is 220 x 200, and
     * the padding is 17 left (17.8 truncated) and 8 right.
     */
    fun setSize(width: Int) {
        coverHeight = (width.toDouble() / WIDESCREEN_FACTOR).toInt()
        this.layoutParams?.let { params ->
            params.width = width
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } ?: setLayoutParams(ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))

        (logoImageView.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Logo height is a percentage of the cover height
            val baseLogoHeight = (matchConstraintPercentHeight * coverHeight).toInt()
            logoImageView.setHeight(baseLogoHeight)
            // A 40 px logo gets 8 px margins, which setMargins applies to top and right only.
            val margin = (baseLogoHeight * LOGO_FRACTION).toInt()
            setMargins(0, margin, margin, 0)
        }

        val movieCoverWidth = (coverHeight * PORTRAIT_WIDTH_RELATION).toInt()
        // A child with null params is skipped and keeps its inflated size.
        movieCoverLayout.layoutParams?.let { params ->
            params.width = movieCoverWidth
            params.height = coverHeight
        }

        infoLayout.layoutParams?.let { params ->
            params.width = width - movieCoverWidth
            params.height = coverHeight
        }

        containerLayout.layoutParams?.let { params ->
            params.width = width
            params.height = coverHeight
        }

        val layoutPadding = (width * COVER_PADDING_FRACTION).toInt()
        infoLayout.setPadding(layoutPadding, 0, layoutPadding / 2, 0)

        titleTexView.setMidTextSize()
        durationTexView.setSmallTextSize()
        genreTexView.setSmallTextSize()
    }

    /**
     * Same corner logic as CoverLayout2, but anchored to containerLayout. setSize gives that
     * container the full card width, so the icon sits at the card's corner rather than the
     * cover's.
     */
    private fun setCommercializationIconView(topLeft: Boolean) {
        commercializationIconView.setTopLeft(topLeft)
        val iconLayoutParams = commercializationIconView.layoutParams as ConstraintLayout.LayoutParams
        if (topLeft) {
            iconLayoutParams.leftToLeft = containerLayout.id
            iconLayoutParams.topToTop = containerLayout.id
            iconLayoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET
            iconLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        } else {
            iconLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET
            iconLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
            iconLayoutParams.rightToRight = containerLayout.id
            iconLayoutParams.bottomToBottom = containerLayout.id
        }
        commercializationIconView.requestLayout()
    }
}
