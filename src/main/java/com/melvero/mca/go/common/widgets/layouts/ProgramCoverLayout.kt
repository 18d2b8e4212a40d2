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
import app.ui.binding.CoverLandscapeWidgetBinding
import app.extensions.hide
import app.extensions.makeInvisible
import app.extensions.makeVisible
import app.extensions.setSizeAndRequestLayout
import app.analytics.listeners.Outcome
import app.SessionFacade
import kotlin.math.roundToInt

/**
 * Cover card for a program. The landscape cover always fills the frame, and the portrait cover is
 * shown only when a portrait image is bound. Call reset() before reusing an instance.
 */
open class ProgramCoverLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this layout as parent adds the widget's views straight into this
     * ConstraintLayout.
     */
    private val binding = CoverLandscapeWidgetBinding.inflate(LayoutInflater.from(context), this)

    /**
     * These are assigned once in init from the binding and are protected so subclasses can change
     * visibility and content.
     */
    protected var landscapeCoverImageView: CoverImageView
    private var portraitCoverImageView: CoverImageView
    protected var topSecondImageView: ImageView
    protected var shadowLogoView: View
    protected var commercializationIconView: CommercializationIconView
    protected var titleTexView: DecoratorTextView
    protected var descriptionTexView: DecoratorTextView
    protected var bottomFirstImageView: ImageView
    protected var bottomSecondImageView: ImageView
    protected val resumeProgressBar: ProgramProgressBar = binding.resumeProgressBar


    /**
     * Vista que contiene la imagen que bloquea el Cover para contenido en @HOME
     */
    private val homeBlockingShadowView: View = binding.widgetHomeBlockingShadow.layout

    private val homeBlockingImageView: AppCompatImageView = binding.widgetHomeBlockingShadow.homeBlockingImage


    protected var topFirstImageView: ImageView
    protected var logoImageView: LogoImageView
    /**
     * Only stored here. The click handler uses the listener captured in
     * setOnClickCoverLayoutListener.
     */
    private var onClickCoverListener: ((Outcome) -> Unit)? = null

    init {
        landscapeCoverImageView = binding.landscapeCoverImage
        portraitCoverImageView = binding.portraitCoverImage
        topFirstImageView = binding.imageBlock
        topSecondImageView = binding.imageFavourite
        logoImageView = binding.logoImage
        shadowLogoView = binding.shadowLogo
        commercializationIconView = binding.commercializationIcon
        titleTexView = binding.titleText
        descriptionTexView = binding.descriptionText
        bottomFirstImageView = binding.clockImage
        bottomSecondImageView = binding.recordingImage
    }


    /**
     * Cargamos una imagen, landscape o portrait, dentro del cover que se
     * debe mostrar.
     *
     * Si la imagen es portrait se muestra en el cover portrait; en otro caso
     * (también si es nula) se muestra en el cover landscape.
     *
     * @param coverImage Imagen para el Cover.
     * @param maxCoverWidth Ancho máximo para los covers
     * @param srcIsPortrait Si forzamos el modo de renderizado.
     * @param isDefaultCover Si es por carga de imagen por defecto
     */
    protected fun bindCover(
        coverImage: Image?,
        maxCoverWidth: Int,
        srcIsPortrait: Boolean,
        isDefaultCover: Boolean
    ) {
        // Si la imagen es NULA o es LANDSCAPE mostramos el cover LANDSCAPE
        if (coverImage?.isPortrait() == true) {
            // mostramos la imagen en el cover PORTRAIT
            bindPortraitCover(coverImage, (maxCoverWidth / LANDSCAPE_RATIO).toInt(), srcIsPortrait, isDefaultCover)
        } else {
            // mostramos la imagen en el cover LANDSCAPE
            bindLandscapeCover(coverImage, maxCoverWidth, srcIsPortrait, isDefaultCover)
        }
    }

    /**
     * Both times must be non-negative, or the bar is hidden and 0 is returned. For example, start
     * 1000, end 61000 and now 31000 give watched 30000 and total 60000. Both differences are
     * narrowed to Int, so they only hold spans up to Int.MAX_VALUE ms (about 24.8 days).
     */
    fun computeProgress(startTime: Long, endTime: Long): Int =
        if (startTime >= 0L && endTime >= 0L) {
            val watchedTimeMs = (SessionFacade.getCurrentTime() - startTime).toInt()
            val totalTimeMs = (endTime - startTime).toInt()
            resumeProgressBar.setProgressByTime(watchedTimeMs, totalTimeMs)
        } else {
            resumeProgressBar.makeInvisible()
            0
        }

    /**
     * Cargamos y mostramos el logo de broadcaster en el COVER.
     */
    protected fun bindLogo(logoItem: LogoItem?) {
        // A null item or an empty URL hides only the shadow. The logo view keeps whatever it had
        // until reset() clears it.
        if (logoItem?.logoImageUrl.isNullOrEmpty()) {
            shadowLogoView.makeInvisible()
        } else {
            logoImageView.setLogoImage(logoItem)
            shadowLogoView.makeVisible()
        }
    }

    /**
     * Reseteamos la vista para la reutilización plausible.
     */
    fun reset() {
        // Passing null still installs a click handler. That handler then ignores taps.
        setOnClickCoverLayoutListener(null)
        portraitCoverImageView.reset()
        // The portrait cover must be hidden because bindPortraitCover only ever shows it. The
        // landscape cover is reset but stays visible.
        portraitCoverImageView.hide()
        landscapeCoverImageView.reset()
        topFirstImageView.hide()
        topSecondImageView.hide()
        logoImageView.reset()
        shadowLogoView.makeInvisible()
        resumeProgressBar.makeInvisible()
        commercializationIconView.hideIcon()
        titleTexView.text = ""
        descriptionTexView.text = ""
        // Restores the default description colour in case a binding changed it.
        descriptionTexView.setTextColor(descriptionTexView.resources.getColor(R.color.grey7, null))
        bottomFirstImageView.hide()
        bottomSecondImageView.hide()
        setHomeBlockingShadow(false)
    }

    protected fun setHomeBlockingShadow(homeBlockingIsVisible: Boolean) {
        if (homeBlockingIsVisible) {
            homeBlockingShadowView.makeVisible()
        } else {
            homeBlockingShadowView.hide()
        }
    }

    /**
     * Establecemos la medida oficial/física del layout.
     */
    fun setSize(width: Int) {
        // At 16:9 (1.78), a width of 356 gives a height of 200, truncated.
        val height = (width / LANDSCAPE_RATIO).toInt()
        applySize(width, height)
    }

    protected fun setOnClickCoverLayoutListener(listener: ((Outcome) -> Unit)?) {
        onClickCoverListener = listener
        // Each call replaces any earlier click listener.
        setOnClickListener { view -> onCoverLayoutClick(listener, view) }
    }

    companion object {

        private const val LANDSCAPE_RATIO = 1.78

        /**
         * Every tap reports Outcome.Loaded, whatever was clicked.
         */
        private fun onCoverLayoutClick(listener: ((Outcome) -> Unit)?, view: View) {
            listener?.invoke(Outcome.Loaded)
        }
    }

    protected fun hideBottomImages() {
        descriptionTexView.hide()
        bottomFirstImageView.hide()
        bottomSecondImageView.hide()
    }

    /*
    * Métodos de presentación
    * */

    /**
     * Cargamos una imagen LANDSCAPE en el cover landscape,
     * redimensionándolo.
     *
     * @param imageLandscape Imagen LANDSCAPE del cover.
     * @param maxCoverWidth Máximo ancho de cover
     * @param isImageLandscapePortrait Fuerza la renderización del recurso.
     * @param isImageLandscapeDefault Si es por carga de imagen por defecto
     */
    private fun bindLandscapeCover(
        imageLandscape: Image?,
        maxCoverWidth: Int,
        isImageLandscapePortrait: Boolean,
        isImageLandscapeDefault: Boolean
    ) {
        // Configuramos el place holder del cover Landscape.
        val coverLandscape = landscapeCoverImageView.apply {
            // The placeholder is enabled only when the default image is being loaded.
            setPlaceholderEnabled(isImageLandscapeDefault)
        }

        // Determinamos el ALTO y el ANCHO de cover necesarios para renderizar.
        val coverWidth = maxCoverWidth
        // A width of 356 gives a height of 200. The fraction is dropped, never rounded up.
        val coverHeight = (coverWidth / LANDSCAPE_RATIO).toInt()

        // Renderizamos la imagen.
        coverLandscape.loadImageItem(
            imageLandscape,
            coverWidth,
            coverHeight,
            isImageLandscapePortrait
        )
    }

    /**
     * Procedemos a renderizar una imagen PORTRAIT a modo de
     * imagen principal.
     *
     * @param imagePortrait Imagen PORTRAIT del cover.
     * @param imageMaxHeight Alto máximo.
     * @param isImagePortraitPortrait Fuerza la renderización del recurso.
     * @param isImageLandscapeDefault Si se carga una imagen por defecto o imagen custom.
     */
    private fun bindPortraitCover(
        imagePortrait: Image?,
        imageMaxHeight: Int,
        isImagePortraitPortrait: Boolean,
        isImageLandscapeDefault: Boolean
    ) {
        // Configuramos el place holder del cover Portrait.
        val coverPortrait = portraitCoverImageView.apply {
            // The placeholder is enabled only when the default image is being loaded.
            setPlaceholderEnabled(isImageLandscapeDefault)
        }

        // Determinamos el ALTO y el ANCHO de cover necesarios para renderizar.
        val coverHeight = imageMaxHeight
        // The height is already the landscape frame height (maxCoverWidth / 1.78). So 356 gives
        // 200 high and 136 wide, which keeps the portrait inside the landscape frame.
        val coverWidth = (coverHeight * 0.68).toInt()

        // Renderizamos la imagen.
        coverPortrait.loadImageItem(
            imagePortrait,
            coverWidth,
            coverHeight,
            isImagePortraitPortrait
        )

        // Mostramos la imagen.
        coverPortrait.makeVisible()
    }

    /*
    * Métodos de comportamiento
    * */

    /**
     * Aplicamos el tamaño oficial/físico a la vista.
     */
    private fun applySize(width: Int, height: Int) {
        // Aplicamos el ancho al Layout.
        layoutParams = (layoutParams as RecyclerView.LayoutParams).apply {
            // This requires the view to already sit in a RecyclerView with its layout params set,
            // otherwise the cast throws. Only the width is written here.
            this.width = width
        }

        // Ajustamos el alto del logo.
        val layoutParams = logoImageView.layoutParams as LayoutParams
        // Recomputed on every setSize call so the logo follows the cover height.
        logoImageView.setHeight((layoutParams.matchConstraintPercentHeight * height).toInt())

        landscapeCoverImageView.setSize(width, height)

        // Aplicamos el tamaño a la imagen del candado
        val imageHomeBlockingBlockWidth = (width * 0.1f).roundToInt()
        // The lock image is square, at 10% of the width, rounded. A width of 356 gives 36.
        homeBlockingImageView.setSizeAndRequestLayout(imageHomeBlockingBlockWidth, imageHomeBlockingBlockWidth)

    }
}
