/*
 * A tile view that fills itself from a cover layout and gives subclasses protected helpers to load
 * a portrait or landscape cover, show a producer or item logo with its shadow, toggle the title
 * and handle clicks. Portrait covers are sized with height = width / 0.68 and landscape covers
 * with width / 1.78. setSize fixes the tile's own size and keeps the portrait cover and logo in
 * proportion to it. reset() puts the images, logo shadow, commercialization icon, title and click
 * handler back to an empty state so the tile can be bound again.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.melvero.mca.go.common.widgets.CommercializationIconView
import com.melvero.mca.go.common.widgets.images.networkimages.LogoImageView
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.gvpclient.model.app.Image
import com.melvero.mca.gvpclient.model.bff.BFFImage
import com.melvero.mca.gvpclient.model.bff.BFFProducer
import com.melvero.mca.gvpclient.model.interfaces.LogoItem
import com.melvero.mca.gvpclient.model.interfaces.VoDItem
import app.ui.binding.WidgetCoverPortraitBinding
import app.analytics.listeners.Outcome
import listener.FallbackListener
import kotlin.math.roundToInt
import app.extensions.hide
import app.extensions.makeInvisible
import app.extensions.makeVisible

open class ContentTileLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = WidgetCoverPortraitBinding.inflate(LayoutInflater.from(context), this)
    private var landscapeCoverImageView: CoverImageView = binding.landscapeCoverImageView
    private var portraitCoverImageView: CoverImageView = binding.portraitCoverImageView
    protected var logoImageView: LogoImageView = binding.logoImageView
    protected var shadowLogoView: View = binding.shadowLogoView
    protected var commercializationIconView: CommercializationIconView = binding.commercializationIconView
    protected var titleTexView: DecoratorTextView = binding.titleTextView
    private var onCoverClickListener: ((Outcome) -> Unit)? = null


    protected fun bindLandscapeCover(image: Image?, imageWidth: Int, allowHttpCache: Boolean, showPlaceHolder : Boolean) {

        landscapeCoverImageView.setPlaceholderEnabled(showPlaceHolder)
        // The height is truncated by toInt, e.g. a width of 356 gives 356 / 1.78 = 200.
        landscapeCoverImageView.loadImageItem(image, imageWidth, (imageWidth/1.78).toInt(), allowHttpCache)
    }

    protected fun bindPortraitCover(image: Image?, imageWidth: Int, allowHttpCache: Boolean, showPlaceHolder : Boolean) {

        portraitCoverImageView.setPlaceholderEnabled(showPlaceHolder)
        // Portrait covers use the 0.68 ratio, e.g. a width of 170 gives 170 / 0.68 = 250, the same
        // height setSize gives the tile.
        portraitCoverImageView.loadImageItem(image, imageWidth, (imageWidth/.68).toInt(), allowHttpCache)
    }

    /**
     * Same sizing as bindPortraitCover, but the source is a BFF image.
     */
    protected fun bindPortraitBffCover(image: BFFImage?, imageWidth: Int, allowHttpCache: Boolean, showPlaceHolder : Boolean) {

        portraitCoverImageView.setPlaceholderEnabled(showPlaceHolder)
        portraitCoverImageView.loadBffImage(image, imageWidth, (imageWidth/.68).toInt(), allowHttpCache)
    }

    /**
     * Same sizing again, but the cover is loaded from a VoD item.
     */
    protected fun bindPortraitVodCover(vodItem: VoDItem?, imageWidth: Int, allowHttpCache: Boolean, showPlaceHolder : Boolean) {

        portraitCoverImageView.setPlaceholderEnabled(showPlaceHolder)
        portraitCoverImageView.loadCover(vodItem, imageWidth, (imageWidth/.68).toInt(), allowHttpCache)
    }

    protected fun showTitle() {
        titleTexView.makeVisible()
    }

    protected fun hideLandscapeCoverAndTitle() {
        landscapeCoverImageView.makeInvisible()
        titleTexView.makeInvisible()
    }

    protected fun showLandscapeCover() {
        landscapeCoverImageView.makeVisible()
    }

    protected fun hideLandscapeCover() {
        landscapeCoverImageView.hide()
    }

    protected fun bindProducerLogo(producer: BFFProducer?) {
        // The logo is set only when the producer has an image with a non-empty url. Otherwise only
        // the shadow is hidden and logoImageView keeps whatever it showed before, which reset()
        // clears.
        if (producer?.image != null && !producer.image?.url.isNullOrEmpty()) {
            logoImageView.setLogoImage(producer)
            shadowLogoView.makeVisible()
        } else {
            shadowLogoView.makeInvisible()
        }
    }

    /**
     * Passing null still installs a click listener that does nothing, so the tile stays clickable
     * but reports no outcome.
     */
    fun reset() {

        setOnClickCoverLayoutListener(null)

        landscapeCoverImageView.reset()
        portraitCoverImageView.reset()
        logoImageView.reset()

        shadowLogoView.makeInvisible()
        commercializationIconView.hideIcon()
        titleTexView.text = ""
    }

    protected fun bindLogoItem(logoItem: LogoItem?) {

        // Same rule as bindProducerLogo, keyed on logoImageUrl: a null item or a null or empty url
        // hides only the shadow.
        if (logoItem != null && !logoItem.logoImageUrl.isNullOrEmpty()) {
            logoImageView.setLogoImage(logoItem)
            shadowLogoView.makeVisible()
        } else {
            shadowLogoView.makeInvisible()
        }
    }

    /**
     * Only the portrait cover gets the fallback listener, not the landscape one.
     */
    protected fun setImageListener(listener: FallbackListener) {
        portraitCoverImageView.setFallbackListener(listener)
    }

    protected fun setOnClickCoverLayoutListener(listener: ((Outcome) -> Unit)?) {
        onCoverClickListener = listener
        // The lambda captures the listener argument itself, so each click reports Outcome.Loaded
        // to the listener set last.
        setOnClickListener {
            listener?.invoke(Outcome.Loaded)
        }
    }

    /**
     * The tile must sit in a RecyclerView, or the cast throws. Assigning layoutParams again
     * applies the new size.
     */
    protected fun setSize(width: Int) {
        val height = (width / 0.68).toInt()
        val params = layoutParams as RecyclerView.LayoutParams
        params.width = width
        params.height = height
        layoutParams = params

        portraitCoverImageView.setSize(width, height)
        val lp : ConstraintLayout.LayoutParams = logoImageView.layoutParams as ConstraintLayout.LayoutParams
        // The logo width follows its constraint percent, e.g. 0.4 × 170 = 68.
        logoImageView.setWidth((lp.matchConstraintPercentWidth * width).roundToInt())
    }
}
