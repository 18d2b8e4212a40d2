package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import app.log2.PayTvLogger

class TVoDButtonLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
    ) : ButtonLayout(context, attrs) {

    init {
        applyStyle()
    }

    private fun applyStyle() {
        setTvodButtonStyle()
        // bare reference to the logger object, no call on it
        PayTvLogger
    }

    /**
     * The enabled value is ignored and super is not called, so the TVOD style and the View's
     * enabled flag never change here.
     */
    override fun setEnabled(enabled: Boolean) {
        // nothing to do
    }
}
