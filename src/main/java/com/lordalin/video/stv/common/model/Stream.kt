/*
 * Stream record whose five fields are all nullable, so any may be absent.
 */
package com.lordalin.video.stv.common.model

data class Stream(
    val drm: Int?,
    val id: String?,
    val quality: Int?,
    val streaming: Int?,
    val url: String?
)
