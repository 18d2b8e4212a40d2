/*
 * Activity extensions that show toasts and dialogs through AlertHelper, turning string resource
 * ids into what it needs. showDialogWithTitle resolves its message and then defers to showDialog.
 */
package app.extensions

import android.app.Activity
import android.content.DialogInterface
import androidx.annotation.StringRes
import app.dialogs2.AlertHelper
import app.localization.LocalizedText
import ar.onvideo.R

fun Activity.showToastRes(@StringRes resId: Int) {
    AlertHelper.showToast(this, resId)
}

/**
 * Always passes a title, so this shows the titled message dialog with an OK button.
 */
fun Activity.showDialogWithTitle(@StringRes titleResId: Int, @StringRes messageResId: Int) =
    showDialog(titleResId, LocalizedText.getFormattedString(messageResId))

fun Activity.showDialog(
    @StringRes titleResId: Int? = null,
    message: String,
    onClick: DialogInterface.OnClickListener? = null
) {
    // With no title an info dialog is shown instead, and onClick is not used.
    titleResId?.let {
        AlertHelper.showMessageDialog(
            this,
            titleResId,
            message,
            R.string.dialog_button_ok,
            onClick,
            false
        )
    } ?: AlertHelper.showInfoDialog(this, message)
}
