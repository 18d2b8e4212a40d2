/*
 * A login-screen variant of ButtonLayout. At construction it applies the submit-button style, the
 * primary-button text color and a semibold font. It then offers setters that swap in fixed login
 * string resources.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import ar.onvideo.R

class LoginButtonLayout(context: Context, attr: AttributeSet) : ButtonLayout(context, attr) {

    init {
        applyButtonStyle()
    }

    /**
     * Runs from init, so the styling is in place before any text setter is called. It relies on
     * binding and setLoginSubmitButton inherited from ButtonLayout.
     */
    private fun applyButtonStyle() {
        setLoginSubmitButton()
        binding.textDetail.setTextColor(ContextCompat.getColor(context, R.color.textcolor_primary_button))
        val font = ResourcesCompat.getFont(context, R.font.opensans_semibold)
        binding.textDetail.typeface = font
    }

    fun setOkText() {
        setText(R.string.login_button_ok)
    }

    fun setResetPinText() {
        setText(R.string.reset_pin_start_auth)
    }

    fun setStartNowText() {
        setText(R.string.login_oidc_start_now)
    }

    fun setOidcProviderText() {
        setText(R.string.login_oidc_vivo)
    }

}
