/*
 * An AppCompatButton that, during construction, passes its XML attribute set first to the
 * default-font display extension and then to the hint-or-text one.
 */
package com.melvero.mca.go.common.widgets.buttons

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import app.display.applyDefaultFont
import app.display.setHintOrText

/**
 * Button configured from its XML attributes.
 */
class DecoratorButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {

    init {
        applyAttributes(attrs)
    }

    private fun applyAttributes(set: AttributeSet?) {
        applyDefaultFont(set)
        setHintOrText(set)
    }
}
