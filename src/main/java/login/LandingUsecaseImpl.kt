/*
 * Preloads the landing page images and reports success only when every image has loaded. Each URL
 * from the session is loaded twice: first as a small blurred version, then as a screen-sized crop.
 * The image loader's callback is turned into a suspending call that resumes with true or false.
 */
package login

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import app.SessionFacade
import app.display.ScreenUtils
import app.util.ImageUrlBuilder
import app.util.resumeIfActive
import image.GlideImageLoader
import image.ImageLoader
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.KoinComponent

internal class LandingUsecaseImpl(private val imageLoader: ImageLoader) : InitializationAction, KoinComponent {

    /**
     * Read once at construction from the Context that Koin supplies; it sets the size of both
     * requested images.
     */
    private val screenSize = ScreenUtils.getScreenSize(getKoin().get<Context>())

    override suspend fun invoke(): LandingResult {
        val imageUrls = SessionFacade.getPageUrls()
        // A missing or empty URL list counts as Failure, not as an empty success.
        if (imageUrls == null || imageUrls.isEmpty()) return LandingResult.Failure

        // map runs the block for every URL before all combines the results, so each URL is tried;
        // one false makes the whole result Failure.
        return imageUrls.map { imageUrl ->
            val blurredUrl = ImageUrlBuilder.buildBlurredUrl(
                imageUrl,
                width = screenSize / 8,
                height = screenSize / 8
            )
            val formattedCropUrl = ImageUrlBuilder.buildFormattedCropUrl(
                imageUrl,
                width = screenSize,
                height = screenSize
            )
            // The full-size image is only preloaded once the blurred one has been loaded
            !blurredUrl.isNullOrEmpty() && preloadImage(blurredUrl) &&
                !formattedCropUrl.isNullOrEmpty() && preloadImage(formattedCropUrl)
        }.all { it }.let { isPreloadSuccessful ->
            when (isPreloadSuccessful) {
                true -> LandingResult.Success
                false -> LandingResult.Failure
            }
        }
    }

    /**
     * Suspends until the callback reports success (true) or failure (false); the loader is asked
     * to cache the source.
     */
    private suspend fun preloadImage(url: String): Boolean =
        suspendCancellableCoroutine { continuation ->
            imageLoader.loadWithOptions(
                url,
                ImageLoadCallback(continuation),
                GlideImageLoader.GlideOptionsBuilder().cacheSource()
            )
        }

    private class ImageLoadCallback(
        private val continuation: CancellableContinuation<Boolean>
    ) : ImageLoader.ImageCallback<BitmapDrawable> {
        override fun onStart() {
        }

        override fun onFailure() {
            continuation.resumeIfActive(false)
        }

        override fun onSuccess(drawable: BitmapDrawable) {
            continuation.resumeIfActive(true)
        }
    }

    companion object
}
