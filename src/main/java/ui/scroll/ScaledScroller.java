/*
 * Extends Android's Scroller so that each five-argument startScroll call runs for its requested
 * duration multiplied by a settable factor. The factor starts at 1.0, which leaves timing
 * unchanged.
 */
package ui.scroll;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {

    // --------------------------------------------------------------------------------------
    //  Members Setup
    // --------------------------------------------------------------------------------------

    private double scaleFactor = 1.0;


    // --------------------------------------------------------------------------------------
    //  Constructors
    // --------------------------------------------------------------------------------------

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }


    // --------------------------------------------------------------------------------------
    //  Accessors
    // --------------------------------------------------------------------------------------

    public void setScaleFactor(double scaleFactor) {
        // Takes effect on the next startScroll only; a scroll already running keeps its duration.
        // A factor of 2.5 turns a 200 ms request into 500 ms.
        this.scaleFactor = scaleFactor;
    }


    // --------------------------------------------------------------------------------------
    //  Overrides & Implementations
    // --------------------------------------------------------------------------------------

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is cast to int, which truncates: 250 ms at 0.5 gives 125, and 3 ms at 0.5
        // gives 1 rather than 1.5.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scaleFactor));
    }

}
