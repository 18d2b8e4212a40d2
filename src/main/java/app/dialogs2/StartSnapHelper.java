package app.dialogs2;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

/**
 * Picks a start-aligned view for LinearLayoutManager and falls back to the superclass for any
 * other layout manager.
 */
public class StartSnapHelper extends LinearSnapHelper {

    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;

    /**
     * Created on first use and cached; a later call with a different layout manager still gets the
     * helper built for the first one.
     */
    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    /**
     * The view's decorated start minus the helper's start after padding, e.g. 120 and 16 give 104.
     */
    private int distanceFromStart(View targetView, OrientationHelper helper) {
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    private View findStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {

            int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            boolean isAtEnd = (((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount()-1);

            // Returns null when there is no position or when isAtEnd holds.
            if (first != RecyclerView.NO_POSITION && isAtEnd==false) {
                View firstView = layoutManager.findViewByPosition(first);
                // The first view is kept only if its decorated end is positive and at least half its decorated
                // measurement. Integer division applies, so 101 needs 50. Otherwise the next
                // position is used.
                if (helper.getDecoratedEnd(firstView) >= helper.getDecoratedMeasurement(firstView)/2 && helper.getDecoratedEnd(firstView) > 0) {
                    return firstView;
                } else {
                    // Next view
                    if (((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount()-1) {
                        return null;
                    }
                    else {
                        return layoutManager.findViewByPosition(first + 1);
                    }
                }
            } else {
                return null;
            }
        } else {
            return super.findSnapView(layoutManager);
        }
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // Slot 0 holds the horizontal distance and slot 1 the vertical one; each stays 0 unless
        // canScrollHorizontally() or canScrollVertically() returns true for it.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceFromStart(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceFromStart(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }


    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            // The helper follows canScrollHorizontally(): horizontal when it is true, vertical otherwise.
            if (layoutManager.canScrollHorizontally()) {
                return findStartView(layoutManager, getHorizontalHelper(layoutManager));
            } else {
                return findStartView(layoutManager, getVerticalHelper(layoutManager));
            }
        } else {
            return super.findSnapView(layoutManager);
        }
    }
}
