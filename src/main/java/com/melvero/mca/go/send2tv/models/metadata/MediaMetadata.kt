/*
 * Carries one media item's stream fields; mediaId, quality and playType fall back to JsonUtils
 * defaults, while the three strings must be passed.
 */
package com.melvero.mca.go.send2tv.models.metadata

import com.melvero.mca.go.send2tv.utils.JsonUtils

data class MediaMetadata(
        var mediaId: Long? = JsonUtils.DEFAULT_LONG,
        var quality: Int? = JsonUtils.DEFAULT_INT,
        var playType: Int? = JsonUtils.DEFAULT_INT,
        var url: String?,
        var drmLicenseServerUrl: String?,
        var customData: String?
)
