/*
 * Rounded variant of ButtonLayout. It overrides only the primary, secondary and disabled
 * background drawables and inherits everything else unchanged.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import ar.onvideo.R

class RoundedButtonLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet):ButtonLayout(context, attrs) {
    override fun getPrimaryBackground(): Int =
        R.drawable.background_primary_button_rounded

    override fun getSecondaryBackground(): Int =
        R.drawable.background_secondary_button_rounded

    override fun getDisabledBackground(): Int =
        R.drawable.background_button_disabled_rounded

}
