/*
 * Describes one audio entry of a video; every field may be null.
 */
package com.lordalin.video.stv.common.model

data class ContentAudio (
    val code: String?,
    val id: Int?,
    val name: String?
)
