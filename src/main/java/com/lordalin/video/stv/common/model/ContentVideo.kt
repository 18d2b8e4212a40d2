/*
 * Describes one video entry whose nullable audios list nests ContentAudio items.
 */
package com.lordalin.video.stv.common.model

data class ContentVideo (
    val audios: List<ContentAudio>?,
    val drm: Int?,
    val id: Int?,
    val quality: Int?,
    val streaming: Int?
)
