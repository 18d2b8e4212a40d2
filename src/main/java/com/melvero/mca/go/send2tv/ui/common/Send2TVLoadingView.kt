/*
 * Wraps the loading spinner layout in a LinearLayout that callers toggle with show and hide. Each
 * toggle logs, sets the visibility, then schedules a redraw and a new layout pass.
 */
package com.melvero.mca.go.send2tv.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.melvero.mca.go.send2tv.R
import com.melvero.mca.go.send2tv.log.Send2TVLog

/**
 * Widget encapsulated with the send2TV loading spinner
 */
class Send2TVLoadingView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    init {
        // Passing this as the root attaches the inflated views directly under this LinearLayout,
        // so findViewById below can reach the inner loading layout.
        LayoutInflater.from(context).inflate(R.layout.widget_send2tv_loading, this)

        with(findViewById<View>(R.id.loading_linearlayout)) {
            setBackgroundResource(R.color.transparent)
            setPadding(0, 0, 0, 0)
        }
        requestDisallowInterceptTouchEvent(true)
    }

    fun hide() {
        Send2TVLog.d("Loading view COLLAPSED")

        // INVISIBLE keeps the spinner's space in the parent layout, unlike GONE, so hiding does
        // not shift surrounding views.
        this.visibility = View.INVISIBLE
        this.postInvalidate()
        this.requestLayout()
    }

    fun show() {
        Send2TVLog.d("Loading view EXPANDED")

        this.visibility = View.VISIBLE
        this.postInvalidate()
        this.requestLayout()
    }
}
