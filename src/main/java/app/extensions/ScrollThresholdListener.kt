/*
 * Fires a callback from GestureDetector scroll events whenever the vertical scroll delta falls
 * below a given distance.
 */
package app.extensions

import android.view.GestureDetector
import android.view.MotionEvent

class ScrollThresholdListener(
    private val distance: Float,
    private val listener: () -> Unit
) : GestureDetector.SimpleOnGestureListener() {

    companion object {
    }

    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // The listener runs on every qualifying scroll event, so one gesture may fire it many
        // times.
        if (distanceY < distance) {
            listener.invoke()
        }
        return super.onScroll(e1, e2, distanceX, distanceY)
    }
}
