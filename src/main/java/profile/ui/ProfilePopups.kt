/*
 * Declares the profile flow's user messages: a snackbar, an error alert with an optional action,
 * and two profile-deletion dialogs.
 */
package profile.ui

import androidx.annotation.StringRes

interface ProfilePopups {

    fun showSnackbar(@StringRes messageRes: Int)

    fun showProfileDeleted(onConfirm: () -> Unit)

    fun showError(
        message: String? = null,
        @StringRes messageRes: Int? = null,
        onPositiveClick: (() -> Unit)? = null
    )

    fun showDeleteConfirmation(onDelete: () -> Unit)
}
