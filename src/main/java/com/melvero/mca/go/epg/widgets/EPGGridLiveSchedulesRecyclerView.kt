package com.melvero.mca.go.epg.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import app.recycler.BaseRecyclerView

class EPGGridLiveSchedulesRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    BaseRecyclerView(context, attrs, defStyleAttr) {


    /**
     * We need to disable the scroll gesture but being able to select
     * It is being done by consuming TOUCH MOVE events.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_MOVE is swallowed; DOWN, UP and CANCEL still pass through, so taps keep
        // selecting items.
        if (MotionEvent.ACTION_MOVE == ev.action) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }
}
