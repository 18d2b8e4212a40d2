/*
 * Small conversions of numbers, ids, times and strings.
 */
package com.melvero.mca.go.send2tv.utils

import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date

private val TIME_FORMAT = SimpleDateFormat("HH:mm")

fun Long.toMilliseconds(): Long = this * 1000

/**
 * Null or empty gives -1. Otherwise each non-digit becomes '0', so "ab12" turns into "0012" and
 * then 12. Values above Long.MAX_VALUE throw NumberFormatException.
 */
fun String?.pidToId() = if (isNullOrEmpty()) -1L
else Regex(pattern = "[^\\d]").replace(this, "0").toLong()

fun String.toBooleanOrNull() = if (this == "true" || this == "false") toBoolean() else null

fun getTimeDescription(timeInMillis: Long) =
    if (timeInMillis > 0) TIME_FORMAT.format(Date(timeInMillis))
    else ""

/**
 * URLEncoder writes spaces as '+', so "a b" ends as "a%20b"; a literal plus is already encoded as
 * %2B and is left as it is.
 */
fun String.urlEncoded() = URLEncoder.encode(
    this,
    Charsets.UTF_8.name()
).replace("+", "%20")

fun String.isBlankOrEmpty() = isBlank() || isEmpty()
