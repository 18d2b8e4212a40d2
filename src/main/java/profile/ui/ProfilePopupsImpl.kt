/*
 * Shows the profile flow's snackbars and alerts on one ProfileActivity, mostly through
 * AlertHelper. It keeps the last snackbar so a new one replaces it. String resources are turned
 * into text with getFormattedString before they reach the dialogs.
 */
package profile.ui

import androidx.annotation.StringRes
import ar.onvideo.R
import app.dialogs2.AlertHelper
import app.localization.getFormattedString
import app.snackbar.ContentSnackbar
import app.snackbar.MessageSnackbar
import com.melvero.mca.go.profile.activities.ProfileActivity

class ProfilePopupsImpl(private val activity: ProfileActivity) : ProfilePopups {

    companion object {
        private val TAG = ProfilePopups::class.java.simpleName
    }

    /**
     * Holds the snackbar last shown, or null if MessageSnackbar.make returned null.
     */
    private var snackbar: ContentSnackbar? = null

    override fun showError(
        message: String?,
        @StringRes messageRes: Int?,
        onPositiveClick: (() -> Unit)?
    ) {
        // A literal message wins over messageRes, and with neither the generic error is shown.
        // onPositiveClick is passed on in all three cases.
        when {
            message != null ->
                AlertHelper.showErrorMessageWithAction(
                    activity,
                    message,
                    onPositiveClick
                )
            messageRes != null ->
                AlertHelper.showErrorMessageWithAction(
                    activity,
                    getFormattedString(messageRes),
                    onPositiveClick
                )
            else -> AlertHelper.showGenericError(
                activity,
                onPositiveClick
            )
        }
    }

    override fun showSnackbar(messageRes: Int) {
        // Dismisses the previous snackbar first so snackbars do not stack.
        snackbar?.dismiss()
        val binding = activity.activityBinding
        snackbar = MessageSnackbar.make(
            binding.root,
            messageRes
        )?.apply { show() }
    }

    override fun showProfileDeleted(onConfirm: () -> Unit) {
        activity.showProfileDeletedDialog(onConfirm)
    }

    override fun showDeleteConfirmation(onDelete: () -> Unit) {
        // The confirm button calls onDelete, and the cancel button gets no listener.
        AlertHelper.showAlertWithTitle(
            activity,
            getFormattedString(R.string.profile_delete_popup_title),
            getFormattedString(R.string.profile_delete_popup_message),
            R.string.profile_delete_popup_confirm,
            { _, _ -> onDelete() },
            R.string.profile_delete_popup_cancel,
            null,
            false
        ) { _ -> }
    }
}
