/*
 * Shows the cover of a VOD detail screen for a `BFFItem`: release date, commercialization info,
 * cover image, optional portrait art, logo or channel image, and title. `bind` drives everything.
 * `bindImage` first calls `bindCoverImage`, which sizes the cover through `setImageSize`. That
 * call also sizes the logo views and works out the portrait size stored in
 * `imageWidth`/`imageHeight`, so the portrait load must come after it. The repositories come from
 * Koin when first used.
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
import com.melvero.mca.gvpclient.model.bff.BFFImage
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.bff.type.BFFImageType
import app.ui.binding.WidgetCoverVodDetailBinding
import app.display.ScreenUtils
import distributor.DistributorRepository
import app.extensions.hide
import app.extensions.makeVisible
import org.koin.core.KoinComponent
import producers.CompanyProducerRepository

class VoDDetailCoverLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs),
    KoinComponent {

    // resolved lazily from the root scope of the dependency container
    private val companyProducerRepository: CompanyProducerRepository by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get(CompanyProducerRepository::class, null, null)
    }
    /**
     * No synchronization (`LazyThreadSafetyMode.NONE`), so the first access must come from a
     * single thread. It is used only when the logo has no image URL.
     */
    private val distributorRepository: DistributorRepository by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get(DistributorRepository::class, null, null)
    }

    private lateinit var binding: WidgetCoverVodDetailBinding
    /**
     * `width`/`height` hold the last cover size. `imageWidth`/`imageHeight` hold the portrait size
     * worked out from it, and stay 0 until `setImageSize` runs.
     */
    private var width = 0
    private var height = 0
    private var imageWidth = 0
    private var imageHeight = 0

    private companion object {
        const val RATIO_WIDTH_HEIGHT = 1.78

        const val PROPORTION_PORTRAIT_IMAGE_ON_COVER = 0.2
        const val PROPORTION_LOGO_MARGIN_ON_COVER = 0.2

        const val RATIO_WIDTH_HEIGHT_FOR_PORTRAIT = 0.68

        const val PROPORTION_PORTRAIT_WIDTH_LARGE_SCREEN = 0.18
        const val PROPORTION_PORTRAIT_WIDTH_SMALL_SCREEN = 0.26
    }

    init {
        inflateBinding()
    }

    private fun inflateBinding() {
        binding = WidgetCoverVodDetailBinding.inflate(LayoutInflater.from(context), this, true)

        // On large screens the title size is replaced by `textsize_xxlarge`, given in pixels.
        if (ScreenUtils.isLargeScreen(context)) {
            val titleSize =
                context.resources.getDimensionPixelSize(R.dimen.textsize_xxlarge).toFloat()
            binding.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        }
    }

    private fun bindImage(item: BFFItem, screenWidth: Int, candidateCover: Boolean) {
        item.image?.let {
            bindCoverImage(it, screenWidth, candidateCover)

            // A portrait overlay is drawn only for `COVER` or `PORTRAIT_ART` images. It uses the
            // portrait size that `bindCoverImage` has just computed.
            if (BFFImageType.fromString(it.type) == BFFImageType.COVER ||
                BFFImageType.fromString(it.type) == BFFImageType.PORTRAIT_ART
            ) {
                binding.portraitCoverImageView.apply {
                    loadBffImage(it, imageWidth, imageHeight, true)
                    makeVisible()
                }
            }
        }
    }

    private fun bindCoverImage(it: BFFImage, screenWidth: Int, candidateCover: Boolean) {
        // For example, a `screenWidth` of 1080 gives a height of 606.
        val imageHeight = (screenWidth / RATIO_WIDTH_HEIGHT).toInt()
        setImageSize(screenWidth, imageHeight)
        binding.coverImageView.loadBffImage(it, screenWidth, imageHeight, candidateCover)
    }

    /**
     * Example with 1080×606. `logoSize` is 121 and `margin` is 24. The portrait is 194×285 on
     * large screens (0.18 of the width) and 280×411 otherwise (0.26).
     */
    fun setImageSize(imageWidth: Int, imageHeight: Int) {
        width = imageWidth
        height = imageHeight
        // Inside `apply`, `width` and `height` refer to the layout params, not to the fields of
        // this class. Null params are skipped.
        binding.contentFrame.layoutParams?.apply {
            width = imageWidth
            height = imageHeight
        }

        val logoSize = (height * PROPORTION_PORTRAIT_IMAGE_ON_COVER).toInt()
        val margin = (logoSize * PROPORTION_LOGO_MARGIN_ON_COVER).toInt()
        binding.logoImageView.let {
            // The margins are set on the top and right only, with the same value for both.
            it.setHeight(logoSize)
            (it.layoutParams as ConstraintLayout.LayoutParams).setMargins(0, margin, margin, 0)
        }
        binding.channelImageView.let {
            it.setHeight(logoSize)
            (it.layoutParams as ConstraintLayout.LayoutParams).setMargins(0, margin, margin, 0)
        }

        val portraitWidthPercentage =
            if (ScreenUtils.isLargeScreen(context)) PROPORTION_PORTRAIT_WIDTH_LARGE_SCREEN else PROPORTION_PORTRAIT_WIDTH_SMALL_SCREEN
        this.imageWidth = (width * portraitWidthPercentage).toInt()
        this.imageHeight = (this.imageWidth / RATIO_WIDTH_HEIGHT_FOR_PORTRAIT).toInt()
    }

    fun bind(item: BFFItem, screenWidth: Int, candidateCover: Boolean) {
        // A null release date hides its view. Otherwise the date is passed with 0 as the second
        // argument.
        when (val date = item.releaseDate) {
            null -> binding.releaseDateTextView.hide()
            else -> binding.releaseDateTextView.setReleaseDateText(date, 0)
        }

        binding.commercializationIconView.setCommercializationInfo(item)
        bindImage(item, screenWidth, candidateCover)

        // A logo with a null or empty image URL falls back to the distributor found by the logo
        // title, shown in the channel view along with the logo shadow. A null logo touches neither
        // view.
        item.logo?.let {
            if (it.image?.url.isNullOrEmpty()) {
                val distributor = distributorRepository.getDistributor(it.title)
                binding.channelImageView.loadImageScaled(distributor, ImageView.ScaleType.FIT_END)
                binding.logoShadowView.makeVisible()
            } else {
                binding.logoImageView.setLogoImage(it.image)
                binding.logoImageView.makeVisible()
            }
        }

        binding.titleTextView.setTitleText(item)
    }
}
