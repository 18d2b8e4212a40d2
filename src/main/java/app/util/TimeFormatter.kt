/*
 * Formats a seconds value, via toDateFromSeconds, as HH:mm or dd MMM HH:mm, using a new
 * default-locale formatter on each call.
 */
package app.util

import app.extensions.toDateFromSeconds
import java.text.SimpleDateFormat
import java.util.Locale

object TimeFormatter {

    fun Long.formatTime(): String =
        SimpleDateFormat("HH:mm", Locale.getDefault()).format(this.toDateFromSeconds())

    fun Long.formatDateTime(): String =
        SimpleDateFormat("dd MMM HH:mm", Locale.getDefault()).format(this.toDateFromSeconds())
}
