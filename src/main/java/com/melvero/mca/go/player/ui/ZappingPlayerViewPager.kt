package com.melvero.mca.go.player.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * Pager of the live player's zapping: page 1 is the player, 0 and 2 the previous and next channel.
 * A swipe is let through only toward a side that has a channel ([setAllowedSwipeDirection]) and
 * while paging is enabled ([setPagingEnabled]).
 */
class ZappingPlayerViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /** The sides a swipe may go to: LEFT is the previous channel, RIGHT the next one. */
    enum class SwipeDirection { ALL, LEFT, RIGHT, NONE }

    private var allowedDirection = SwipeDirection.ALL
    private var pagingEnabled = true
    private var downX = 0f

    fun setAllowedSwipeDirection(direction: SwipeDirection) {
        allowedDirection = direction
    }

    fun setPagingEnabled(enabled: Boolean) {
        pagingEnabled = enabled
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean =
        isSwipeAllowed(event) && super.onInterceptTouchEvent(event)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean =
        isSwipeAllowed(event) && super.onTouchEvent(event)

    private fun isSwipeAllowed(event: MotionEvent): Boolean {
        if (!pagingEnabled) return false
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            downX = event.x
            return allowedDirection != SwipeDirection.NONE
        }
        if (event.actionMasked != MotionEvent.ACTION_MOVE) return true
        val deltaX = event.x - downX
        return when (allowedDirection) {
            SwipeDirection.ALL -> true
            SwipeDirection.NONE -> false
            // A finger moving right brings in the page on the left, the previous channel.
            SwipeDirection.LEFT -> deltaX >= 0
            SwipeDirection.RIGHT -> deltaX <= 0
        }
    }
}
