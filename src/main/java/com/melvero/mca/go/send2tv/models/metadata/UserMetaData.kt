/*
 * Holds user fields in a plain class, so instances compare by identity; every parameter has a
 * default, so it can be built with no arguments.
 */
package com.melvero.mca.go.send2tv.models.metadata

import com.melvero.mca.go.send2tv.utils.JsonUtils

class UserMetaData(

        var blackoutTarget: Int? = JsonUtils.DEFAULT_INT,
        var blackoutArea: Int? = JsonUtils.DEFAULT_INT,
        var playbackId: String? = "",
        var minimumAgeRating: Int? = JsonUtils.DEFAULT_INT,
        var userGroups: String? = "",
        var userId: Long = JsonUtils.DEFAULT_LONG

)
