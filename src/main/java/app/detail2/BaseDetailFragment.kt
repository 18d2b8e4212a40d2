/*
 * Sizes detail media from the screen width once the view is created, and routes lifecycle and
 * hide/show events to the subclass's pauseContent and resumeContent. onPause, onResume and
 * onHiddenChanged all share these hooks, but the first hidden change is skipped for them.
 */
package app.detail2

import android.os.Bundle
import android.view.View
import ar.onvideo.R
import app.SessionFacade
import app.display.ScreenUtils
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import fragments.BaseBindingFragment

abstract class BaseDetailFragment<T : androidx.viewbinding.ViewBinding> : BaseBindingFragment<T>() {

    @JvmField protected var screenWidth: Int = 0
    @JvmField protected var videoHeight: Int = 0
    @JvmField protected var imageHeight: Int = 0
    @JvmField protected var halfPadding: Int = 0
    /**
     * Only its initial true value matters: the first onHiddenChanged call clears it without
     * pausing or resuming, though onDetailVisibilityChanged still runs.
     */
    private var skipNextHiddenChange: Boolean = true

    // For the Java detail screens (LiveDetailFragment, SubscriptionDetailFragment): the view's scope
    // and the live cover's size (full width, 16:9).
    @JvmField
    protected var coverWidth: Int = 0
    @JvmField
    protected var coverHeight: Int = 0

    /**
     * Reads viewLifecycleOwner, so call it only while the fragment's view exists.
     */
    fun getViewScope(): CoroutineScope = viewLifecycleOwner.lifecycleScope

    /** Told each time the detail is hidden or shown again. */
    protected open fun onDetailVisibilityChanged(hidden: Boolean) {}

    protected open fun computeLayoutSizes(isTablet: Boolean) {
        screenWidth = ScreenUtils.getScreenWidth(requireActivity())
        // Dividing by 1.78 and truncating, a 1080 px width gives 606 px.
        videoHeight = (screenWidth / 1.78).toInt()
        // Integer halving truncates, so an odd padding of 25 px gives 12.
        halfPadding = resources.getDimensionPixelSize(R.dimen.padding_detail) / 2

        // Tablets use 38% of the width and phones 82%, so 1080 px gives 410 or 885.
        imageHeight = if (isTablet) {
            (screenWidth * 0.38).toInt()
        } else {
            (screenWidth * 0.82).toInt()
        }
        coverWidth = screenWidth
        coverHeight = videoHeight
    }

    /**
     * Both the session support and the per-item flag must be true.
     */
    fun canShowSocialShare(isSocialShare: Boolean): Boolean =
        SessionFacade.isSocialShareSupported() && isSocialShare

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onDetailVisibilityChanged(hidden)
        when {
            skipNextHiddenChange -> skipNextHiddenChange = false
            hidden -> pauseContent()
            else -> resumeContent()
        }
    }

    override fun onPause() {
        pauseContent()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        resumeContent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isPanicModeAllowed = ScreenUtils.isTablet(requireActivity())
        computeLayoutSizes(isPanicModeAllowed)
    }

    protected abstract fun pauseContent()

    protected abstract fun resumeContent()
}
