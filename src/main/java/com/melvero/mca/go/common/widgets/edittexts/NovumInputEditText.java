package com.melvero.mca.go.common.widgets.edittexts;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

import app.display.TextUtilsKt;

/**
 * Text field of the sign-in and PIN-reset forms, placed inside a LoginTextInputLayout (a material
 * TextInputLayout, which expects a TextInputEditText child). Styled like DecoratorEditText.
 */
public class NovumInputEditText extends TextInputEditText
{
	public NovumInputEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		TextUtilsKt.applyDefaultFont(this, attrs);
		TextUtilsKt.setHintOrText(this, attrs);
	}
}
