/*
 * Calls listener on each scroll step that moves down by more than a threshold.
 */
package com.melvero.mca.go.send2tv.ui.common

import android.view.GestureDetector
import android.view.MotionEvent

class DownGestureDetector(private val distance: Float, private val listener: () -> Unit) :
    GestureDetector.SimpleOnGestureListener() {

    companion object {
        const val MIN_DISTANCE = -5F
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // distanceY is the previous Y minus the current Y, so a move from y=100 to y=110 gives
        // -10, which is below MIN_DISTANCE -5 and fires the listener.
        if (distanceY < distance) {
            listener()
        }
        return super.onScroll(e1, e2, distanceX, distanceY)
    }
}
