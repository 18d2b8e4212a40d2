/*
 * Button that takes its text or hint from XML attributes through TextUtilsKt, then applies a small
 * text size, the preference-button color and background, centered gravity and fixed horizontal
 * padding.
 */
package com.melvero.mca.go.common.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import ar.onvideo.R;

import app.display.TextUtilsKt;

public class DecoratorPreferenceButton  extends Button
{
	public DecoratorPreferenceButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		applyStyle(context, attrs);
	}
	
	
	/**
	 * Aplica el estilo componente.
	 */
	private void applyStyle(Context context, AttributeSet attrs)
	{
		TextUtilsKt.setHintOrText(this, attrs);
		// getDimension already returns pixels, so the PX unit keeps the size from being scaled a
		// second time.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_small));
		
		setTextColor(context.getResources().getColor(R.color.textcolor_pref_button));
		setClickable(true);
		setGravity(Gravity.CENTER);
		// The 80 is in raw pixels, not dp, so its apparent width changes with screen density.
		setPadding(80, 0, 80, 0);
		setBackgroundResource(R.drawable.background_pref_button);
	}
}
