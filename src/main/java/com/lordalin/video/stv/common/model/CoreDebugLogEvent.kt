/*
 * Wraps a single nullable log string as an immutable data-class value.
 */
package com.lordalin.video.stv.common.model

data class CoreDebugLogEvent (
    val log: String?
)
