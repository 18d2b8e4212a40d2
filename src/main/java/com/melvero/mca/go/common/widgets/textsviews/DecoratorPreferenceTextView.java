/*
 * A text view for preference rows that fills its hint or text from XML attributes, then sets a
 * fixed text size and the summary color. Both override any size or color given in the layout.
 */
package com.melvero.mca.go.common.widgets.textsviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import ar.onvideo.R;

import app.display.TextUtilsKt;

public class DecoratorPreferenceTextView extends AppCompatTextView {

    public DecoratorPreferenceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        customizeText(context, attrs);
    }

    @SuppressLint("ResourceType")
    private void customizeText(Context context, AttributeSet attrs) {
        TextUtilsKt.setHintOrText(this, attrs);
        // getDimension returns pixels, so the size is applied unscaled with COMPLEX_UNIT_PX.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));
        // The color is read straight from resources, with no theme applied.
        setTextColor(context.getResources().getColor(R.color.textcolor_pref_summary));
    }
}
