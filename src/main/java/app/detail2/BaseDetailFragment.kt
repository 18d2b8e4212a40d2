package app.detail2

import android.os.Bundle
import android.view.View
import ar.onvideo.R
import app.SessionFacade
import app.display.ScreenUtils
import fragments.BaseBindingFragment

abstract class BaseDetailFragment<T : androidx.viewbinding.ViewBinding> : BaseBindingFragment<T>() {

    @JvmField protected var screenWidth: Int = 0
    @JvmField protected var videoHeight: Int = 0
    protected var imageHeight: Int = 0
    protected var halfPadding: Int = 0
    /**
     * Starts true so the first onHiddenChanged call is swallowed and neither pauses nor resumes
     * content.
     */
    private var skipNextHiddenChange: Boolean = true

    protected open fun computeLayoutSizes(isTablet: Boolean) {
        screenWidth = ScreenUtils.getScreenWidth(requireActivity())
        // Divides by about 16:9, so a 1080 px width gives a 606 px video height after truncation.
        videoHeight = (screenWidth / 1.78).toInt()
        halfPadding = resources.getDimensionPixelSize(R.dimen.padding_detail) / 2

        // Tablet images take 38% of the width and phone images 82%, so 1080 px gives 410 or 885.
        imageHeight = if (isTablet) {
            (screenWidth * 0.38).toInt()
        } else {
            (screenWidth * 0.82).toInt()
        }
    }

    fun canShowSocialShare(isSocialShare: Boolean): Boolean =
        SessionFacade.isSocialShareSupported() && isSocialShare

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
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
