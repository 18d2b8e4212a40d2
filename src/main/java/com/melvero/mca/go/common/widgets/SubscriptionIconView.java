/*
 * Custom view that draws a filled right triangle over its top-right half, painted in the color of
 * its XML background. The background itself is then cleared to transparent. show() recolors the
 * triangle with the subscription color and makes the view visible.
 */
package com.melvero.mca.go.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import ar.onvideo.R;

public class SubscriptionIconView extends View
{
	private Paint paint;
	private Path path;
	
	/**
	 * Resolved during construction, after the View constructor has run, so getResources is already
	 * usable.
	 */
	private final int subscriptionColor = getResources().getColor(R.color.subscription);
	
	
	public SubscriptionIconView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);

		initPaint();
	}

	
	private void initPaint()
	{
		paint = new Paint();
		
		// The background must be a ColorDrawable; a missing background or any other drawable type
		// throws here.
		int color = ((ColorDrawable) this.getBackground()).getColor();
		paint.setColor(color);
		
		path = new Path();
		
		// Clears the background so only the triangle is visible.
		super.setBackgroundColor(Color.TRANSPARENT);
		this.postInvalidate();
	}
	
	public void show()
	{
		setColor(subscriptionColor);
		setVisibility(VISIBLE);
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);

		// Rebuilt on every draw so size changes apply; for a 40x20 view the corners are (0,0),
		// (40,0) and (40,20).
		path.reset();
		path.moveTo(0,0);
		path.lineTo(this.getWidth(),0);
		path.lineTo(this.getWidth(), this.getHeight());
		path.lineTo(0, 0);
		path.close();

		canvas.drawPath(path, paint);
	}
	
	
	public void setColor(int color)
	{
		paint.setColor(color);
		this.postInvalidate();
	}
}
