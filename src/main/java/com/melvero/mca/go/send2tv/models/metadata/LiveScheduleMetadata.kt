/*
 * Carries one live schedule entry's metadata, with equality, hashing and copy derived from its
 * fields.
 */
package com.melvero.mca.go.send2tv.models.metadata

import com.melvero.mca.go.send2tv.utils.JsonUtils

/**
 * Only start, end, forbiddenTechnology and ageRating may be omitted; every other parameter needs
 * an argument, though null is accepted.
 */
data class LiveScheduleMetadata(

        val pid : Long?,
        var title: String?,
        var start: Long? = JsonUtils.DEFAULT_LONG,
        var end: Long? = JsonUtils.DEFAULT_LONG,
        val blackoutAreas: String?,
        var blackoutTargets: String?,
        var forbiddenTechnology: Int? = JsonUtils.DEFAULT_INT,
        var ageRating: Int? = JsonUtils.DEFAULT_INT,
        var ageTitle: String?,
        var videoFrameUrl: String?

)
