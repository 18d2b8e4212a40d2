/*
 * Treats the Long as epoch seconds, so 90 gives a Date 90,000 ms past the epoch.
 */
package app.util

import java.util.Date

fun Long.toDate(): Date {
    return Date(this * 1000)
}
