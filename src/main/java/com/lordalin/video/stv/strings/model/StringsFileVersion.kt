/*
 * Holds the remote strings revision, which Gson reads from the JSON version field.
 */
package com.lordalin.video.stv.strings.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StringsFileVersion internal constructor(
    @SerializedName("version") val version: Long
) : Serializable
