package com.melvero.mca.go.send2tv.models.metadata

import com.melvero.mca.go.send2tv.utils.JsonUtils

/**
 * Metadata of a live channel
 */
data class LiveChannelMetadata(
        var id: Long?,
        var title: String?,
        var hasStartOver: Boolean = false,
        var logoUrl: String?,
        var callLetter: String?,
        var cdnBuffer: Long? = JsonUtils.DEFAULT_LONG,
        var isLatencyKey: Boolean = false,
)
