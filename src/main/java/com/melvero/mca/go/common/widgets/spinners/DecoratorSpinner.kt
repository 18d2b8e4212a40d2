package com.melvero.mca.go.common.widgets.spinners

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatSpinner
import ar.onvideo.R

/**
 * This spinner swaps its arrow image when it is opened and closed.
 *
 */
class DecoratorSpinner @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0) : AppCompatSpinner(context, attrs, defStyleAttr) {

    /**
     * A spinner has no close callback, so the open state is tracked here.
     */
    private var spinnerOpen = false

    interface SpinnerEventsListener

    private val isSpinnerOpen: Boolean
        get() = spinnerOpen

    private fun closeSpinner() {
        spinnerOpen = false
        setArrowImage(true)
    }

    /**
     * This method needs the ID [R.id.arrow_image] setted on adapter for update the drawable
     *
     * @param isDown
     */
    private fun setArrowImage(isDown: Boolean) {
        // Looked up among this spinner's children, i.e. the item view the adapter supplied; if the
        // id is absent, nothing changes.
        val imageView = findViewById<ImageView>(R.id.arrow_image)

        if (imageView != null)
            imageView.setImageResource(if (isDown) R.drawable.ic_arrow_down else R.drawable.ic_arrow_up)
    }

    /*
     * PUBLIC
     */

    // The listener is not kept; no events are dispatched to it.
    fun setSpinnerEventsListener(listener: SpinnerEventsListener?) {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The open dropdown holds window focus. Regaining focus while marked open is treated as
        // the dropdown closing.
        if (isSpinnerOpen && hasFocus) {
            closeSpinner()
        }
    }

    override fun performClick(): Boolean {
        // The arrow flips before super shows the dropdown.
        spinnerOpen = true
        setArrowImage(false)

        return super.performClick()
    }
}
