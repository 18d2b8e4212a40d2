/*
 * A checked text view that, after the standard constructor, applies the app's default font and
 * then a hint or text taken from its XML attributes, both through shared helpers.
 */
package com.melvero.mca.go.common.widgets.textsviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import app.display.TextUtilsKt;

public class DecoratorCheckedTextView extends AppCompatCheckedTextView {

    public DecoratorCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TextUtilsKt.applyDefaultFont(this, attrs);
        TextUtilsKt.setHintOrText(this, attrs);
    }
}
