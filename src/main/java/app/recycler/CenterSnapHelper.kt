/*
 * Snaps a linear list so its first visible item lines up with the start padding, not the centre.
 * findSnapView picks that item, calculateDistanceToFinalSnap turns it into a scroll offset, and
 * the orientation helpers are created on first use and cached. Any other layout manager gets no
 * snap view. Once the last item is fully shown, no view is returned and the list stays where it
 * is.
 */
package app.recycler

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

class CenterSnapHelper : PagerSnapHelper() {

    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null

    // Returns the distance from the start padding to the start of the view that should be aligned.
    private fun distanceToAlign(targetView: View, helper: OrientationHelper): Int {
        // For example, a view starting at 40 px with 16 px start padding gives 24; a negative
        // result scrolls back.
        return helper.getDecoratedStart(targetView) - helper.startAfterPadding
    }

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        // Index 0 holds the x distance and index 1 the y distance; an axis that cannot scroll gets
        // 0.
        val out = IntArray(2)
        when {
            layoutManager.canScrollHorizontally() -> out[0] = distanceToAlign(targetView, getHorizontalHelper(layoutManager))
            else -> out[0] = 0
        }

        when {
            layoutManager.canScrollVertically() -> out[1] = distanceToAlign(targetView, getVerticalHelper(layoutManager))
            else -> out[1] = 0
        }
        return out
    }

    private fun findCenterView(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper): View? {
        if (layoutManager is LinearLayoutManager) {
            val startChild = layoutManager.findFirstVisibleItemPosition()
            val endChild = layoutManager.findLastCompletelyVisibleItemPosition()
            // With 10 items, seeing position 9 completely sets this true and stops snapping.
            val isEndReached = (endChild == layoutManager.itemCount - 1)

            // Snaps to the first visible child while at least half of it is shown, otherwise to the next one.
            // Once the last item is completely visible there is no view to snap to.
            return when {
                startChild != RecyclerView.NO_POSITION && !isEndReached -> {
                    val child = layoutManager.findViewByPosition(startChild)

                    when {
                        // For example, with a 200 px item whose end sits at 120, 120 >= 100 keeps
                        // it; with its end at 80, the next position is chosen.
                        helper.getDecoratedEnd(child!!) >= helper.getDecoratedMeasurement(child) / 2 && helper.getDecoratedEnd(child) > 0 -> child
                        else -> layoutManager.findViewByPosition(startChild + 1)
                    }
                }
                else -> null
            }
        }else{
            return super.findSnapView(layoutManager)
        }
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager is LinearLayoutManager) {
            return when (layoutManager.canScrollHorizontally()) {
                // The scroll axis decides which cached helper measures the children.
                true -> findCenterView(layoutManager, getHorizontalHelper(layoutManager))
                false -> findCenterView(layoutManager, getVerticalHelper(layoutManager))
            }
        } else {
            return null
        }
    }

    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        // Each helper is created on its first call and reused on every later call.
        var result = verticalHelper
        if (result == null) {
            result = OrientationHelper.createVerticalHelper(layoutManager)
            verticalHelper = result
        }
        return result
    }

    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        var result = horizontalHelper
        if (result == null) {
            result = OrientationHelper.createHorizontalHelper(layoutManager)
            horizontalHelper = result
        }
        return result
    }
}
