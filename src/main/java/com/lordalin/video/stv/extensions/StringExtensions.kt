package com.lordalin.video.stv.extensions

/**
 * Strips every digit, so "abc12d3" becomes "abcd".
 */
fun String.typeFromPid() = replace("\\d".toRegex(), "")

/**
 * Keeps only the digits, so "abc12d3" becomes "123" (the numeric part of a pid).
 */
fun String.stripDigits() = replace("\\D".toRegex(), "")
