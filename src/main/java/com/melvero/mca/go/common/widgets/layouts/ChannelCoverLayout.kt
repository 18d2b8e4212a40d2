/*
 * Renders a channel cover inside a CardView as a background image, a centred icon image and a
 * fallback title text. Every public bind method first calls reset, which hides all three views and
 * zeroes the card radius, then returns early on null input. Otherwise it derives the missing cover
 * dimension from the one it was given, sizes and colours the card, and passes image URLs to the
 * private helpers. Image views are shown directly or from ImageListener callbacks once a load
 * reports back, and a missing icon URL usually makes the title appear instead. setFallbackTextSize
 * only affects channel-style titles set after it is called.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import ar.onvideo.R
import app.display.TypefaceCache
import app.extensions.hide
import app.extensions.makeVisible
import ui.types.FontStyle
import app.util.ImageUrlBuilder
import listener.ImageListener
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.gvpclient.model.app.Channel
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.interfaces.LogoItem
import com.melvero.mca.gvpclient.model.type.CollectionType
import com.melvero.mca.gvpclient.model.type.ImageType
import com.melvero.mca.gvpclient.model.type.MiniatureType
import java.util.StringTokenizer
import kotlin.math.roundToInt

/**
 * Layout para Covers de contenido Live.
 * Muestra en el fondo BackgroundImage si existe - y - o la Imagen del canal.
 */
class ChannelCoverLayout : FrameLayout {

    /*
     * AUXILIARES
     */
    companion object

    /*
     * CONSTRUCTOR
     */

    private var fallbackTextSize: Int? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Inflates widget_cover_channel into this view and then looks up its children. The lateinit
     * fields declared further down have no initializers, so the values assigned here are not
     * overwritten by their later declaration.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Inflate
        LayoutInflater.from(context).inflate(R.layout.widget_cover_channel, this)

        // Views
        iconImageView = findViewById(R.id.icon_image_cover_channel)
        backgroundImageView = findViewById(R.id.background_image_cover_channel)
        titleTextView = findViewById(R.id.title_cover_channel)
        cardView = findViewById(R.id.card_view_cover_channel)

    }

    /*
     * VIEWS
     */
    // Image Views
    private lateinit var iconImageView: CoverImageView
    private lateinit var backgroundImageView: CoverImageView

    // Title Texts Views
    private lateinit var titleTextView: DecoratorTextView

    /**
     * This is the card container whose background colour and corner radius each bind method sets
     * again after reset.
     */
    private lateinit var cardView: CardView

    /*
     * METODOS TRIVIALES
     */
    private fun setBackgroundImage(imageType: ImageType, miniatureType: MiniatureType, channel: Channel, coverWidth: Int,
                                   coverHeight: Int, animate: Boolean) {
        // The NONE type hides the background. Any other miniature type loads the channel image of
        // the requested imageType.
        when (miniatureType) {
            MiniatureType.NONE -> backgroundImageView.hide()
            else -> {
                // A missing URL becomes "". setBackgroundImageUrl then hides the view again right
                // after the makeVisible call below.
                var backgroundImageUrl: String = channel.getImageUrl(imageType) ?: ""

                backgroundImageView.makeVisible()

                setBackgroundImageUrl(backgroundImageUrl, coverWidth, coverHeight, animate)
            }
        }
    }

    /**
     * An empty URL hides the background. Otherwise a listener is registered to show the view when
     * the load reports back, and the image is requested as a crop sized to the whole cover.
     */
    private fun setBackgroundImageUrl(imageUrl: String, coverWidth: Int, coverHeight: Int, animate: Boolean) {
        if (imageUrl.isEmpty()) {
            backgroundImageView.hide()
        } else {
            backgroundImageView.listener = ImageListener {
                backgroundImageView.makeVisible()
            }

            // Both the crop URL and the load use the full cover width and height, so the
            // background fills the card.
            backgroundImageView.loadUrl(ImageUrlBuilder.buildFormattedCropUrl(imageUrl, coverWidth, coverHeight), coverWidth, coverHeight, animate)
        }
    }

    /**
     * bindChannel uses this fallback when the channel has no ICON image. The banner is loaded with
     * loadUrlWide and no animation. Without a banner, the channel title is shown in channel style:
     * uppercase, extra bold, fallback size.
     */
    private fun setBannerImage(channel: Channel, coverWidth: Int, coverHeight: Int) {
        var bannerImageUrl = channel.getImageUrl(ImageType.BANNER)

        if (bannerImageUrl != null) {
            backgroundImageView.listener = ImageListener {
                backgroundImageView.makeVisible()
            }

            backgroundImageView.loadUrlWide(ImageUrlBuilder.buildFormattedCropUrl(bannerImageUrl, coverWidth, coverHeight), coverWidth, false)
        } else {
            setTitle(channel.title, true)
        }
    }

    private fun setIconImage(imageType: ImageType, miniatureType: MiniatureType, channel: Channel, coverWidth: Int,
                             animate: Boolean) {
        // NONE hides both the icon and the title, and TITLE shows the title in non-channel style.
        // The remaining types leave the views as reset left them.
        when (miniatureType) {
            MiniatureType.NONE -> {
                iconImageView.hide()
                titleTextView.hide()
            }
            MiniatureType.IMAGE -> {
                var imageUrl: String = channel.getImageUrl(imageType) ?: ""

                // The icon is loaded at 63% of the cover width only for a non-empty URL. An empty
                // or missing URL leaves the icon and title hidden, with no title fallback here.
                when {
                    imageUrl.isNotEmpty() -> {
                        iconImageView.makeVisible()
                        setIconImageUrl(channel.title, coverWidth, imageUrl, false, animate, 0.63)
                    }
                }
            }
            MiniatureType.TITLE -> setTitle(channel.title, false)
            else -> {}
        }
    }

    private fun setIconImageUrl(contentTitle: String?, coverWidth: Int, imageUrl: String, isChannel: Boolean, animate: Boolean,
                                multiplier: Double) {
        // An empty URL hides the icon and shows the title in its place. Otherwise the icon width
        // is coverWidth × multiplier, truncated, and the height is that width / 1.84. For example,
        // coverWidth 300 with multiplier 0.63 gives an icon of 189 × 102.
        when {
            imageUrl.isEmpty() -> {
                iconImageView.hide()
                setTitle(contentTitle, isChannel)
            }
            else -> {
                iconImageView.listener = ImageListener {
                    iconImageView.makeVisible()
                }

                iconImageView.setCustomScaleType(ImageView.ScaleType.CENTER_INSIDE)
                var iconWidth = (coverWidth * multiplier).toInt()
                var iconHeight = (iconWidth / 1.84).toInt()
                // Only the icon width goes into the ratio URL, with 0 passed as its height
                // argument. The load itself gets both computed dimensions.
                iconImageView.loadUrl(ImageUrlBuilder.buildRatioUrl(imageUrl, iconWidth, 0), iconWidth, iconHeight, animate)
            }
        }
    }

    /**
     * Existing layoutParams are reused so their parent-specific type is kept. Plain
     * ViewGroup.LayoutParams are created only when none are set yet.
     */
    private fun setCoverSize(width: Int, height: Int) {
        var params = layoutParams
        // Actualiza los parametros
        if (params != null) {
            params.width = width
            params.height = height
        } else {
            layoutParams = ViewGroup.LayoutParams(width, height)
        }

        // Tamaño del Titulo de la cover en base al ancho de la portada
        titleTextView.layoutParams.width = (width * 0.9).roundToInt()
    }

    private fun setTitle(title: String?, isChannel: Boolean) {
        // A null or empty title hides the text view.
        if (title.isNullOrEmpty()) {
            titleTextView.hide()
        } else {
            // maxLines is 2 when the title has more than one whitespace-separated token and 1
            // otherwise. "Canal Uno" gets 2 lines and "Noticias" gets 1.
            titleTextView.maxLines = if (StringTokenizer(title).countTokens() != 1) 2 else 1

            if (isChannel) {
                titleTextView.text = title.uppercase()
                titleTextView.typeface = TypefaceCache.getTypeface(titleTextView.context, FontStyle.EXTRA_BOLD)
                // Channel titles use fallbackTextSize when it has been set, else
                // textsize_channel_title_image. getDimension returns pixels, which is why the unit
                // is COMPLEX_UNIT_PX.
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextView.resources.getDimension(fallbackTextSize ?: R.dimen.textsize_channel_title_image))
            } else {
                titleTextView.text = title
                titleTextView.typeface = TypefaceCache.getTypeface(titleTextView.context, FontStyle.BOLD)
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextView.resources.getDimension(R.dimen.textsize))
            }

            titleTextView.makeVisible()
        }
    }

    /*
     * INTERFAZ
     */

    /**
     * Actualiza los datos del Carrusel y los setea a las vistas.-
     *
     * @param channel        Canal con la información de la vista
     * @param coverWidth     [Int]  Ancho de la cover
     * @param animate        Indica si la imagen del grid debe ser animada o no
     */
    fun bindChannel(channel: Channel?, coverWidth: Int, animate: Boolean) {
        this.reset()

        if (channel == null) {
            return
        }

        // The height is width / 1.78, truncated, so a 320 px cover gets a height of 179 px.
        val coverHeight = (coverWidth / 1.78).toInt()

        // Cover del Grid
        this.setCoverSize(coverWidth, coverHeight)

        // Seteo el color de fondo
        val bgCardColor = ContextCompat.getColor(context, R.color.background_cover)

        cardView.setCardBackgroundColor(bgCardColor)

        /* Imagen de Icono / Miniatura */

        // Si no tiene cargado el icono, bajo la BANNER del canal
        var iconUrl = channel.getImageUrl(ImageType.ICON)

        // When an ICON URL exists, the icon is drawn at 63% of the width and the BACKGROUND image
        // goes behind it. A missing background becomes "" and is hidden. An empty, non-null icon
        // URL shows the uppercase title instead of an icon.
        if (iconUrl != null) {
            this.setIconImageUrl(channel.title, coverWidth, iconUrl, true, animate, 0.63)

            /* Imagen de Fondo */
            val backgroundImageUrl = channel.getImageUrl(ImageType.BACKGROUND)

            this.setBackgroundImageUrl(backgroundImageUrl ?: "", coverWidth, coverHeight, animate)
        } else {
            // Without an ICON URL, the banner takes the whole cover, or the title is shown if
            // there is no banner.
            this.setBannerImage(channel, coverWidth, coverHeight)
        }
    }

    /**
     * Actualiza los datos del Carrusel y los setea a las vistas.-
     *
     * @param collectionType             [CollectionType]
     * @param backgroundImageType        [ImageType] de la imagen de fondo
     * @param backgroundMiniatureType    [MiniatureType] de la imagen de fondo
     * @param iconImageType              [ImageType] del icono
     * @param iconMiniatureType          [MiniatureType] del icono
     * @param channel                    Canal con la información de la vista
     * @param coverWidth                 [Int]  Ancho de la cover
     * @param animate                    Indica si la imagen del grid debe ser animada o no
     */
    fun bindCollection(collectionType: CollectionType, backgroundImageType: ImageType, backgroundMiniatureType: MiniatureType,
                       iconImageType: ImageType, iconMiniatureType: MiniatureType, channel: Channel?, coverWidth: Int, animate: Boolean,
    ) {
        this.reset()

        if (channel == null) {
            return
        }

        // div is the width-to-height ratio of the cover and radius is its corner radius. Types
        // that do not set them keep a square shape and square corners.
        var div = 1.0
        var radius = 0f

        // Proporción de la portada
        when (collectionType) {
            CollectionType.CAST -> {
                // A square cover with a radius of half its width draws the card as a circle.
                radius = (coverWidth / 2).toFloat()
            }
            CollectionType.SPORT -> {
                radius = context.resources.getDimensionPixelSize(R.dimen.radius_sport).toFloat()
            }
            CollectionType.HIGHLIGHT -> {
                radius = context.resources.getDimensionPixelSize(R.dimen.radius_highlight).toFloat()
                // A ratio below 1 makes the cover taller than it is wide. For width 200, 200 /
                // 0.670 = 298.5, which rounds to a height of 299.
                div = 0.670
            }
            CollectionType.GENRE -> {
                radius = context.resources.getDimensionPixelSize(R.dimen.radius_genre).toFloat()
                div = 1.8
            }
            CollectionType.VIDEO_APP -> {
                radius = context.resources.getDimensionPixelSize(R.dimen.radius_video_app).toFloat()
                div = 1.8
            }
            CollectionType.STANDARD -> {
                div = 1.8
            }
            else -> {
                // Any other collection type falls back to bindChannel. That path resets again,
                // uses the 1.78 ratio, and ignores the image and miniature type arguments.
                return this.bindChannel(channel, coverWidth, animate)
            }
        }

        // Seteo el color de fondo
        val bgCardColor = ContextCompat.getColor(context, R.color.background_cover)

        cardView.setCardBackgroundColor(bgCardColor)
        // This rounds, whereas bindChannel truncates. For GENRE at width 320, 320 / 1.8 = 177.8
        // gives 178.
        val coverHeight = (coverWidth / div).roundToInt()

        // Cover del Grid
        this.setCoverSize(coverWidth, coverHeight)

        // Radio de las esquinas
        cardView.radius = radius

        // Seteo el icono
        this.setIconImage(iconImageType, iconMiniatureType, channel, coverWidth, animate)

        // Seteo el fondo
        this.setBackgroundImage(backgroundImageType, backgroundMiniatureType, channel, coverWidth, coverHeight, animate)
    }

    /**
     * Live channels are sized from the height. The background colour defaults to grey1 and the
     * corner radius to 0 when no resource is given.
     */
    fun bindLiveChannel(
        channel: LiveChannel?,
        coverHeight: Int,
        animate: Boolean,
        @ColorRes backgroundColorRes: Int? = null,
        @DimenRes radiusDimenRes: Int? = null,
    ) {
        this.reset()

        if (channel == null) {
            return
        }

        if (backgroundColorRes != null) {
            val backgroundColor = ContextCompat.getColor(context, backgroundColorRes)

            this.cardView.setCardBackgroundColor(backgroundColor)
        } else {
            val backgroundColor = ContextCompat.getColor(context, R.color.grey1)

            this.cardView.setCardBackgroundColor(backgroundColor)
        }

        // The width is height × 1.84, truncated, so a height of 100 gives a width of 184.
        val coverWidth = (coverHeight * 1.84).toInt()

        // Cover del Grid
        this.setCoverSize(coverWidth, coverHeight)

        // Radio de las esquinas
        if (radiusDimenRes != null) {
            val radius = context.resources.getDimensionPixelSize(radiusDimenRes).toFloat()

            cardView.radius = radius
        } else {
            cardView.radius = 0F
        }

        // Seteo el icono
        val iconImageUrl = channel.iconImageURL
        val logoImageUrl = channel.logoImageURL

        // The icon URL is preferred and the logo is used when the icon is null or empty. If both
        // are null, nothing is loaded and the title stays hidden.
        val imageUrl = if (iconImageUrl.isNullOrEmpty()) logoImageUrl else iconImageUrl

        if (imageUrl != null) {
            // At 90% of a 184 px width, the icon is 165 px wide and 165 / 1.84 → 89 px high.
            this.setIconImageUrl(channel.channelTitle, coverWidth, imageUrl, true, animate, 0.9)
        }
    }

    /**
     * This follows the same sizing, colour and radius rules as bindLiveChannel, but only the logo
     * URL is used.
     */
    fun bindLogoItem(
        logoItem: LogoItem?,
        coverHeight: Int,
        animate: Boolean,
        @ColorRes backgroundColorRes: Int? = null,
        @DimenRes radiusDimenRes: Int? = null,
    ) {
        this.reset()

        if (logoItem == null) {
            return
        }

        if (backgroundColorRes != null) {
            val backgroundColor = ContextCompat.getColor(context, backgroundColorRes)

            this.cardView.setCardBackgroundColor(backgroundColor)
        } else {
            val backgroundColor = ContextCompat.getColor(context, R.color.grey1)

            this.cardView.setCardBackgroundColor(backgroundColor)
        }

        val coverWidth = (coverHeight * 1.84).toInt()

        // Cover del Grid
        this.setCoverSize(coverWidth, coverHeight)

        // Radio de las esquinas
        if (radiusDimenRes != null) {
            val radius = context.resources.getDimensionPixelSize(radiusDimenRes).toFloat()

            cardView.radius = radius
        } else {
            cardView.radius = 0F
        }

        // Seteo el icono
        val logoImageUrl = logoItem.logoImageUrl

        if (logoImageUrl != null) {
            // An empty title is passed, so an empty logo URL hides both the icon and the title.
            this.setIconImageUrl("", coverWidth, logoImageUrl, true, animate, 0.9)
        }
    }

    /**
     * Each bind method calls this first so a reused view shows no stale radius, images or title.
     * It does not touch the card colour, the size or fallbackTextSize.
     */
    fun reset() {
        // Radius
        cardView.radius = 0f

        // Imagenes
        iconImageView.let {
            it.hide()
            it.reset()
        }

        backgroundImageView.let {
            it.hide()
            it.reset()
        }

        // Titulo
        titleTextView.let {
            it.hide()
            it.text = ""
        }
    }

    /**
     * This stores a dimension resource id, which is read only by channel-style titles in setTitle.
     * reset does not clear it.
     */
    fun setFallbackTextSize(textSize: Int) {
        fallbackTextSize = textSize
    }

}
