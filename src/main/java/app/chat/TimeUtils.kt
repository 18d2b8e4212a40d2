package app.chat

import java.util.concurrent.TimeUnit

/**
 * Time Conversion Utilities.
 */

/**
 * Convert seconds (s) to milliseconds (ms).
 */
fun Long.secondsToMillis(): Long {
    return convertSecondsToMillis(this)
}

/**
 * Convert seconds to milliseconds.
 */
private fun convertSecondsToMillis(seconds: Long): Long {
    // TimeUnit saturates at Long.MAX_VALUE or Long.MIN_VALUE instead of overflowing; 5 gives 5000.
    return TimeUnit.SECONDS.toMillis(seconds)
}
