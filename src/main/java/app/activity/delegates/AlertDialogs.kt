/*
 * Declares the dialog contract that presenters implement: icon has a default, and only title and
 * message must be passed. It also provides a static helper that shows a one-button message dialog
 * straight from a Context.
 */
package app.activity.delegates

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import app.localization.getFormattedString
import ar.onvideo.R

interface AlertDialogs {
    fun showAlert(
        icon: Int = R.string.generic_error_message,
        title: Int,
        message: Int,
        cancelable: Boolean = false,
        clickListener: DialogInterface.OnClickListener? = null,
        positiveButton: Boolean = false,
        cancelListener: DialogInterface.OnCancelListener? = null
    )

    companion object {
        /** An untitled message with one button, which the user has to press. */
        fun showAlert(
            context: Context,
            messageId: Int,
            buttonAccept: Int,
            listenerPositive: DialogInterface.OnClickListener?
        ) {
            // Not cancelable, so back or an outside tap won't close it; only the positive button
            // does.
            AlertDialog.Builder(context)
                .setMessage(getFormattedString(messageId))
                .setPositiveButton(getFormattedString(buttonAccept), listenerPositive)
                .setCancelable(false)
                .show()
        }
    }
}
