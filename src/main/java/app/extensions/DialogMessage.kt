/*
 * Sets a dialog builder's message to a string resource resolved through LocalizedText and
 * unescapeNewlines.
 */
package app.extensions

import android.app.AlertDialog
import androidx.annotation.StringRes
import app.localization.LocalizedText

fun AlertDialog.Builder.setDialogMessage(@StringRes resourceRes: Int) {
    setMessage(LocalizedText.getFormattedString(resourceRes).unescapeNewlines())
}
