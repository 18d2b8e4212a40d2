/*
 * Prefetches an item's image into the image loader's cache at widths derived from screen sizes
 * supplied by Koin. invoke picks one width on small screens or two on large screens. For each
 * width it takes the first non-empty URL among the editorial, landscape cover and cover images,
 * builds a cropped URL, and launches a GlobalScope coroutine on the Main dispatcher to load it.
 * invoke returns once these loads are launched, without waiting for them, and their outcome is
 * only logged.
 */
package app.detail.usecase

import app.di4.AppModule
import app.log2.PayTvLogger
import app.util.ImageUrlBuilder
import com.melvero.mca.gvpclient.model.app.PlayableItem
import image.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.parameter.parametersOf
import android.graphics.drawable.BitmapDrawable

internal class DownloadImagesUseCaseImpl : DownloadImagesUseCase, KoinComponent {

    /**
     * Loader options are fetched lazily with Int.MAX_VALUE as the parameter, and this lazy takes
     * no lock.
     */
    private val imageCache: ImageLoader.ImageOptionsBuilder<Any> by lazy(LazyThreadSafetyMode.NONE) {
        get<ImageLoader.ImageOptionsBuilder<Any>>(parameters = { parametersOf(Int.MAX_VALUE) })
    }
    private val imageLoader: ImageLoader by lazy(LazyThreadSafetyMode.NONE) { get() }
    private val largeScreen: Boolean by lazy(LazyThreadSafetyMode.NONE) { get<Boolean>(AppModule.isTabletQualifier) }
    /**
     * The width fields are read eagerly at construction, so Koin must already provide the screen
     * qualifiers when this class is created. With a smallest value of 1080, this gives 1080 * 0.48
     * = 518, and fullWidth gives 1080 * 0.95 = 1026.
     */
    private val halfWidthImage =
        (get<Int>(AppModule.smallestScreenQualifier) * HALF_WIDTH_RELATION).toInt()
    private val halfWidthFallback =
        (get<Int>(AppModule.largestScreenQualifier) * HALF_WIDTH_RELATION).toInt()
    private val fullWidth =
        (get<Int>(AppModule.smallestScreenQualifier) * FULL_WIDTH_RELATION).toInt()

    /**
     * Downloads and caches images for the current item.
     *
     * @param item the media item
     */
    private fun downloadItemImages(item: PlayableItem) {
        PayTvLogger.e("Download images. Is tablet: $largeScreen")
        if (largeScreen) {
            downloadImage(item, halfWidthImage)
            downloadImage(item, halfWidthFallback)
        } else {
            downloadImage(item, fullWidth)
        }
    }

    /**
     * Downloads and caches image.
     *
     * @param item the media item
     * @param section image width in pixels
     */
    private fun downloadImage(item: PlayableItem, section: Int) {
        PayTvLogger.e("$section ARRIBAAAAAAAAAAA")

        // Height keeps a 1.78 width-to-height ratio, so a width of 1026 gives a height of 576.
        val height = (section / WIDTH_HEIGHT_RELATION).toInt()
        val imageUrl = if (!item.editorialImageUrl.isNullOrEmpty()) {
            ImageUrlBuilder.buildFormattedCropUrl(item.editorialImageUrl, section, height)
        } else if (!item.landscapeCoverImageUrl.isNullOrEmpty()) {
            ImageUrlBuilder.buildFormattedCropUrl(item.landscapeCoverImageUrl, section, height)
        } else if (!item.coverImageUrl.isNullOrEmpty()) {
            // Cover images are cropped narrower from the same height: 576 * 0.68 = 391 wide and
            // 576 high.
            val coverWidth = height * COVER_WIDTH_RELATION
            val coverHeight = height
            ImageUrlBuilder.buildFormattedCropUrl(item.coverImageUrl, coverWidth.toInt(), coverHeight)
        } else {
            null
        }

        // When none of the three URLs is set, no load is started.
        if (imageUrl != null) {
            val listener = object : ImageLoader.ImageCallback<BitmapDrawable> {
                override fun onStart() { PayTvLogger.e("Image download start") }

                override fun onFailure() { PayTvLogger.e("Image download failure") }

                override fun onSuccess(bitmapDrawable: BitmapDrawable) { PayTvLogger.e("Image download success") }
            }

            GlobalScope.launch(Dispatchers.Main) {
                PayTvLogger.e("loadWithOptions")
                imageLoader.loadWithOptions(imageUrl, listener, imageCache)
            }
        }
    }

    override suspend operator fun invoke(item: PlayableItem) = downloadItemImages(item)

    companion object {
        private const val HALF_WIDTH_RELATION = 0.48
        private const val FULL_WIDTH_RELATION = 0.95
        private const val WIDTH_HEIGHT_RELATION = 1.78
        private const val COVER_WIDTH_RELATION = 0.68
    }
}
