/*
 * Shows a landing image over a blurred background. The image URL travels in the fragment
 * arguments. Once the view exists, a small blurred copy is fetched through the injected
 * ImageLoader into the background view, and the full image goes to the main image view at screen
 * width.
 */
package login.ui

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.extensions.getScreenWidth
import app.ui.binding.LandingFragmentBinding
import app.util.ImageUrlBuilder
import fragments.BaseBindingFragment
import image.ImageLoader
import org.koin.core.KoinComponent
import org.koin.core.get

class ImageLandingFragment : BaseBindingFragment<LandingFragmentBinding>(), KoinComponent {

    companion object factory {
        /**
         * The "image.url" key must match the one read in onViewCreated, or nothing is loaded.
         */
        fun newInstance(url: String): ImageLandingFragment =
                ImageLandingFragment().apply {
                    arguments = Bundle().apply {
                        putString("image.url", url)
                    }
                }
    }

    private fun loadImage(url: String) {
        val imageLoader = get<ImageLoader>()
        imageLoader.load(url, object : ImageLoader.ImageCallback<BitmapDrawable> {
            override fun onStart() {
            }

            // binding is null-checked, so a result arriving after the view is gone is dropped; a
            // null drawable passes a null bitmap.
            override fun onSuccess(drawable: BitmapDrawable?) {
                binding?.landingBackground?.setImageBitmap(drawable?.bitmap)

            }

            override fun onFailure() {
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return onCreateViewBinding(LandingFragmentBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getString("image.url")?.let { url ->
            val width = requireContext().getScreenWidth()
            // Small blurred copy of the image, shown behind the full-size one
            val blurredImageUrl = ImageUrlBuilder.buildBlurredUrl(url, width / 8, width / 8)
            // On a 1080-pixel-wide screen the blurred copy is requested at 135 by 135. When
            // buildBlurredUrl returns null, no background is loaded.
            blurredImageUrl?.let{ loadImage(it)}
            binding?.landingImageView?.loadSquareImage(url, width)
        }
    }
}
