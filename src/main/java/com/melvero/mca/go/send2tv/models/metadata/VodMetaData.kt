/*
 * Carries one item's descriptive and playback metadata as a single value, with optional numeric
 * codes defaulting to JsonUtils placeholders rather than null.
 */
package com.melvero.mca.go.send2tv.models.metadata

import com.melvero.mca.go.send2tv.models.MediaType
import com.melvero.mca.go.send2tv.utils.JsonUtils

/**
 * Equality, hashCode and copy cover every constructor property, including mutable vars, so
 * changing one alters the hash. Parameters without defaults, such as contentPid, subtitles and
 * duration, must always be passed.
 */
data class VodMetaData(
    var id: Long? = JsonUtils.DEFAULT_LONG,
    val contentPid: String?,
    var genres: String?,
    var coverUrl: String?,
    var transparentCatchupProvider: Int? = JsonUtils.DEFAULT_INT,
    val itemType: Int? = JsonUtils.DEFAULT_INT,
    var title: String?,
    var subtitle: String? = null,
    var imageUrl: String? = null,
    var logoUrl: String? = null,
    var audio: String? = null,
    var subtitles: List<SubtitleMetaData>,
    var subtitleId: Long? = null,
    var mediaType: MediaType? = null,
    var userMetadata: UserMetaData? = null,
    var mediasMetadata: List<MediaMetadata>? = null,
    var duration: Int,
    var commercializationType: Int? = JsonUtils.DEFAULT_INT,
    var ageRating: String?
)
