/*
 * Formats epoch timestamps as local-time strings for logging.
 */
package com.melvero.mca.go.send2tv.utils

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Long.toDate(): Date {
    // The input is in seconds and Date expects milliseconds, so 90 becomes 90000.
    return Date(this * 1000L)
}

@SuppressLint("SimpleDateFormat")
fun Long.toReadableDate(): String {
    if (this <= 0) {
        return "UNDEFINED"
    }
    val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
    return sdf.format(toDate())
}

fun Long.toReadableDateFromMillis(): String {
    // Milliseconds are truncated to whole seconds, so 1999 ms is formatted as 1 s.
    return (this / 1000L).toReadableDate()
}
