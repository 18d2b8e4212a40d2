/*
 * Swipe paging that can be switched off: while the flag is false, both touch hooks return false
 * before ViewPager sees the event, so child views keep their touches and the pager never scrolls
 * by hand.
 */
package com.melvero.mca.go.common.widgets.viewpagers

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * Pager of the landing pages. Swipes go through only while paging is enabled ([setPagingEnabled]).
 */
class SmoothScrollViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /**
     * Starts true, so a new pager swipes like a plain ViewPager.
     */
    private var pagingEnabled = true

    fun setPagingEnabled(enabled: Boolean) {
        pagingEnabled = enabled
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean =
        pagingEnabled && super.onInterceptTouchEvent(event)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean =
        pagingEnabled && super.onTouchEvent(event)
}
