/*
 * Carries one subtitle track's fields; only id may be omitted, defaulting to null.
 */
package com.melvero.mca.go.send2tv.models.metadata

data class SubtitleMetaData(
        var id: Long? = null,
        var url: String?,
        var language: String?
)
