/*
 * Text view that, when constructed, passes its attribute set to setDefaultFontFamily and then to
 * getUpdatedStringFromAttributes.
 */
package com.melvero.mca.go.send2tv.ui.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class Send2TVDecoratorTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // This runs after the superclass constructor has returned.
        customizeText(context, attrs)
    }

    private fun customizeText(context: Context, set: AttributeSet?) {
        setDefaultFontFamily(context, set)
        getUpdatedStringFromAttributes(set)
    }

}
