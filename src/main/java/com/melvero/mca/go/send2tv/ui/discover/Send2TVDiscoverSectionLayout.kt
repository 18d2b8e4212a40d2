/*
 * Inflates a section with a title and a device list, and lets a discover adapter fill that list.
 * It also lets a gesture detector watch touches on the list. A touch listener passes an event to
 * the detector only when the list's first and last item views are on screen, or when no adapter is
 * set. In all other cases the RecyclerView handles the touch normally. setSectionTitle changes
 * only the heading text.
 */
package com.melvero.mca.go.send2tv.ui.discover

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.melvero.mca.go.send2tv.R

internal class Send2TVDiscoverSectionLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttribute: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttribute) {

    private val recyclerView: RecyclerView
    private val tvSectionName: TextView

    init {
        val v = LayoutInflater.from(context)
            .inflate(R.layout.item_s2tv_discover_section, this, true)
        recyclerView = v.findViewById(R.id.rv_discover_devices)
        tvSectionName = v.findViewById(R.id.tv_section_name)
    }

    fun setAdapter(adapter: Send2TVDiscoverAdapter, gestureDetector: GestureDetector) {
        with(recyclerView) {
            this.adapter = adapter
            addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                // Gestures are only intercepted when the first and last items are both visible
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean =
                    rv.adapter?.let {
                        // getChildAt takes an index among attached child views, not an adapter
                        // position. With 5 items but only 3 attached children, getChildAt(4) is
                        // null and the check fails.
                        if (it.itemCount > 0 && rv.getChildAt(0)?.getGlobalVisibleRect(Rect()) == true && rv.getChildAt(
                                it.itemCount - 1
                            )?.getGlobalVisibleRect(Rect()) == true
                        ) {
                            // If the detector returns true, the rest of the gesture goes to this
                            // listener instead of the RecyclerView's own scrolling.
                            return gestureDetector.onTouchEvent(e)
                        }
                        false
                    }
                    ?: gestureDetector.onTouchEvent(e)

                // Events from an intercepted gesture end up here and are ignored; the detector
                // already saw the event that caused the interception.
                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            })
        }
    }

    fun setSectionTitle(title: String?) {
        // A null title clears the heading text.
        tvSectionName.text = title
    }
}
