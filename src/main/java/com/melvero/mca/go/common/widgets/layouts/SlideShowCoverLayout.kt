/*
 * Fills a slideshow cover from a `CoverContent`. `bind` passes each field to its own setter, and
 * each setter shows or hides one view. The title is bound first and the image last. Two setters
 * change the layout constraints. `setTitle` sets the title width as a percentage of the parent.
 * `setImage`, only on tablets, attaches the shadow view's bottom to the parent or to the
 * background image, depending on orientation. `reset` clears only the background image and the
 * logo, so the text views and the plaster keep their state until the next `bind`.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.images.networkimages.LogoImageView
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.Image
import com.melvero.mca.gvpclient.model.interfaces.LogoItem
import app.ui.binding.CoverSlideshowBinding
import app.display.ScreenUtils
import app.extensions.hide
import app.extensions.makeInvisible
import app.extensions.makeVisible

/**
 * Cover of the slideshow: background image, logo, title, tag line and plaster.
 */
class SlideShowCoverLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The binding inflates its views as children of this `ConstraintLayout`. That is why a
     * `ConstraintSet` cloned from `this` can reach them by id.
     */
    private val binding: CoverSlideshowBinding = CoverSlideshowBinding.inflateInto(
        LayoutInflater.from(context),
        this
    )

    private val backgroundImage: CoverImageView = binding.backgroundImageCoverSlideshow
    private val shadowView: View = binding.viewShadowCoverSlideshow
    private val logoImage: LogoImageView = binding.logoImageCoverSlideshow
    private val titleText: DecoratorTextView = binding.textTitleCoverSlideshow
    private val tagLineText: DecoratorTextView = binding.textTagLineCoverSlideshow
    private val plaster: LabelLayout = binding.plasterSlideshow

    /**
     * Starts from a clone of the current constraints, so earlier changes such as the title width
     * carry over. When the device is not a tablet, no branch matches, nothing is applied and the
     * shadow keeps its inflated constraints.
     */
    private fun applyConstraints() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        when {
            ScreenUtils.isTablet(context) && !ScreenUtils.isLandscape(context) -> {
                //tablets not in landscape: shadow view bottom to the parent bottom
                constraintSet.connect(shadowView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                constraintSet.applyTo(this)
            }

            ScreenUtils.isTablet(context) && ScreenUtils.isLandscape(context) -> {
                //tablets in landscape: shadow view bottom to the background image bottom
                constraintSet.connect(shadowView.id, ConstraintSet.BOTTOM, backgroundImage.id, ConstraintSet.BOTTOM)
                constraintSet.applyTo(this)
            }
        }
    }

    private fun setImage(image: Image?) {
        backgroundImage.let { imageView ->
            image?.let {
                // Runs only for a non-null image. A null image skips both the constraint change
                // and the load.
                applyConstraints()
                val screenWidth = ScreenUtils.getScreenWidth(imageView.context)
                // In landscape, the screen height is used as the image width.
                val imageWidth =
                    if (ScreenUtils.isLandscape(imageView.context)) ScreenUtils.getScreenHeight(imageView.context) else screenWidth
                // The requested height is the width divided by 1.78 and truncated, for example
                // 1080 becomes 606.
                imageView.loadUrlOrHide(
                    image.url,
                    imageWidth,
                    (imageWidth / 1.78).toInt(),
                    false,
                    false
                )
                imageView.makeVisible()
            } ?: imageView.makeInvisible()
        }
    }

    private fun setLogo(logoItem: LogoItem?) {
        logoImage.let {
            // The logo is shown only for a non-null item with a non-empty URL. A null item, a null
            // URL and an empty URL all hide it.
            logoItem?.logoImageUrl?.run {
                if (isNotEmpty()) {
                    it.setLogoImageWithScale(logoItem, ImageView.ScaleType.CENTER_INSIDE)
                    it.makeVisible()
                } else it.hide()
            } ?: it.hide()
        }
    }

    private fun setPlaster(coverContent: CoverContent) {
        plaster.apply {
            // TVOD is checked first, so content that is both TVOD and subscribable gets the TVOD
            // label.
            when {
                coverContent.isTvod -> {
                    setState(LabelLayout.State.Tvod)
                    makeVisible()
                }
                coverContent.isSubscribable -> {
                    setState(LabelLayout.State.Svod)
                    makeVisible()
                }
                else -> hide()
            }
        }
    }

    private fun setTagLine(tagLine: String) {
        tagLineText.let {
            // An empty tag line only hides the view, so any earlier text stays on it while hidden.
            if (tagLine.isEmpty()) {
                it.hide()
            } else {
                it.makeVisible()
                it.text = tagLine
            }
        }
    }

    private fun setTitle(title: String) {
        titleText.let {
            if (title.isEmpty()) {
                it.hide()
            } else {
                // The percent width is applied again on every non-empty title: 60% of the parent
                // on tablets and 70% otherwise.
                val set = ConstraintSet()
                set.clone(this)

                when (ScreenUtils.isTablet(binding.root.context)){
                    true -> set.constrainPercentWidth(R.id.text_title_cover_slideshow,0.6f)
                    false -> set.constrainPercentWidth(R.id.text_title_cover_slideshow,0.7f)
                }
                set.applyTo(this)
                it.makeVisible()
                it.text = title
            }
        }
    }

    /**
     * `setImage` runs after `setTitle`, so its cloned constraint set already contains the title
     * width that `setTitle` applied.
     */
    fun bind(coverContent: CoverContent, index: Int) {
        setTitle(coverContent.title)
        setTagLine(coverContent.tagLine)
        setPlaster(coverContent)
        setLogo(coverContent.logo)
        setImage(coverContent.image)
    }

    /**
     * The title, tag line and plaster are not reset here.
     */
    fun reset(){
        backgroundImage.let {
            it.reset()
            it.hide()
            logoImage.hide()
        }
    }
}
