/*
 * Turns raw touches on a view into four swipe callbacks and a long-press callback for subclasses
 * to override. onTouch hands each event to a GestureDetector, whose inner listener classifies a
 * fling by its dominant axis, then by distance and speed thresholds.
 */
package app.display

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

open class SwipeTouchListener(context: Context) : View.OnTouchListener {
    private val detector: GestureDetector = GestureDetector(context, SwipeDetector())

    open fun onSwipeDown() {}
    open fun onSwipeUp() {}
    open fun onSwipeLeft() {}
    open fun onSwipeRight() {}

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean = detector.onTouchEvent(motionEvent)

    open fun onLongPress2() {}

    private inner class SwipeDetector : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true claims the gesture; otherwise the detector would not get the later events
         * and no fling would be reported.
         */
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onFling(event1: MotionEvent, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            try {
                val deltaY = event2.y - event1.y
                val deltaX = event2.x - event1.x
                // Horizontal wins only when its travel is strictly larger, so a perfect diagonal
                // counts as vertical.
                if (abs(deltaX) > abs(deltaY).toFloat()) {
                    // Both travel (over 100 px) and speed (over 100 px per second) must pass. For
                    // example, a 150 px move at 80 px/s is ignored and returns false.
                    if (abs(deltaX) > SWIPE_THRESHOLD.toFloat() && abs(velocityX) > SWIPE_VELOCITY_THRESHOLD.toFloat()) {
                        if (deltaX > 0.0f) {
                            onSwipeRight()
                            return true
                        }
                        onSwipeLeft()
                        return true
                    }
                } else if (abs(deltaY) > SWIPE_THRESHOLD.toFloat() && abs(velocityY) > SWIPE_VELOCITY_THRESHOLD.toFloat()) {
                    // Screen y grows downward, so a positive deltaY is a downward swipe.
                    if (deltaY > 0.0f) {
                        onSwipeDown()
                        return true
                    }
                    onSwipeUp()
                    return true
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            return false
        }

        override fun onLongPress(e: MotionEvent) {
            onLongPress2()
        }
    }

    companion object {
        private const val SWIPE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100
    }
}
