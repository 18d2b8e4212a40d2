package com.melvero.mca.go.send2tv.models.metadata

import com.melvero.mca.go.send2tv.utils.JsonUtils

/**
 * Metadata from a Live Channel
 */
data class LiveMetadaData(
        val contentPid: String?,
        val channelName: String?,
        val programName: String?,
        val frameUrl: String?,
        val positionSeconds: Long? = JsonUtils.DEFAULT_LONG,
        val isNorvaRenRequested: Boolean,
        var audio: String? = null,
        val userMetadata: UserMetaData? = null,
        var id: Long? = JsonUtils.DEFAULT_LONG,
        var title: String?,
        var transparentCatchupProvider: Int? = JsonUtils.DEFAULT_INT,
        var duration: Long? = JsonUtils.DEFAULT_LONG,
        var mediasMetaData: MutableList<MediaMetadata>? = null,
        var liveChannelMetadata: LiveChannelMetadata? = null,
        var liveScheduleMetadata: LiveScheduleMetadata? = null,
        var commercializationType: Int? = JsonUtils.DEFAULT_INT,
        var itemType: Int? = JsonUtils.DEFAULT_INT,
        var ageRating: String?
)
