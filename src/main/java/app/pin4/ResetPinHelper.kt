/*
 * Helpers for the purchase PIN: a four-digit format check, and setup for the reset-PIN TextView,
 * which reads SessionFacade at call time and picks one of two presentations.
 */
@file:JvmName("ResetPinHelper")

package app.pin4

import android.app.Activity
import android.app.Dialog
import android.graphics.Paint
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.SessionFacade
import ar.onvideo.R
import app.extensions.startResetPinActivity
import app.localization.BrandKey
import app.localization.LocalizedText
import com.melvero.mca.gvpclient.model.type.PinType

/**
 * Regex.matches needs the whole string to match, so "1234" passes while "123", "12345", "12a4" and
 * the empty string fail.
 */
fun String.isFourDigitPin(): Boolean {
    val pattern = Regex("^[0-9]{4}$")
    return pattern.matches(this)
}

fun setupResetPinText(activity: Activity?, dialog: Dialog?, resetPinTextView: TextView) {
    if (SessionFacade.isCallCenterEnabled()) {
        resetPinTextView.text = LocalizedText.getFormattedString(R.string.reset_pin_call_center_message_remember_param,
                BrandKey.BRAND_HELP_MULTICHANNEL_INFORMATION)

        resetPinTextView.setTextColor(ContextCompat.getColor(resetPinTextView.context,
                R.color.reset_pin_by_call_center_text_color))
    } else {
        // This branch alone is clickable; the dialog, when present, is cancelled before the
        // purchase-control reset screen opens.
        resetPinTextView.text = LocalizedText.getString(R.string.pref_reset_purchase_pin_text)
        resetPinTextView.paintFlags = resetPinTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        resetPinTextView.setOnClickListener {
            if (dialog != null) {
                dialog.cancel()
            }
            startResetPinActivity(activity, PinType.PURCHASECONTROL)
        }
    }
}
