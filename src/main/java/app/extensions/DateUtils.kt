/*
 * Date helpers measured against SessionFacade's server clock. The DateUtils object exposes them as
 * static methods.
 */
package app.extensions

import app.SessionFacade
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private fun serverNow() = Date(SessionFacade.serverTime())

/**
 * A null date counts as not before now.
 */
fun isBeforeServerNow(date: Date?) = date?.before(serverNow()) ?: false

/**
 * Rounds toward zero, not down: 125.roundDownTo(60) is 120, but -125 gives -120.
 */
fun Long.roundDownTo(base: Int): Long =
    this - this % base

fun Long.toDateFromSeconds(): Date {
    return Date(this * 1000)
}

fun Long.formatTimestamp(): String {
    // Zero or negative seconds give "UNDEFINED" instead of a formatted date.
    return if (this <= 0L) {
        "UNDEFINED"
    } else {
        val format = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
        val date = this.toDateFromSeconds()
        format.format(date)
    }
}

fun Long.formatTimestampSeconds(): String {
    // Takes milliseconds; integer division drops the remainder, so 1999 ms formats as second 1.
    return this.div(1000).formatTimestamp()
}

/** The functions above under the name that their callers use: DateUtils.formatTimestamp(...). */
object DateUtils {
    @JvmStatic
    fun formatTimestamp(receiver: Long): String = receiver.formatTimestamp()

    @JvmStatic
    fun formatTimestampSeconds(receiver: Long): String = receiver.formatTimestampSeconds()

    @JvmStatic
    fun isBeforeServerNow(date: Date?) = app.extensions.isBeforeServerNow(date)

    @JvmStatic
    fun roundDownTo(receiver: Long, base: Int): Long = receiver.roundDownTo(base)

    const val MINUTE_IN_MILLIS = 60_000L

    /**
     * Recomputed from the server clock on every read.
     */
    @JvmStatic
    val nowMillis: Long
        get() = serverNow().time
}
