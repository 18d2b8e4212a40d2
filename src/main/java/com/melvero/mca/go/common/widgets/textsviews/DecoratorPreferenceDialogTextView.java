/*
 * A text view for preference dialogs that fills its hint or text from XML attributes, then sets a
 * fixed text size and dialog text color. These are set after the superclass constructor, so they
 * override any size or color given in the layout.
 */
package com.melvero.mca.go.common.widgets.textsviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import ar.onvideo.R;

import app.display.TextUtilsKt;

public class DecoratorPreferenceDialogTextView extends AppCompatTextView {
    public DecoratorPreferenceDialogTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        customizeText(context, attrs);
    }

    @SuppressLint("ResourceType")
    private void customizeText(Context context, AttributeSet attrs) {
        TextUtilsKt.setHintOrText(this, attrs);
        // getDimension already returns pixels, so COMPLEX_UNIT_PX applies the dimension without
        // scaling it again.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));
        setTextColor(ContextCompat.getColor(context, R.color.textcolor_pref_dialog));
    }
}
