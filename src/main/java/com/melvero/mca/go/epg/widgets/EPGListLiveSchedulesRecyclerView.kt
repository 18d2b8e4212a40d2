/*
 * Shows one channel's schedules as a horizontal strip that snaps to its centre item. It scrolls
 * only when the adapter holds more than one item. A gesture detector decides whether a touch is
 * mostly horizontal, and once it is, the parent is kept from intercepting until the gesture ends.
 * A scroll listener records the first visible position while scrolling. When a user drag settles,
 * it reports that schedule's start time to the listener and sends a browse-program analytics
 * event.
 */
package com.melvero.mca.go.epg.widgets

import app.epg.LiveScheduleAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvero.mca.go.analytics.types.AnalyticsContentType
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import gestures.BaseGestureListener
import kotlin.math.abs
import app.recycler.BaseRecyclerView
import app.recycler.CenterSnapHelper
import analytics.AnalyticsTracker

class EPGListLiveSchedulesRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    BaseRecyclerView(context, attrs, defStyleAttr) {

    /**
     * Assigned once in init; ScrollGestureListener decides whether a move counts as a horizontal
     * scroll.
     */
    private lateinit var detector: GestureDetectorCompat

    /**
     * Flag to operate the scroll in one gesture
     */
    private var intercepting: Boolean = false

    /**
     * The snap helper is attached here so that drags and flings settle on an item.
     */
    init {
        detector = GestureDetectorCompat(context, ScrollGestureListener())
        val linearSnapHelper = CenterSnapHelper()
        linearSnapHelper.attachToRecyclerView(this)
        /** Tracking the schedule selected after a drag **/
        addOnScrollListener(ScrollListener())
    }

    private fun getFirstVisiblePosition(): Int {
        // Requires a LinearLayoutManager; with any other layout manager this cast throws a
        // ClassCastException.
        val layoutManager = layoutManager as LinearLayoutManager
        return layoutManager.findFirstVisibleItemPosition()
    }

    /**
     * Scroll is only enabled if the adapter.getItemCount > 1
     */
    private fun isScrollEnabled(): Boolean {
        val currentAdapter = adapter
        // No adapter or a single item disables scrolling, for example an adapter holding 1 item
        // returns false.
        return currentAdapter != null && currentAdapter.itemCount > 1
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        // With scrolling disabled the list never intercepts, so the touches go to its children.
        return if (isScrollEnabled()) {
            super.onInterceptTouchEvent(e)
        } else {
            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Stays false when scrolling is disabled, so the event is left unconsumed.
        var touchEventResult = false
        if (isScrollEnabled()) {
            if (!intercepting) {
                // Once the detector reports a horizontal scroll, intercepting stays true for the
                // rest of the gesture and the detector is not consulted again.
                intercepting = detector.onTouchEvent(event)
            }
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                // ACTION_UP or ACTION_CANCEL ends the gesture, so the next gesture starts undecided.
                intercepting = false
            }
            // While intercepting is true, the parent cannot take over the gesture; passing false
            // lets it intercept again.
            parent.requestDisallowInterceptTouchEvent(intercepting)
            touchEventResult = super.onTouchEvent(event)
        }
        return touchEventResult
    }

    /**
     * Used to intercept a horizontal scroll
     */
    inner class ScrollGestureListener : BaseGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            // A move counts as horizontal only when its x distance is greater than its y distance:
            // dx 12 with dy 5 gives true, and equal distances give false.
            return abs(distanceX) > abs(distanceY)
        }
    }

    /**
     * Scroll listener for the different schedules
     */
    inner class ScrollListener : RecyclerView.OnScrollListener() {

        /**
         * Set on DRAGGING and cleared on IDLE, so it stays true through any settling that follows
         * a drag.
         */
        @Volatile
        private var mIsDragging: Boolean = false
        /**
         * Overwritten on every onScrolled call and read when scrolling goes idle.
         */
        private var mFirstVisibleItemPosition: Int = 0

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> mIsDragging = true
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // Only an idle state that follows a user drag is reported; scrolls with no
                    // drag leave the flag false.
                    if (mIsDragging) {
                        /** Sending analytics */
                        (this@EPGListLiveSchedulesRecyclerView.adapter as? LiveScheduleAdapter)?.apply {
                            this.let {
                                if (it.itemCount > 0) {
                                    /**
                                     * Tracking the selected schedule
                                     */
                                    val position =
                                        if (mFirstVisibleItemPosition < it.itemCount) {
                                            mFirstVisibleItemPosition
                                        } else {
                                            it.itemCount - 1
                                        }
                                    it.getScheduleAt(position)
                                        ?.apply {

                                            // The listener receives the start time of the selected
                                            // schedule.
                                            this@EPGListLiveSchedulesRecyclerView.listener?.onIdSelected(this.startTime)

                                            // Builds a channel holding only the adapter's channel
                                            // id and name for the analytics call.
                                            val channel = LiveChannel()
                                            channel.id = it.getChannelId()
                                            channel.name = it.getChannelName()

                                            AnalyticsTracker.trackLiveEvent(
                                                channel,
                                                this,
                                                AnalyticsEventType.BROWSE_EPG_PROGRAM,
                                                -1,
                                                AnalyticsContentType.UNKNOWN
                                            )
                                        }
                                }
                            }

                        }
                    }
                    // Cleared on every idle state, whether or not anything was reported.
                    mIsDragging = false
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Records the first visible position as scrolling happens, for use when the scroll
            // goes idle.
            mFirstVisibleItemPosition = getFirstVisiblePosition()
        }
    }
}
