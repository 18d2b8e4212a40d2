/*
 * Makes a ViewPager2 backed by a BaseCoverAdapter scroll in a circle and advance by itself after a
 * delay. setCircularAndAutoSwipeScroll attaches three hooks. A view-tree scroll listener schedules
 * the countdown, a touch listener on the pager's first child halts it during drags, and a page
 * callback reports swipes and moves edge pages back inward. The hooks and the timer callbacks
 * share the adapter's ready, scrolling and wrapAround flags and its single countDownTimer.
 */
package app.extensions

import android.os.CountDownTimer
import android.view.MotionEvent
import android.view.View
import analytics.AnalyticsTracker
import androidx.viewpager2.widget.ViewPager2
import app.breadcrumb.Breadcrumb
import app.home.BaseCoverAdapter
import com.melvero.mca.gvpclient.model.interfaces.Item
import com.melvero.mca.gvpclient.model.param.AnalyticsEvent
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType

fun startAutoSwipe(
    viewPager: ViewPager2,
    delayIntervalInMillis: Long,
    baseAdapter: BaseCoverAdapter<out Item>,
    isVisible: () -> Boolean,
    swipeRight: Boolean
) = viewPager.scheduleAutoSwipe(
    delayIntervalInMillis,
    baseAdapter,
    isVisible,
    swipeRight
)

private fun ViewPager2.scheduleAutoSwipe(
    delayIntervalInMillis: Long,
    baseAdapter: BaseCoverAdapter<out Item>,
    isVisible: () -> Boolean,
    swipeRight: Boolean
) {
    // ready is set during a drag and scrolling while a countdown is pending, so either one blocks
    // a second schedule; a zero delay turns auto swipe off.
    if (baseAdapter.ready || baseAdapter.scrolling || delayIntervalInMillis == 0L) {
        return
    }
    baseAdapter.scrolling = true
    // The timer is built once per adapter and then reused; with the 100 ms tick, a 3000 ms delay
    // gives about 30 onTick checks before onFinish.
    if (baseAdapter.countDownTimer == null) {
        baseAdapter.countDownTimer = object : CountDownTimer(delayIntervalInMillis, 100) {
            override fun onFinish() {
                baseAdapter.wrapAround = true
                // The page advances only when the callback returns false; from the last page it
                // jumps without animation to page 1, in line with the circular layout.
                if (!isVisible()) {
                    if (this@scheduleAutoSwipe.currentItem == baseAdapter.itemCount - 1) {
                        setCurrentItem(1, false)
                    } else {
                        setCurrentItem(this@scheduleAutoSwipe.currentItem + 1, true)
                    }
                }
                baseAdapter.countDownTimer?.cancel()
                baseAdapter.scrolling = false
            }

            override fun onTick(millisUntilFinished: Long) {
                if (baseAdapter.ready || !isFullyOnScreen) {
                    baseAdapter.scrolling = false
                    cancel()
                    baseAdapter.wrapAround = true
                } else if (isVisible()) {
                    baseAdapter.scrolling = false
                    cancel()
                    baseAdapter.wrapAround = true
                    startAutoSwipe(
                        this@scheduleAutoSwipe,
                        delayIntervalInMillis,
                        baseAdapter,
                        isVisible,
                        swipeRight
                    )
                }
            }
        }
    }
    // The timer starts only when wrapAround is true, and only the cancel and finish paths set it
    // true again, so a running timer is not started twice.
    if (baseAdapter.wrapAround) {
        baseAdapter.wrapAround = false
        baseAdapter.countDownTimer?.start()
    }
}

fun ViewPager2.setCircularAndAutoSwipeScroll(
    delayIntervalInMillis: Long,
    breadcrumb: Breadcrumb?,
    isPaused: () -> Boolean,
    swipeRight: Boolean
) {
    if (adapter is BaseCoverAdapter<*>) {
        @Suppress("UNCHECKED_CAST")
        val baseAdapter = adapter as BaseCoverAdapter<out Item>
        viewTreeObserver.addOnScrollChangedListener {
            onScrollChanged(
                isPaused,
                baseAdapter,
                delayIntervalInMillis,
                swipeRight
            )
        }
        // Child 0 is ViewPager2's inner RecyclerView, which receives the drag events.
        getChildAt(0).setOnTouchListener { v, event ->
            onPagerTouch(baseAdapter, v, event)
        }
        registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            private var lastPosition = currentItem

            override fun onPageSelected(position: Int) {
                // Direction comes from comparing with the previous selection: 3 to 4 gives
                // SWIPE_RIGHT, while 4 to 3 or an equal position gives SWIPE_LEFT.
                val swipeType =
                    if (lastPosition < position)
                        AnalyticsEvent.SWIPE_RIGHT
                    else
                        AnalyticsEvent.SWIPE_LEFT
                lastPosition = position
                super.onPageSelected(position)
                if (breadcrumb.isNotNull() && breadcrumb?.eventType != AnalyticsEventType.UNKNOWN)
                    AnalyticsTracker.trackSwipe(
                        breadcrumb?.eventType,
                        swipeType,
                        position,
                        baseAdapter.getVisibleIds()
                    )
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Jump from the edge pages back into the inner range to keep the scroll circular
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // With itemCount 6, settling on page 5 moves to page 1, and settling on page 0
                    // moves to page 4.
                    if (currentItem == baseAdapter.itemCount - 1) {
                        setCurrentItem(1, false)
                    } else if (currentItem == 0) {
                        setCurrentItem(baseAdapter.itemCount - 2, false)
                    }
                }
            }
        })
    }
}

private fun ViewPager2.onScrollChanged(
    isPaused: () -> Boolean,
    baseAdapter: BaseCoverAdapter<out Item>,
    delayIntervalInMillis: Long,
    swipeRight: Boolean
) {
    if (isFullyOnScreen && !isPaused() && !baseAdapter.ready && !baseAdapter.scrolling) {
        // isPaused is passed as the isVisible callback, so while it returns true the countdown
        // keeps restarting instead of advancing.
        scheduleAutoSwipe(delayIntervalInMillis, baseAdapter, isPaused, swipeRight)
    }
}

private fun ViewPager2.onPagerTouch(
    baseAdapter: BaseCoverAdapter<out Item>,
    v: View,
    event: MotionEvent
): Boolean {
    // A drag stops the countdown and blocks rescheduling until ACTION_UP or ACTION_CANCEL clears ready.
    if (event.action === MotionEvent.ACTION_MOVE) {
        baseAdapter.countDownTimer?.cancel()
        baseAdapter.wrapAround = true
        baseAdapter.ready = true
        baseAdapter.scrolling = false
    }
    if (event.action === MotionEvent.ACTION_UP || event.action === MotionEvent.ACTION_CANCEL) {
        baseAdapter.ready = false
        baseAdapter.scrolling = false
    }
    // A true result from an OnTouchListener stops the child's own onTouchEvent from running, so
    // the pager's handler decides whether the inner view still gets the event.
    return this.onTouchEvent(event)
}
