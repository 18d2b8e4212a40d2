// Stand-in for com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator (dotsindicator, not served by the registry):
// one plain dot per page in an inner LinearLayout, the current page's dot opaque; no worm animation.
package com.tbuonomo.viewpagerdotsindicator

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2

class WormDotsIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val dots = LinearLayout(context).also { addView(it) }

    fun setViewPager2(viewPager2: ViewPager2) {
        dots.removeAllViews()
        val size = (8 * resources.displayMetrics.density).toInt()
        repeat(viewPager2.adapter?.itemCount ?: 0) {
            dots.addView(View(context).apply { setBackgroundColor(Color.WHITE) }, LinearLayout.LayoutParams(size, size).apply { marginEnd = size })
        }
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                for (i in 0 until dots.childCount) dots.getChildAt(i).alpha = if (i == position) 1f else 0.4f
            }
        }
        viewPager2.registerOnPageChangeCallback(callback)
        callback.onPageSelected(viewPager2.currentItem)
    }
}
