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
            horizontalHelper = OrientationHelper.a(layoutManager);
        }
        return horizontalHelper;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.c(layoutManager);
        }
        return verticalHelper;
    }

    /**
     * The view's g() value minus the helper's m() value, e.g. g 120 and m 16 give 104.
     */
    private int distanceFromStart(View targetView, OrientationHelper helper) {
        return helper.g(targetView) - helper.m();
    }

    private View findStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {

            int first = ((LinearLayoutManager) layoutManager).w2();
            boolean isAtEnd = (((LinearLayoutManager) layoutManager).x2() == layoutManager.w0()-1);

            // Returns null when there is no position or when isAtEnd holds.
            if (first != RecyclerView.NO_POSITION && isAtEnd==false) {
                View firstView = layoutManager.a0(first);
                // The first view is kept only if its d value is positive and at least half its e
                // value. Integer division applies, so e 101 needs d 50. Otherwise the next
                // position is used.
                if (helper.d(firstView) >= helper.e(firstView)/2 && helper.d(firstView) > 0) {
                    return firstView;
                } else {
                    // Next view
                    if (((LinearLayoutManager) layoutManager).x2() == layoutManager.w0()-1) {
                        return null;
                    }
                    else {
                        return layoutManager.a0(first + 1);
                    }
                }
            } else {
                return null;
            }
        } else {
            return super.h(layoutManager);
        }
    }

    @Override
    public int[] c(RecyclerView.LayoutManager layoutManager, View targetView) {
        // Slot 0 holds the horizontal distance and slot 1 the vertical one; each stays 0 unless
        // layoutManager.I() or J() returns true for it.
        int[] out = new int[2];
        if (layoutManager.I()) {
            out[0] = distanceFromStart(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.J()) {
            out[1] = distanceFromStart(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }


    @Override
    public View h(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            // The helper follows I(): horizontal when it is true, vertical otherwise.
            if (layoutManager.I()) {
                return findStartView(layoutManager, getHorizontalHelper(layoutManager));
            } else {
                return findStartView(layoutManager, getVerticalHelper(layoutManager));
            }
        } else {
            return super.h(layoutManager);
        }
    }
}
