package app.activity.delegates

import android.content.DialogInterface
import ar.onvideo.R

interface AlertDialogs {
    /**
     * The icon default is a string resource id. Title and message have no default and must always
     * be given.
     */
    fun showAlert(
        icon: Int = R.string.generic_error_message,
        title: Int,
        message: Int,
        cancelable: Boolean = false,
        clickListener: DialogInterface.OnClickListener? = null,
        positiveButton: Boolean = false,
        cancelListener: DialogInterface.OnCancelListener? = null
    )
}
