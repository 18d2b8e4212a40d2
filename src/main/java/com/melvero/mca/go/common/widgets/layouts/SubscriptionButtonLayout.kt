/*
 * Adds subscription styling to a `ButtonLayout`. At construction it gives the inherited
 * `detailRoot` the subscription background. It also replaces the enabled handling: clickability,
 * background and text colour change together on `detailRoot` and `textDetail`.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import ar.onvideo.R
import app.log2.PayTvLogger

class SubscriptionButtonLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ButtonLayout(context, attrs) {

    init {
        applyStyle()
    }

    private fun applyStyle() {
        binding.detailRoot.setBackgroundResource(R.drawable.background_subscription_button)
        // bare reference to the logger object, no call on it
        PayTvLogger
    }


    /**
     * When enabled, the background depends on the inherited `mIsPrimary`, subscription for primary
     * and secondary otherwise. When disabled, it uses the disabled drawable and colour, and clicks
     * on `detailRoot` stop.
     */
    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            val backgroundId =
                if (mIsPrimary) R.drawable.background_subscription_button else R.drawable.background_secondary_button
            binding.detailRoot.isClickable = true
            binding.detailRoot.setBackgroundResource(backgroundId)
            binding.textDetail.setTextColor(
                ContextCompat.getColor(context, R.color.textcolor_primary_button)
            )
        } else {
            binding.detailRoot.isClickable = false
            binding.detailRoot.setBackgroundResource(R.drawable.background_button_disabled)
            binding.textDetail.setTextColor(
                ContextCompat.getColor(context, R.color.textcolor_primary_button_disabled)
            )
        }
    }
}
