/*
 * Supplies the pages of a Leanback onboarding flow from resource arrays. onCreate loads one
 * drawable and one string per page. onCreateContentView builds a single image-and-text view that
 * shows page 0, and onPageChanged swaps both parts to the new page. The page count comes from the
 * image array, so the description array needs at least as many entries. Finishing marks onboarding
 * as completed in preferences, sends an analytics event and closes the host activity with
 * RESULT_OK.
 */
package com.lordalin.video.stv.onboarding

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.leanback.app.OnboardingSupportFragment

import ar.onvideo.R

import com.lordalin.video.stv.analytics.AnalyticsTracker
import com.lordalin.video.stv.helper.AppPreferences
import com.lordalin.video.stv.helper.DeviceChecker
import com.lordalin.video.stv.helper.Logger

class OnBoardingFragment: OnboardingSupportFragment() {
    companion object {
        private const val TAG = "OnBoardingFragment"
    }

    /**
     * Both arrays are indexed by page number, so index i of each belongs to the same page.
     */
    private lateinit var mPageImages: Array<Drawable>
    private lateinit var mPageTitles: Array<String>
    private lateinit var contentImage: ImageView
    private lateinit var contentDescription: TextView

    override fun onFinishFragment() {
        super.onFinishFragment()

        AppPreferences.setOnboardingCompleted(true)
        AnalyticsTracker.sendLandingPageEvent(requireContext().applicationContext)

        // RESULT_OK reports the finished onboarding to whatever started the host activity for a
        // result.
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each typed-array entry is resolved to a Drawable, and the !! throws if an entry has no
        // drawable. The typed array is recycled only after every entry has been copied out.
        val images = resources.obtainTypedArray(R.array.fte_images).let { ar ->
            Array(ar.length()) { i ->
                ar.getDrawable(i)!!
            }.also {
                ar.recycle()
            }
        }
        mPageImages = images
        mPageTitles = resources.getStringArray(R.array.fte_descriptions)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val contentContainer = view.findViewById<View>(R.id.content_container) as FrameLayout
        applyLayoutParams(contentContainer)
        // Makes the background behind the page navigation arrows transparent.
        arrowBackgroundColor = requireContext().getColor(android.R.color.transparent)
    }

    /**
     * The container fills the height and is centred horizontally above the page indicator. Its
     * side margins of 120dp and bottom margin of 25dp are converted to pixels for the current
     * screen density.
     */
    private fun applyLayoutParams(layout: FrameLayout) {
        val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        params.addRule(RelativeLayout.ABOVE, R.id.page_indicator)
        params.leftMargin = DeviceChecker.dpToPx(requireContext(), 120)
        params.rightMargin = DeviceChecker.dpToPx(requireContext(), 120)
        params.bottomMargin = DeviceChecker.dpToPx(requireContext(), 25)
        layout.layoutParams = params
    }

    /**
     * With four images there are four pages, numbered 0 to 3, and onPageChanged reads mPageTitles
     * at those same indices.
     */
    override fun getPageCount() = mPageImages.size

    /**
     * Keeps references to the image and text views so that onPageChanged can update them in place.
     * The view starts out showing the first page.
     */
    override fun onCreateContentView(inflater: LayoutInflater,
                                container: ViewGroup) = (inflater.inflate(R.layout.fte_content_view, container, false) as LinearLayout).also {
        contentImage = it.findViewById(R.id.fte_content_image)
        contentDescription = it.findViewById(R.id.fte_content_description)
        contentImage.setImageDrawable(mPageImages[0])
        contentDescription.text = mPageTitles[0]
    }

    override fun onCreateBackgroundView(inflater: LayoutInflater, container: ViewGroup) = View(activity).also {
        it.setBackgroundColor(resources.getColor(R.color.dashboard_default_background, null))
    }

    /**
     * Returning null means no foreground layer is drawn over the pages.
     */
    override fun onCreateForegroundView(inflater: LayoutInflater, container: ViewGroup): View? = null

    override fun onPageChanged(newPage: Int, oldPage: Int) {
        Logger.info(TAG, "[onPageChanged] from $oldPage to $newPage")
        contentImage.setImageDrawable(mPageImages[newPage])
        contentDescription.text = mPageTitles[newPage]
    }

    override fun onProvideTheme() = R.style.Custom_Theme_Onboarding

    private var cache: HashMap<Any?, Any?>? = null

    /**
     * Has no effect while cache is still null.
     */
    fun clearCache() {
        cache?.clear()
    }

    /**
     * Both return null, so the built-in title and description areas get no text, and each page's
     * text appears in contentDescription instead.
     */
    override fun getPageTitle(position: Int): String? = null
    override fun getPageDescription(position: Int): String? = null
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
