/*
 * Behavior for a FloatingActionButton in a CoordinatorLayout that starts a FabAnimator on the
 * button when consumed vertical scroll exceeds 2 pixels and the button is not visible. The
 * animator's start hook swaps the button's icon to the filter drawable. The footbar and filter
 * overlay views are looked up lazily and cached on first success. While an animation runs,
 * overlayShown blocks a second start. When a nested scroll stops, a fixed value of 3 is passed, so
 * the check can fire even without further movement.
 */
package com.melvero.mca.go.common.animations;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;

import animators.FabAnimator;

import ar.onvideo.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior
{
	/**
	 * Resource ids and the drawable id are shared by every instance of the behavior.
	 */
	private static int footbarId = R.id.footbar;
	private static int filterOverlayId = R.id.filter_overlay;
	private static int filterIconRes = R.drawable.ic_icon_filter_01;

	private boolean overlayShown;
	/**
	 * Kept from construction because the animator listener needs it to load a themed drawable.
	 */
	private Context context;
	private View footbar;
	private View filterOverlay;
	
    public ScrollAwareFABBehavior(Context context, AttributeSet attributeSet) 
    {
        this.context = context;
    }

	private void updateFab(int dy, final FloatingActionButton button, CoordinatorLayout coordinatorLayout)
	{
		// A null result is not cached, so the lookup is retried on the next scroll event until the
		// view is found.
		if (footbar == null) {
			footbar = coordinatorLayout.findViewById(footbarId);
		}
		
		if (filterOverlay == null) {
			filterOverlay = coordinatorLayout.findViewById(filterOverlayId);
		}

		// All three conditions must hold: with dy 2 nothing happens, and with dy 3 the animation
		// starts only if the button is INVISIBLE or GONE and no animation is running.
		if (dy > 2 && !overlayShown && button.getVisibility() != View.VISIBLE) {
			animateFilterIcon(button);
		}
	}
	
	
	private void animateFilterIcon(final FloatingActionButton button)
	{
		FabAnimator.of(button)
			.setListener(new FabAnimator.Listener() {
			
				@Override
				public void onStart() 
				{
					// Set when the animation starts, so scroll events arriving before onEnd cannot
					// start another one.
					overlayShown = true;
					Resources resources = context.getResources();
					Drawable filterIcon = ResourcesCompat.getDrawable(resources, filterIconRes, context.getTheme());
					button.setImageDrawable(filterIcon);
				}
				
				@Override
				public void onEnd() 
				{
					overlayShown = false;
				}
			})
			.start(footbar);
	}

	
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton button, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) 
    {
        super.onNestedScroll(coordinatorLayout, button, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        updateFab(dyConsumed, button, coordinatorLayout);
    }

    
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton button, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) 
    {
    	updateFab(dyConsumed, button, coordinatorLayout);
        super.onNestedScroll(coordinatorLayout, button, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
    }
    
    
    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton button, View target, int type)
    {
    	// 3 is the smallest value that passes the dy > 2 check, so ending a scroll alone can start
    	// the animation.
    	updateFab(3, button, coordinatorLayout);
        super.onStopNestedScroll(coordinatorLayout, button, target, type);
    }
}
