/*
 * A NestedScrollView whose touch scrolling can be switched off. While scrolling is disabled, both
 * touch handlers return false without calling the superclass, so drags are neither intercepted nor
 * consumed.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class LockableNestedScrollView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attr, defStyleAttr) {

    private var scrollingEnabled : Boolean = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return scrollingEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return scrollingEnabled && super.onTouchEvent(ev)
    }

    /**
     * Takes effect from the next touch event. Scrolling done from code is not blocked.
     */
    fun setScrollingEnabled(enabled: Boolean) {
        scrollingEnabled = enabled
    }
}
