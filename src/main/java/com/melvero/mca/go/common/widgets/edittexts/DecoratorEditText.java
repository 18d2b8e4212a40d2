/*
 * EditText that, when inflated, applies the default font and then the text or hint from its XML
 * attributes through TextUtilsKt helpers.
 */
package com.melvero.mca.go.common.widgets.edittexts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import app.display.TextUtilsKt;

public class DecoratorEditText  extends EditText
{
	public DecoratorEditText(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		applyStyle(attrs);
	}
	
	
	/**
	 * Aplica el estilo del componente
	 */
	private void applyStyle(AttributeSet attrs)
	{
		TextUtilsKt.applyDefaultFont(this, attrs);
		TextUtilsKt.setHintOrText(this, attrs);
	}
}
