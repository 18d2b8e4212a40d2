/*
 * Holds one audio track's properties; only the two MIME type fields may be null.
 */
package com.lordalin.video.stv.common.model

data class Audio (
        val id: String,
        val bitrate: Int,
        val containerMimeType: String?,
        val dvbLanguage: String,
        val language: String,
        val name: String,
        val sampleMimeType: String?,
        val sampleRate: Int
)
