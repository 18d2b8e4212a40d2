package com.lordalin.video.stv.extensions

/**
 * Strips every digit, so "abc12d3" becomes "abcd".
 */
fun String.typeFromPid() = replace("\\d".toRegex(), "")
