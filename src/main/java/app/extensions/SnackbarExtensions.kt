/*
 * Shows a MessageSnackbar, styled as an error or not, on a given view or on a fragment's view.
 */
package app.extensions

import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.snackbar.MessageSnackbar

fun showSnackbar(view: View?, @StringRes messageId: Int, isError: Boolean) {
    view?.run {
        // Shown for 5000 ms.
        MessageSnackbar.make(this, messageId, 5000, isError)?.show()
    }
}

fun Fragment?.showFragmentSnackbar(@StringRes messageId: Int, isError: Boolean) {
    // If the fragment is null or has no view, nothing is shown.
    showSnackbar(this?.view, messageId, isError)
}
