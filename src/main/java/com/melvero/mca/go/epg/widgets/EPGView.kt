/*
 * Hosts a horizontal timeline, a now-line and a channel grid, and takes every touch itself so it
 * can route events to those children and switch between the ON_NOW and FUTURE modes with
 * horizontal swipes. All time values and the selected mode are read from or written to the
 * activity's view model on each access, so this view keeps little time state of its own. The
 * timeline's layout manager clamps scrolling between the current time and the last program time.
 * Property initializers run in declaration order before init, so binding and the timeline pieces
 * exist by the time init wires them together.
 */
package com.melvero.mca.go.epg.widgets

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ar.onvideo.R

import app.epg.TimelineAdapter

import app.epg4.EpgLayout

import app.extensions.formatTimestamp
import app.extensions.hide
import app.extensions.makeInvisible
import app.extensions.makeVisible
import app.extensions.setLeftMargin

import app.display.isSameDay

import app.lantarix.OnIdSelectedListener

import app.log2.PayTvLogger

import app.recycler.ScheduleFilter

import app.ui.binding.EpgBinding

import com.melvero.mca.gvpclient.model.app.EPGType

import epg.viewmodel.EPGActivityViewModel

import app.viewmodel.getViewModel

import java.util.Timer
import java.util.TimerTask

import kotlin.math.absoluteValue
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

import org.koin.core.KoinComponent

class EPGView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attributeSet, defStyle), KoinComponent {
    companion object {
        /**
         * Compared against the x distance between the down and up events, so it is measured in
         * pixels.
         */
        const val FUTURE_EPG_SWIPE_THRESHOLD = 180
    }

    val epgChannelsRecyclerView: EPGChannelsRecyclerView

    var onChannelListener: OnIdSelectedListener? = null
    /**
     * Seconds covered by the whole view width, set in onSizeChanged.
     */
    private var widthOffset: Long = 0L
    /**
     * Seconds covered by the width left after the channel column, used to clamp forward timeline
     * scrolling.
     */
    private var startOffset: Long = 0L

    /**
     * Set on ACTION_DOWN and read again on ACTION_UP to measure the swipe.
     */
    private var downX = 0f
    private var lastX = 0f
    /**
     * Volatile because the unlock runs on a Timer thread, not on the UI thread.
     */
    @Volatile
    private var inputLocked = false
    /**
     * Starts false, so mode-switch swipes are ignored until enableSwipe is called.
     */
    private var swipeEnabled = false

    // Lazily resolves the activity's view model on first access
    private val activityViewModel: EPGActivityViewModel by object : ReadOnlyProperty<ViewGroup, EPGActivityViewModel> {
        private var viewModel: EPGActivityViewModel? = null

        // The cast throws ClassCastException if the view was not created with a FragmentActivity
        // context.
        private fun createViewModel(thisRef: ViewGroup): EPGActivityViewModel {
            val context = thisRef.context
            return (context as FragmentActivity).getViewModel(EPGActivityViewModel::class, null, null)
        }

        // Resolves the view model on the first read and returns the cached instance after that.
        override fun getValue(thisRef: ViewGroup, property: KProperty<*>): EPGActivityViewModel {
            var current = viewModel
            if (current == null) {
                current = createViewModel(thisRef)
                viewModel = current
            }
            return current
        }
    }
    private val selectedTimestamp: Long get() = activityViewModel.currentTime
    private val currentTimestamp: Long get() = activityViewModel.currentTimeMinutes
    private val maxProgramTime: Long get() = activityViewModel.endTime
    private val epgGridState: ScheduleFilter get() = activityViewModel.selectedTab
    private fun setEpgGridState(value: ScheduleFilter) { activityViewModel.selectedTab = value }

    /**
     * Reading currentTimestamp here already resolves the view model during construction.
     */
    private val timelineAdapter: TimelineAdapter = TimelineAdapter(currentTimestamp)
    private val timelineLayoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
        override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
            // A backward scroll that would pass the current time is shortened so it stops exactly
            // there. A forward scroll that would take the right edge (selected time plus
            // startOffset) past maxProgramTime is shortened so it stops exactly at that edge.
            // Every other dx passes through unchanged.
            val resultingDx =  when {
                dx < 0 -> if (selectedTimestamp + EpgLayout.pixelsToSeconds(dx) < currentTimestamp) {
                    EpgLayout.secondsToPixels(currentTimestamp - selectedTimestamp)
                } else {
                    dx
                }
                selectedTimestamp + startOffset + EpgLayout.pixelsToSeconds(dx) > maxProgramTime -> {
                    EpgLayout.secondsToPixels(maxProgramTime - (selectedTimestamp + startOffset))
                }
                else -> dx
            }
            return super.scrollHorizontallyBy(resultingDx, recycler, state)
        }
    }

    /**
     * Inflated with attachToParent true, so the layout's children become children of this view.
     */
    private val binding: EpgBinding = EpgBinding.inflate(LayoutInflater.from(context), this, true)

    fun switchGridState(state: ScheduleFilter) {
        PayTvLogger.d { "switchGridState $state" }
        // Repeating the current mode returns early, so visibility is not touched and input is not
        // locked.
        if (state == epgGridState) return
        when (state) {
            ScheduleFilter.ON_NOW -> {
                setEpgGridState(ScheduleFilter.ON_NOW)
                epgChannelsRecyclerView.stopScroll()
                binding.timelineRecyclerView.makeInvisible()
                binding.epgNowLine.hide()
            }
            else -> {
                setEpgGridState(state)
                epgChannelsRecyclerView.stopScroll()
                binding.timelineRecyclerView.makeVisible()
                binding.epgNowLine.makeVisible()
            }
        }
        // Ignore touch input for a second while the grid switches
        inputLocked = true
        // Each call starts a new one-shot Timer, and the task cancels it after clearing the lock
        // so its thread can end.
        with(Timer()) {
            val timerTask = object : TimerTask() {
                override fun run() {
                    inputLocked = false
                    this@with.cancel()
                }
            }
            this.schedule(timerTask, 1000)
        }
    }

    fun disableSwipe() {
        swipeEnabled = false
    }

    fun enableSwipe() {
        swipeEnabled = true
    }

    /**
     * Always returns true and never calls super, so children receive events only through
     * redispatchTouchEvent, and only while input is unlocked.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        PayTvLogger.d { "event $ev $epgGridState" }
        if (inputLocked) return true

        var newEvent = ev

        when (newEvent.actionMasked) {
            // Secondary-pointer events are dropped, so children only ever see single-pointer
            // gestures.
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> return true

            MotionEvent.ACTION_DOWN -> {
                downX = newEvent.x
            }

            MotionEvent.ACTION_MOVE -> {
                // In ON_NOW, moves are rebuilt with x pinned to downX, so children see only
                // vertical movement and the grid cannot scroll in time.
                if (epgGridState == ScheduleFilter.ON_NOW) {
                    newEvent = MotionEvent.obtain(
                        newEvent.downTime,
                        newEvent.eventTime,
                        newEvent.action,
                        downX,
                        newEvent.y,
                        newEvent.metaState
                    )
                }
            }

            MotionEvent.ACTION_UP -> {
                lastX = newEvent.x

                // Example: down at 500 and up at 300 give -200. The absolute value of 200 is over
                // 180 and the finger moved left, so from ON_NOW this counts as a swipe to FUTURE.
                val deltaX = lastX - downX

                when {
                    epgGridState == ScheduleFilter.ON_NOW && isSwipeToFuture(deltaX) -> {
                        switchGridState(ScheduleFilter.FUTURE)
                        activityViewModel.setCurrentTime(-1L)
                        // The up event that switched modes is consumed here, so the children never
                        // receive it.
                        return true
                    }

                    epgGridState == ScheduleFilter.FUTURE -> {
                        // Going back to ON_NOW needs a rightward swipe over the threshold while
                        // the selected time is on the same day as now.
                        val canBeSwiped = isSwipeToPast(deltaX)
                            && isSameDay(currentTimestamp, selectedTimestamp)
                            && !inputLocked
                        if (canBeSwiped) {
                            switchGridState(ScheduleFilter.ON_NOW)
                            activityViewModel.setCurrentTime(-1L)
                            return true
                        }
                    }
                }
            }
        }

        // Both children get the same event, with the timeline first.
        if (!inputLocked) {
            redispatchTouchEvent(newEvent, binding.timelineRecyclerView)
            redispatchTouchEvent(newEvent, epgChannelsRecyclerView)
        }
        return true
    }

    // Shifts the event up by the timeline height before passing it to the child view
    private fun <T : View> redispatchTouchEvent(newEvent: MotionEvent, genericView: T) {
        // Shifting y up by the timeline's height puts the event in the coordinates the children
        // expect.
        val tlHeight = binding.timelineRecyclerView.height
        val epgEvent = MotionEvent.obtain(
            newEvent.downTime,
            newEvent.eventTime,
            newEvent.action,
            newEvent.x,
            newEvent.y - tlHeight,
            newEvent.metaState
        )
        try {
            genericView.dispatchTouchEvent(epgEvent)
        } catch (e: IllegalArgumentException) {
            PayTvLogger.e(e)
        }
    }

    private fun isSwipeToFuture(deltaX: Float): Boolean {
        // The finger must move left by more than the threshold, and swipes must be enabled.
        return deltaX.absoluteValue > FUTURE_EPG_SWIPE_THRESHOLD && downX > lastX && swipeEnabled
    }

    private fun isSwipeToPast(deltaX: Float): Boolean {
        // This is the mirror of isSwipeToFuture: the finger must move right by more than the
        // threshold.
        return deltaX.absoluteValue > FUTURE_EPG_SWIPE_THRESHOLD && lastX > downX && swipeEnabled
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The gesture exclusion area is reapplied only when layout reports a change.
        setExclusionRects(changed)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        widthOffset = EpgLayout.pixelsToSeconds(w)
        // Example: if the width is 1000 px and the channel column is 200 px, startOffset is the
        // number of seconds covered by 800 px.
        startOffset = widthOffset - EpgLayout.pixelsToSeconds(EpgLayout.getEpgColumnWidth(EPGType.GRID))
    }

    private fun setExclusionRects(redefineRectangle: Boolean) {
        // The rectangle covers the full width and a top strip as tall as max_dp_gestures. It is
        // rebuilt each time but applied only when redefineRectangle is true.
        val exclusionRects = listOf(
            Rect(0, 0, width,
                resources.getDimension(R.dimen.max_dp_gestures).toInt()
            )
        )
        if (redefineRectangle) {
            PayTvLogger.d { exclusionRects.toString() }
            ViewCompat.setSystemGestureExclusionRects(this, exclusionRects)
        }
    }

    fun setTimestamp(timestamp: Long) {
        PayTvLogger.d { "timestamp ${timestamp.formatTimestamp()}" }
        // setCurrentTime(-1L) calls in dispatchTouchEvent pass this same value, which is ignored
        // here.
        if(timestamp == -1L) return
        // findSlot gives a slot index and that slot's timestamp. The offset is the pixel width of
        // their difference, so when the requested time is later than the slot start the slot
        // shifts left by that amount.
        val (bestTimelineIndex, epgTimeStamp) = timelineAdapter.findSlot(timestamp)

        timelineLayoutManager.scrollToPositionWithOffset(bestTimelineIndex, EpgLayout.secondsToPixels(epgTimeStamp - timestamp))

        binding.epgNowLine.x = computeScrollOffset(timestamp)
    }

    fun refreshTimestamp() {
        setTimestamp(selectedTimestamp)
    }

    /**
     * At timestamp equal to the current time the line sits at epg_initial_scroll. Later timestamps
     * move it left by their pixel distance from now.
     */
    private fun computeScrollOffset(timestamp: Long): Float {
        return resources.getDimension(R.dimen.epg_initial_scroll)
            .minus(
                EpgLayout.secondsToPixels(
                    timestamp - currentTimestamp
                ).toFloat()
            )
    }

    init {
        epgChannelsRecyclerView = binding.channels.recyclerView

        with(binding.timelineRecyclerView) {
            layoutManager = timelineLayoutManager
            // dx is the change from a single scroll callback, so the time sent to the listener is
            // selectedTimestamp plus this step only, not the total scrolled distance.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val timestamp = selectedTimestamp + EpgLayout.pixelsToSeconds(dx)
                    binding.epgNowLine.x = computeScrollOffset(timestamp)
                    onChannelListener?.onIdSelected(timestamp)
                }
            }
            )
        }
        with(binding.timelineRecyclerView) {
            adapter = timelineAdapter
        }

        // Positions the timeline before the mode is chosen, so the timeline already has an offset
        // even if ON_NOW then hides it.
        setTimestamp(selectedTimestamp)

        // The starting mode follows the day: ON_NOW when the selected time is today, FUTURE
        // otherwise.
        switchGridState(
            if (isSameDay(selectedTimestamp, currentTimestamp))
                ScheduleFilter.ON_NOW
            else
                ScheduleFilter.FUTURE
        )

        val epgLineScrollOffset =
            EpgLayout.secondsToPixels(selectedTimestamp - currentTimestamp).toFloat()

        // The same x that setTimestamp above gives the now line.
        binding.epgNowLine.x = (
                resources.getDimension(R.dimen.epg_initial_scroll) - epgLineScrollOffset
                )

        // The left margin equals the channel column width plus the initial scroll, the same x the
        // now-line gets at the current time, measured from the grid's left edge.
        binding.epgLine.setLeftMargin(
            EpgLayout.getEpgColumnWidth(EPGType.GRID) + resources.getDimension(R.dimen.epg_initial_scroll)
                .toInt()
        )
    }
}
