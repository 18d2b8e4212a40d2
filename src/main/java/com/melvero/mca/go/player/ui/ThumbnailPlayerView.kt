/*
 * Shows a seek-preview thumbnail image for a playback position in seconds. For each position it
 * asks the high- and low-quality Thumbnail to load a frame, fetches sprite images through a
 * per-URL bitmap cache, and publishes each resulting event on a state flow. setLifeCycleScope must
 * be called to start collecting that flow. Each collected event either resets the image to a
 * default drawable or passes the frame to showThumbnail. showThumbnail remembers the last position
 * and quality, so a frame for the same position is drawn only when its quality value is higher.
 */
package com.melvero.mca.go.player.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import ar.onvideo.R
import app.extensions.loadImage
import app.playback.loadThumbnail
import app.player.event.ThumbnailEvent
import app.ui.binding.WidgetPlayerThumbnailBinding
import app.log2.PayTvLogger
import com.melvero.mca.gvpclient.model.app.Thumbnail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent

class ThumbnailPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), KoinComponent {

    var scope: CoroutineScope? = null
    private val binding: WidgetPlayerThumbnailBinding

    val thumbnailView: ImageView by lazy { binding.thumbnail }

    var highQualityThumbnail: Thumbnail? = null

    var lowQualityThumbnail: Thumbnail? = null

    /**
     * The flow starts as HideThumbnail, so the first collection shows the default drawable.
     */
    val _thumbnailStateFlow = MutableStateFlow<ThumbnailEvent>(ThumbnailEvent.HideThumbnail)
    val thumbnailStateFlow: StateFlow<ThumbnailEvent> = _thumbnailStateFlow

    /**
     * -1 means no frame has been shown yet, so the first frame for any non-negative position
     * counts as a new position and is drawn.
     */
    var currentPositionSeconds = -1

    var currentQualityThumbnail = -1

    val defaulImage: Drawable? by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.drawable_thumbnail_empty, null)
    }

    /**
     * Bitmaps are keyed by sprite URL and are only ever added here, so a sprite shared by many
     * positions is downloaded once per view.
     */
    val spriteCacheMap = mutableMapOf<String, Bitmap>()

    init {
        val inflater = LayoutInflater.from(context)
        binding = WidgetPlayerThumbnailBinding.inflate(inflater, this, true)
    }

    fun loadSpriteBitmap(
        spriteUrl: String,
        spriteBitmap: (Bitmap) -> Unit,
    ) {
        val cachedBitmap = spriteCacheMap[spriteUrl]
        if (cachedBitmap != null) {
            spriteBitmap(cachedBitmap)
        } else {
            // On a cache miss the loader fetches the URL. A null bitmap is dropped without caching
            // or calling back, so a failed load leaves the flow unchanged.
            thumbnailView.loadImage(spriteUrl) { bitmap ->
                bitmap ?: return@loadImage
                spriteCacheMap[spriteUrl] = bitmap
                spriteBitmap(bitmap)
            }
        }
    }

    /**
     * The caller's function turns the sprite bitmap into an event, which replaces the flow value.
     * Because StateFlow conflates, an event equal to the current value is not re-applied.
     */
    fun loadThumbnailBitmap(spriteUrl: String, thumbnailBitmapLoader: (Bitmap) -> ThumbnailEvent) {
        loadSpriteBitmap(spriteUrl) { bitmap ->
            _thumbnailStateFlow.value = thumbnailBitmapLoader(bitmap)
        }
    }

    fun loadThumbnailSprite(highQualityThumbnail: Thumbnail?, seconds: Int) {
        // A null thumbnail loads nothing.
        highQualityThumbnail?.loadThumbnail(seconds, ::loadThumbnailBitmap)
    }

    fun showThumbnail(thumbnail: Thumbnail, seconds: Int, thumbnailBitmap: Bitmap) {
        // Example: after quality 1 is shown at 30 s, a quality 2 frame for 30 s is drawn and a
        // quality 1 frame for 30 s is skipped. A frame for 31 s is drawn whatever its quality.
        if (currentPositionSeconds != seconds) {
            PayTvLogger.debug { "UI LOAD spriteBitmap for high: $thumbnail" }
            thumbnailView.setImageBitmap(thumbnailBitmap)
        } else if (thumbnail.qualityThumbnail > currentQualityThumbnail) {
            PayTvLogger.debug { "UI UPDATE spriteBitmap for high: $thumbnail" }
            thumbnailView.setImageBitmap(thumbnailBitmap)
        }
        currentPositionSeconds = seconds
        currentQualityThumbnail = thumbnail.qualityThumbnail
    }

    fun applyState(state: ThumbnailEvent) {
        when (state) {
            ThumbnailEvent.HideThumbnail -> {
                thumbnailView.setImageDrawable(defaulImage)
            }

            is ThumbnailEvent.ThumbnailData -> {
                showThumbnail(state.thumbnail, state.positionSeconds, state.thumbnailBitmap)
            }
        }
    }

    internal fun setThumbnails(lowQualityThumbnail: Thumbnail?, highQualityThumbnail: Thumbnail?) {
        this.lowQualityThumbnail = lowQualityThumbnail
        this.highQualityThumbnail = highQualityThumbnail
        PayTvLogger.debug { "UI -> set lowQualityThumbnail: $lowQualityThumbnail" }
        PayTvLogger.debug { "UI -> set highQualityThumbnail: $highQualityThumbnail" }
    }

    fun setLifeCycleScope(scope: CoroutineScope) {
        this.scope = scope
        // The collector runs until the given scope is cancelled.
        scope.launch {
            thumbnailStateFlow.collect {
                applyState(it)
            }
        }
    }

    fun setThumbnailPosition(seconds: Int) {
        // High is requested before low, but either result may arrive first. Both pass through the
        // same flow, and the quality check in showThumbnail decides which frame stays visible.
        loadThumbnailSprite(highQualityThumbnail, seconds)
        loadThumbnailSprite(lowQualityThumbnail, seconds)
    }
}
