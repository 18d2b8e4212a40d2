/*
 * Shows a widescreen content cover with its image, an optional logo, a commercial label, a title
 * and a tagline, all sized from a width the caller supplies. bind() sets the size to the cover
 * height (width / 1.78) plus a fixed bottom height, restores the default colors and then fills
 * each part. reset() clears and hides the parts so the view can be bound again. The cover's
 * fallback listener first restores the grey defaults. When it ends, it averages the colour of the
 * bottom 30% of the loaded image, clamps that colour in HSL and paints the background and an
 * opaque-to-transparent gradient with it.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.toBitmap
import ar.onvideo.R
import app.display.ScreenUtils
import app.extensions.hide
import app.extensions.makeVisible
import app.extensions.setSizeAndRequestLayout
import app.ui.binding.WidgetCoverWidescreenBinding
import com.melvero.mca.go.common.widgets.images.networkimages.LogoImageView
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.Image
import com.melvero.mca.gvpclient.model.interfaces.LogoItem
import listener.FallbackListener

/**
 * Vista que representa un cubo de contenido
 */
class ContentWideScreenCoverLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated straight into this layout. It must be declared before the view fields below,
     * because they read from it during initialization.
     */
    private val binding: WidgetCoverWidescreenBinding = WidgetCoverWidescreenBinding.inflate(LayoutInflater.from(context), this, true)

    private val channelCard : CardView = binding.rootCard
    private val coverImageView: CoverImageView = binding.coverImageView
    private val backgroundLayout: ConstraintLayout = binding.backgroundColorConstraintLayout
    private val widescreenGuideline: Guideline = binding.gradientWidescreenGuideline
    private val gradientView: View = binding.gradientWidescreenView
    private val logoView: LogoImageView = binding.logoImageView
    private val commercialLabel: LabelLayout = binding.commercialLabel
    private val titleView: DecoratorTextView = binding.titleTextView
    private val taglineView: DecoratorTextView = binding.taglineTextView


    /** Default layout background color */
    private val defaultBackgroundColor: Int = ContextCompat.getColor(context, R.color.neutrals_grey_3)

    /** Initial gradient background */
    private val defaultGradientBackground = gradientView.background

    //---------- BINDING AND RESET -----------------------------------------------------------------------------------

    /**
     * Asigna un nuevo contenido de portada
     * @param content [CoverContent]
     */
    fun bind(content: CoverContent, width: Int, devolutionEnabled: Boolean) {
        // Sizing comes first so the guideline and the logo height match the new width. The default
        // colours are restored before the load, so a palette from an earlier bind does not carry
        // over.
        setSize(width)
        applyBackgroundColor()
        // With a null image, the cover view is left as it was.
        loadCoverImage(content.image, width, devolutionEnabled)
        setLogo(content.logo)
        // The label and the title are only ever shown here, never hidden; reset() is what hides
        // them.
        setCommercialPlaster(content)
        setContentTitle(content)
        setTagLine(content.tagLine)
    }

    /**
     * Resetea la vista
     */
    fun reset() {
        // Only visibility and image content are cleared. The background palette is restored on the
        // next bind() through applyBackgroundColor().
        coverImageView.apply {
            reset()
            hide()
        }
        logoView.apply {
            reset()
            hide()
        }
        commercialLabel.hide()
        titleView.hide()
        taglineView.hide()
    }

    //---------- PRIVATE ---------------------------------------------------------------------------------------------


    private fun loadCoverImage(image: Image?, width: Int, devolutionEnabled: Boolean) {

        // Same height as setSize gives the cover. The last argument, false, hides the view when the
        // image has no URL.
        val height = (width.toDouble() / WIDESCREEN_RATIO).toInt()
        coverImageView.apply {
            image?.let {
                // The listener is set before the load starts.
                setupFallbackListener()
                loadUrlOrHide(it.url, width, height, devolutionEnabled, false)
                makeVisible()
            }

        }
    }

    private fun setupFallbackListener() {
        coverImageView.apply {
            setFallbackListener(object : FallbackListener {
                override fun onStart() = applyBackgroundColor()
                // Converts whatever drawable the cover holds at this point into a bitmap and keeps
                // its bottom rows. For a 400 px tall bitmap, cropHeight is 120, so the rows from y
                // = 280 to the bottom are averaged.
                override fun onEnd() = setBackgroundPalette(
                        coverImageView.drawable.toBitmap().let { bitmap ->
                            // Parte inferior de la portada
                            val cropHeight = bitmap.height * COVER_CROP_ON_FALLBACK
                            Bitmap.createBitmap(
                                bitmap, 0, (bitmap.height - cropHeight).toInt(), bitmap.width,
                                cropHeight.toInt()
                            )
                        }
                    )
            })
        }
    }

    /**
     * Puts back the grey colour and the gradient drawable captured when the view was built,
     * undoing any palette set by setGradientColor().
     */
    private fun applyBackgroundColor() {
        backgroundLayout.setBackgroundColor(defaultBackgroundColor)
        gradientView.background = defaultGradientBackground
    }

    /**
     * Si es necesario, muestra una etiqueta de suscribable o comprable
     * @param content [CoverContent]
     */
    private fun setCommercialPlaster(content: CoverContent) {
        // Tvod takes priority: content that is both Tvod and subscribable shows only the Tvod
        // state.
        if (content.isTvod)         setCommercialState(LabelLayout.State.Tvod)
        else if (content.isSubscribable) setCommercialState(LabelLayout.State.Svod)
    }

    /**
     * Aplica el estado y lo hace visible
     * @param state [LabelLayout.State]
     */
    private fun setCommercialState(state: LabelLayout.State) {
        commercialLabel.run {
            setState(state)
            makeVisible()
        }
    }

    private fun setContentTitle(content: CoverContent) {
        titleView.run {
            if (content.title != "") {
                setTitleText(content)
                makeVisible()
            }
        }
    }

    /**
     * Muestra el tagline, en caso de que tenga texto
     * @param tagline [String], tagline
     */
    private fun setTagLine(tagline: String?) {
        taglineView.run {
            // Unlike the title, the tagline is hidden here explicitly when it has no text.
            if (ScreenUtils.isEmptyText(tagline)) hide()
            else {
                text = tagline
                makeVisible()
            }
        }
    }

    private fun setLogo(logo: LogoItem?) {
        logoView.apply {
            // Hides the logo when the logo is null or its URL is null or empty. Otherwise the URL
            // is non-empty, which means logo is non-null for the assertion below.
            if (logo?.logoImageUrl.isNullOrEmpty()) hide()
            else {
                setLogoImageWithScale(logo!!, ImageView.ScaleType.FIT_START)
                makeVisible()
            }
        }
    }

    companion object {
        /**
         * Width-to-height ratio of the cover, about 16:9.
         */
        private const val WIDESCREEN_RATIO : Double = 1.78
        /** Factor de recorte de la portada, en caso de que haya un fallback */
        private const val COVER_CROP_ON_FALLBACK = 0.30f
    }

    /**
     * Asigna un ancho y calcula la altura para el formato pantalla ancha
     * @param width [Int]
     */
    private fun setSize(width: Int) {
        // For example, a width of 1080 gives 1080 / 1.78 = 606.7, truncated to 606. The bottom
        // dimension is then added to get the full height.
        val coverHeight = (width.toDouble() / WIDESCREEN_RATIO).toInt()
        val applyHeight = context.resources.getDimensionPixelSize(R.dimen.bottom_height_cover) + coverHeight
        applyLayoutSize(width, applyHeight)
        widescreenGuideline.run {
            // Puts the guideline at 30% of the cover height, expressed as a fraction of the whole
            // view height. For example, if the bottom dimension were 120 px, this would be 606 ×
            // 0.3 / 726 ≈ 0.25.
            setGuidelinePercent(((coverHeight * COVER_CROP_ON_FALLBACK) / applyHeight))
        }
    }

    private fun applyLayoutSize(width: Int, height: Int) {
        // establecer tamaño
        setSizeAndRequestLayout(width, height)

        // ajustar altura del logo
        logoView.apply {
            // Sets the logo height to its constraint height percent times the new total height,
            // e.g. 0.2 × 726 = 145 px. This assumes the logo's layout params are ConstraintLayout
            // params.
            val heightEffect = ((layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentHeight * height).toInt()
            setHeight(heightEffect)
        }

        // The card gets the same width and height as this layout.
        channelCard.setSizeAndRequestLayout(width,height)
    }

    /**
     * Proceso para extraer el color establecido y convertirlo en colores con distintas opacidades.
     * Se usa para settear la capa intermedia entre la portada y el background.
     * @param bitmap [Bitmap], bitmap de la portada
     */
    private fun setBackgroundPalette(bitmap: Bitmap) {
        // Pipeline: average the colour of the cropped image, convert it to HSL, clamp it, then
        // paint the background and the gradient with it.
        val backgroundColor = computeAverageColor(bitmap)
        val hslColor = FloatArray(3)
        ColorUtils.colorToHSL(backgroundColor, hslColor)
        setGradientColor(hslColor)
    }

    /**
     * Setea el degradado
     * @param hslColor [FloatArray], hsl de la portada
     */
    private fun setGradientColor(hslColor: FloatArray) {
        // Index 0 is the clamped colour at alpha 0 and index 1 is the same colour at alpha 255.
        // The background becomes the opaque colour. The gradient runs from opaque at the bottom to
        // transparent at the top, so the cover fades into the background.
        val colorsAndOpacity = createFadeDrawables(clampHslColor(hslColor))
        backgroundLayout.setBackgroundColor(colorsAndOpacity[1].color)
        GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            intArrayOf(colorsAndOpacity[1].color, colorsAndOpacity[0].color))
            .apply {
                mutate()
                gradientType = GradientDrawable.LINEAR_GRADIENT
                gradientView.background = this
            }
    }

    /**
     * Crea las opacidades del background:
     * Ninguna opacidad y opacidad 255.
     * @param backgroundColor [Int]
     */
    private fun createFadeDrawables(backgroundColor: Int): List<ColorDrawable> {
        val colors = mutableListOf<ColorDrawable>()
        ColorDrawable(backgroundColor).apply { alpha = 0 }.let { colors.add(it) }
        ColorDrawable(backgroundColor).apply { alpha = 255 }.let { colors.add(it) }
        return colors
    }

    /**
     * Calcula el color medio del bitmap
     * @param bitmap [Bitmap]
     */
    private fun computeAverageColor(bitmap: Bitmap): Int {
        var red = 0
        var green = 0
        var blue = 0
        var alpha = 0
        // When the bitmap has no alpha channel, alpha is not summed and is fixed at 255 below.
        val hasAlpha = bitmap.hasAlpha()
        val pixels = bitmap.width * bitmap.height
        val colorAr = IntArray(pixels)
        bitmap.getPixels(colorAr, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

        for (y in 0 until bitmap.height) {
            for (x in 0 until bitmap.width) {
                val color = colorAr[x + y * bitmap.width]
                // Pulls the red, green and blue bytes out of each ARGB int. ushr is used for alpha
                // so the top byte is read as unsigned.
                red += (color shr 16) and 0xff
                green += (color shr 8) and 0xff
                blue += color and 0xff
                if (hasAlpha) alpha += color ushr 24
            }
        }

        if (!hasAlpha) alpha = 255
        else alpha /= pixels
        // Integer means per channel. Two opaque pixels 0xFF102030 and 0xFF304050 give red (16 +
        // 48) / 2 = 32, green 48 and blue 64.
        red /= pixels
        green /= pixels
        blue /= pixels
        return Color.argb(alpha, red, green, blue)
    }

    private fun clampHslColor(hslColor: FloatArray): Int {
        // Modifies the array in place. Saturation is raised to at least 0.15 and lightness capped
        // at 0.43, so a pale grey with s 0.05 and l 0.8 becomes a darker, slightly tinted colour
        // with s 0.15 and l 0.43.
        if (hslColor[1] < 0.15f) hslColor[1] = 0.15f
        if (hslColor[2] > 0.43f) hslColor[2] = 0.43f
        return ColorUtils.HSLToColor(hslColor)
    }

}
