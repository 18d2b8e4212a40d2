/*
 * Touch listener that asks the touched view's parent not to intercept, and consumes every event.
 */
package app.callbacks3;

import android.view.MotionEvent;
import android.view.View;

public class DisallowInterceptTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }
}
