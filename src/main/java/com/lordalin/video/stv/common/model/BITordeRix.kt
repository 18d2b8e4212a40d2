/*
 * Immutable record of four nullable strings, any of which may be absent.
 */
package com.lordalin.video.stv.common.model

data class BITordeRix(
        val id: String?,
        val title: String?,
        val recommId: String?,
        val recommSourceId: String?
)
