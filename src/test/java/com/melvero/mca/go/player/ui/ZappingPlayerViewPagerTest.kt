package com.melvero.mca.go.player.ui

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** Zapping (job 9): a swipe only goes toward a neighbour channel that exists, and not while a channel change is running. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ZappingPlayerViewPagerTest {

    private fun pager() = ZappingPlayerViewPager(Robolectric.buildActivity(Activity::class.java).setup().get()).apply {
        (context as Activity).setContentView(this)
        adapter = object : PagerAdapter() {
            override fun getCount() = 3
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                View(container.context).also { container.addView(it) }
        }
        measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        layout(0, 0, 300, 100)
        currentItem = 1
    }

    private fun ZappingPlayerViewPager.touch(action: Int, x: Float) =
        onTouchEvent(MotionEvent.obtain(0L, 0L, action, x, 50f, 0))

    @Test
    fun swipeGoesOnlyTowardAnExistingNeighbour() {
        val pager = pager()

        // First channel of the line-up: only the next one (right) can be reached.
        pager.setAllowedSwipeDirection(ZappingPlayerViewPager.SwipeDirection.RIGHT)
        assertTrue(pager.touch(MotionEvent.ACTION_DOWN, 150f))
        assertFalse(pager.touch(MotionEvent.ACTION_MOVE, 200f))
        assertTrue(pager.touch(MotionEvent.ACTION_MOVE, 100f))

        // Last channel: only the previous one (left).
        pager.setAllowedSwipeDirection(ZappingPlayerViewPager.SwipeDirection.LEFT)
        assertTrue(pager.touch(MotionEvent.ACTION_DOWN, 150f))
        assertFalse(pager.touch(MotionEvent.ACTION_MOVE, 100f))

        // A single channel, or a channel change under way: no swipe at all.
        pager.setAllowedSwipeDirection(ZappingPlayerViewPager.SwipeDirection.NONE)
        assertFalse(pager.touch(MotionEvent.ACTION_DOWN, 150f))
        pager.setAllowedSwipeDirection(ZappingPlayerViewPager.SwipeDirection.ALL)
        pager.setPagingEnabled(false)
        assertFalse(pager.touch(MotionEvent.ACTION_DOWN, 150f))
    }
}
